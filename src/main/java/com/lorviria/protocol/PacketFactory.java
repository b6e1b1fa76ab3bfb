package com.lorviria.protocol;

/**
 * <p>
 * Interface definition for the packet factory
 * </p>
 */
public interface PacketFactory {
	/**
	 * Create packets from data
	 * 
	 * @param data
	 *            the byte data to parse into a packet
	 * @return the packet created from the data
	 * @throws PacketFormatException
	 *             thrown if data malformed for this packet factory
	 */
	Packet createPacket(byte[] data) throws PacketFormatException;
}
