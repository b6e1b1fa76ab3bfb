package com.lorviria.protocol;

import java.io.IOException;

/**
 * <p>
 * Interface definition for a Packet communications connection
 * </p>
 */
public interface PacketConnection {
	/**
	 * BasePacketConnection calls these from its reader thread, its writer thread and whichever
	 * thread calls close, so handlers must tolerate concurrent calls. onPacketSent follows each
	 * packet that was written; a failed write gets onWriteError instead. onPacketConnectionClosed
	 * arrives at most once, and the listener is removed afterwards.
	 */
	public static interface Listener {
		/**
		 * Handler for when a packet is received from the connection
		 * 
		 * @param packet
		 *            the packet that was received
		 */
		void onPacketReceived(Packet packet);

		/**
		 * Handler for when a packet is sent from the connection
		 * 
		 * @param packet
		 *            the packet that was sent
		 */
		void onPacketSent(Packet packet);

		/**
		 * Handler for when an incoming packet causes a format error
		 * 
		 * @param ex
		 *            the packet format exception that was generated
		 */
		void onPacketFormatError(PacketFormatException ex);

		/**
		 * Handler for errors reading from the packet connection
		 * 
		 * @param error
		 *            the IO read error that occurred
		 */
		void onReadError(IOException error);

		/**
		 * Handler for errors writing to the packet connection
		 * 
		 * @param error
		 *            the IO write error that occurred
		 */
		void onWriteError(IOException error);

		/**
		 * Handler for when the connection has been closed
		 */
		void onPacketConnectionClosed();
	}

	/**
	 * Opens the packet connection
	 */
	void open();

	/**
	 * Closes the packet connection
	 */
	void close();

	/**
	 * Gets the current status of this connection
	 * 
	 * @return the connection status
	 */
	PacketConnectionStatus getStatus();

	/**
	 * Gets the protocol version of the connection
	 * 
	 * @return the packet connection protocol version
	 */
	ProtocolVersion getProtocolVersion();

	/**
	 * Sends a packet via the connection
	 * 
	 * @param packet
	 *            the packet to send (cannot be null)
	 * @return whether the packet was queued to be sent
	 */
	boolean sendPacket(Packet packet);

	/**
	 * Adds an event listener for packet connection events
	 * 
	 * @param del
	 *            the delegate interface to add as an event listener
	 */
	void addListener(Listener del);

	/**
	 * Removes an event listener for packet connection events
	 * 
	 * @param del
	 *            the delegate interface to remove as an event listener
	 */
	void removeListener(Listener del);
}
