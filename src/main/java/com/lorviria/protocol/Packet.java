package com.lorviria.protocol;

/**
 * <p>
 * Interface definition for all Packet classes
 * </p>
 */
public interface Packet {
	/**
	 * Retrieves the type of this packet
	 * 
	 * @return the packet type
	 */
	int getType();

	/**
	 * Retrieves the token of this packet
	 * 
	 * @return the packet token
	 */
	int getToken();

	/**
	 * Retrieves the bytes needed to transmit this packet
	 * 
	 * @return the packet bytes
	 */
	byte[] getTransmitFormat();
}
