package com.lorviria.protocol;

/**
 * <p>
 * Major/Minor defined protocol revision class
 * </p>
 */
public class ProtocolVersion {
	private final int minor;
	private final int major;

	/**
	 * Low byte is minor and the next byte is major, so 0x0102 gives 1.2. Bits above the low 16 are
	 * ignored.
	 */
	public ProtocolVersion(int combinedRevision) {
		minor = combinedRevision & 0xff;
		major = (combinedRevision >> 8) & 0xff;
	}

	public ProtocolVersion(int major, int minor) {
		this.major = major;
		this.minor = minor;
	}

	public int getMinor() {
		return minor;
	}

	public int getMajor() {
		return major;
	}

	@Override
	public String toString() {
		return String.format("%d.%d", major, minor);
	}

	/**
	 * <p>
	 * Perform a standard compareTo.
	 * </p>
	 * 
	 * <p>
	 * The value 0 if this == val; a value less than 0 if this < val; and a
	 * value greater than 0 if this > val
	 * </p>
	 * 
	 * @param rhs
	 *            the version to compare to
	 * @return 0 if equal, < 0 if lower version, or > 0 if higher version
	 */
	public int compareTo(ProtocolVersion rhs) {
		ProtocolVersion lhs = this;
		// Major decides the order; minor is compared only when the majors match.
		if (lhs.major != rhs.major) {
			return lhs.major - rhs.major;
		} else {
			return lhs.minor - rhs.minor;
		}
	}

	/**
	 * Returns null unless the text splits into exactly two parts on '.'. Non-numeric parts throw
	 * NumberFormatException.
	 */
	public static ProtocolVersion parse(String version) {
		String[] v = version.split("\\.");
		if (v.length == 2) {
			int major = Integer.parseInt(v[0]);
			int minor = Integer.parseInt(v[1]);
			return new ProtocolVersion(major, minor);
		}

		return null;
	}
}
