package com.lorviria.protocol;

import com.lorviria.protocol.v1.PacketFactoryImpl;
import com.lorviria.protocol.v1.ReadFrameImpl;
import com.lorviria.protocol.v1.WriteFrameImpl;
import com.lorviria.protocol.v1.packets.SystemInfoPacket;
import com.lorviria.protocol.v1.packets.SystemInfoResponsePacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Probes the device over a v0.1 connection with a system info request, then builds a connection
 * for the version it reports. Exactly one outcome is reported per attempt. Response, IO error and
 * timeout each clear testConnection under the timeoutTimer lock, and whichever does so first wins.
 */
public class PacketConnectionFactory {
	public static enum FailureReason {
		UnsupportedVersion, IOError, NoResponse,
	}

	public static interface Listener {
		void onConnectionReady(PacketConnection connection, ProtocolInfo info);

		void onConnectionFailure(FailureReason reason);
	}

	private class TimeoutTimerRunnable implements Runnable {
		@Override
		public void run() {
			// timeoutTimer also serves as the lock that guards testConnection.
			synchronized (timeoutTimer) {
				// Check to see if we have already created the connection
				if (testConnection == null) {
					return;
				}

				// Close the connection
				closeTestConnection();
			}

			// Notify of failure to connect
			listener.onConnectionFailure(FailureReason.NoResponse);
		}
	}

	private class PacketEventHandler implements PacketConnection.Listener {

		@Override
		public void onPacketReceived(Packet packet) {
			if (packet.getType() == SystemInfoResponsePacket.TYPE) {
				synchronized (timeoutTimer) {
					// Check to see if we have already created the connection
					if (testConnection == null) {
						return;
					}

					// Close the connection
					closeTestConnection();
				}

				// Parse the info received
				SystemInfoResponsePacket infoPacket = (SystemInfoResponsePacket) packet;

				// Create revision objects for each revision in the packet
				ProtocolVersion protocolVersion = new ProtocolVersion(
						infoPacket.getProtocolRevision());
				ProtocolVersion bootloaderVersion = new ProtocolVersion(
						infoPacket.getBootloaderRevision());
				ProtocolVersion firmwareVersion = new ProtocolVersion(
						infoPacket.getFirmwareRevision());

				ProtocolInfo info = new ProtocolInfo(
						infoPacket.getReleaseType(), protocolVersion,
						bootloaderVersion, firmwareVersion,
						infoPacket.getHardwareRevision(),
						infoPacket.getSerialNumber());

				// The returned connection is already open and uses the streams given to
				// beginCreate.
				PacketConnection newConnection = createConnection(protocolVersion);

				if (newConnection == null) {
					listener.onConnectionFailure(FailureReason.UnsupportedVersion);
					return;
				}

				// Signal that we have received a connection
				listener.onConnectionReady(newConnection, info);
			}
		}

		@Override
		public void onPacketSent(Packet packet) {
		}

		@Override
		public void onPacketFormatError(PacketFormatException ex) {
		}

		@Override
		public void onPacketConnectionClosed() {
		}

		@Override
		public void onReadError(IOException error) {
			synchronized (timeoutTimer) {
				// Check to see if we have already created the connection
				if (testConnection == null) {
					return;
				}

				// Close the connection
				closeTestConnection();
			}

			listener.onConnectionFailure(FailureReason.IOError);
		}

		@Override
		public void onWriteError(IOException error) {
			synchronized (timeoutTimer) {
				// Check to see if we have already created the connection
				if (testConnection == null) {
					return;
				}

				// Close the connection
				closeTestConnection();
			}

			listener.onConnectionFailure(FailureReason.IOError);
		}
	}

	public static final int DEFAULT_TIMEOUT_MS = 5000;
	private static final int RX_BUFFER_SIZE = 2048;

	private PacketConnection testConnection;
	private InputStream inputStream;
	private OutputStream outputStream;
	private final Listener listener;
	private final PacketEventHandler packetHandler;
	private final SimpleTimer timeoutTimer;
	private int timeoutMs;

	public PacketConnectionFactory(Listener listener) {
		// Check parameters
		if (listener == null) {
			throw new IllegalArgumentException("listener is null");
		}

		this.listener = listener;

		packetHandler = new PacketEventHandler();
		timeoutMs = DEFAULT_TIMEOUT_MS;
		timeoutTimer = new SimpleTimer(new TimeoutTimerRunnable());
	}

	public void beginCreate(InputStream inputStream, OutputStream outputStream) {
		// Check parameters
		if (inputStream == null) {
			throw new IllegalArgumentException("inputStream is null");
		}

		if (outputStream == null) {
			throw new IllegalArgumentException("outputStream is null");
		}

		// Lock
		synchronized (timeoutTimer) {
			// Check to see if we are already trying to create a connection
			if (testConnection != null) {
				throw new IllegalStateException(
						"already creating a connection");
			}
			// Stored so createConnection can use them for both the probe and the final connection.
			this.inputStream = inputStream;
			this.outputStream = outputStream;

			// Create test connection using v0.1 and listen for responses
			testConnection = createConnection(new ProtocolVersion(0, 1));
			testConnection.addListener(packetHandler);

			// Query for system information packet
			testConnection.sendPacket(new SystemInfoPacket(1));
			// Armed after the request is queued. If nothing answers within timeoutMs, the attempt
			// fails with NoResponse.
			timeoutTimer.reset(timeoutMs);
		}
	}

	/**
	 * Applies only to later beginCreate calls, not to one already running.
	 */
	public void setTimeout(int timeoutMs) {
		// Check parameters
		if (timeoutMs <= 0) {
			throw new IllegalArgumentException("timeoutMs is <= 0");
		}

		this.timeoutMs = timeoutMs;
	}

	private PacketConnection createConnection(ProtocolVersion protocolVersion) {
		PacketConnection newConnection = null;
		PacketFactory packetFactory = null;

		// Create the connection based on version supported
		switch (protocolVersion.getMinor()) {
		// Every minor version currently gets the v1 read, write and packet implementations.
		default: {
			ReadFrame readFrame = new ReadFrameImpl(inputStream, RX_BUFFER_SIZE);
			WriteFrame writeFrame = new WriteFrameImpl(outputStream);
			packetFactory = new PacketFactoryImpl();
			newConnection = new BasePacketConnection(readFrame, writeFrame,
					packetFactory, protocolVersion);
			break;
		}
		}

		// Start the connection
		if (newConnection != null) {
			newConnection.open();
		}

		return newConnection;
	}

	private void closeTestConnection() {
		if (testConnection != null) {
			// Close the test connection
			testConnection.removeListener(packetHandler);
			testConnection.close();
		}

		// Stop and shutdown the timer
		timeoutTimer.stop();
		timeoutTimer.shutdown();

		testConnection = null;
	}
}
