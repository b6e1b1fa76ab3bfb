package com.lorviria.protocol;

/**
 * Defines the possible states of a Packet connection
 */
public enum PacketConnectionStatus {
	/**
	 * The packet connection is not open for communication
	 */
	NotOpen, 
	
	/**
	 * The packet connection is open and may be used for communication
	 */
	Open,
	
	/**
	 * The packet connection is closed and may not be used for communication
	 */
	Closed,
}
