package com.lorviria.protocol;

/**
 * <p>
 * Exception class for handling errors parsing or validating a packet
 * </p>
 */
public class PacketFormatException extends Exception {

	private static final long serialVersionUID = 5072124183163110120L;
	/**
	 * Null when built with the message-only constructor. The array is stored as given.
	 */
	private final byte[] packetBytes;

	/**
	 * Creates a new PacketFormatException with the specified detail message
	 * 
	 * @param detailMessage
	 *            the details of the exception
	 */
	public PacketFormatException(String detailMessage) {
		super(detailMessage);
		packetBytes = null;
	}

	/**
	 * Creates a new PacketFormatException with the specified detail message and
	 * packet data that was being parsed into a Packet
	 * 
	 * @param detailMessage
	 *            the details of the exception
	 * @param packetBytes
	 *            the packet data that caused the exception
	 */
	public PacketFormatException(String detailMessage, byte[] packetBytes) {
		super(detailMessage);
		this.packetBytes = packetBytes;
	}

	/**
	 * Gets the packet bytes that caused this exception or null if unspecified
	 * 
	 * @return the packet bytes that caused this exception
	 */
	public byte[] getPacketBytes() {
		// Returns the stored array itself, so changes made by a caller are visible through the
		// exception.
		return packetBytes;
	}
}
