package com.lorviria.protocol;

/**
 * <p>
 * A translation of the CCITT CRC32 algorithm into Java for use in validating
 * the message integrity of packets being sent or received.
 * </p>
 */
public class Crc32 {
	public static final int DEFAULT_POLYNOMIAL = 0x04c11db7;
	public static final int DEFAULT_SEED = 0xFFFFFFFF;

	/**
	 * Shared by every instance using the default polynomial. It is built on first use and then
	 * reused; the seed does not affect the table.
	 */
	private static int[] defaultTable;
	private final int[] table;
	private final int seed;

	/**
	 * Creates a CRC32 calculator using the default polynomial and seed value
	 */
	public Crc32() {
		this(DEFAULT_POLYNOMIAL, DEFAULT_SEED);
	}

	/**
	 * Creates a CRC32 calculator
	 * 
	 * @param polynomial
	 *            the CRC polynomial to use
	 * @param seed
	 *            the seed value to initialize with for each data set
	 */
	public Crc32(int polynomial, int seed) {
		this.seed = seed;
		table = initializeTable(polynomial);
	}

	/**
	 * Computes the CRC32 using all bytes in the buffer
	 * 
	 * @param buffer
	 *            the buffer of data (cannot be null)
	 * @return the CRC32 value for all data in the buffer
	 */
	public int compute(byte[] buffer) {
		return compute(buffer, 0, buffer.length);
	}

	/**
	 * Computes the CRC32 using the range of bytes in the buffer
	 * 
	 * @param buffer
	 *            the buffer of data (cannot be null)
	 * @param start
	 *            the index of the buffer to start with
	 * @param length
	 *            the index of the buffer to stop before
	 * @return the CRC32 value for the range of data in the buffer
	 */
	public int compute(byte[] buffer, int start, int length) {
		int crc = seed;
		// length is an end index, not a count: compute(buf, 4, 10) covers indexes 4 to 9. An empty
		// range returns ~seed, which is 0 for the default seed.
		for (int i = start; i < length; i++) {
			// MSB-first table update. The & 0xff keeps the index in 0..255 despite the
			// sign-extended shift and byte.
			crc = (crc << 8) ^ table[((crc >> 24) ^ buffer[i]) & 0xff];
		}
		return ~crc;
	}

	/**
	 * Initializes the CRC table
	 * 
	 * @param polynomial
	 *            the polynomial to use
	 * @return the generated CRC32 table
	 */
	private static int[] initializeTable(int polynomial) {
		// Check to see if we can use the cached default table
		if ((polynomial == DEFAULT_POLYNOMIAL) && (defaultTable != null)) {
			return defaultTable;
		}

		// Allocate a new table
		int[] createTable = new int[256];

		// Start calculating
		int crcAccum = 0;
		for (short i = 0; i < createTable.length; i++) {
			// Puts the byte in the top 8 bits. Each of the 8 shifts XORs in the polynomial when
			// the top bit shifts out.
			crcAccum = (i << 24);
			for (short j = 0; j < 8; j++) {
				if ((crcAccum & 0x80000000) != 0) {
					crcAccum = (crcAccum << 1) ^ polynomial;
				} else {
					crcAccum = (crcAccum << 1);
				}
			}

			createTable[i] = crcAccum;
		}

		// If this is the default table, cache it
		if (polynomial == DEFAULT_POLYNOMIAL) {
			defaultTable = createTable;
		}

		return createTable;
	}
}
