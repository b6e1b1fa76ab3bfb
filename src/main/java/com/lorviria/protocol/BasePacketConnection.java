package com.lorviria.protocol;

import com.lorviria.protocol.v1.packets.BasePacket;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Runs one reader thread and one writer thread over the given frames. Status only moves NotOpen to
 * Open to Closed, so a connection opens at most once and cannot be reopened after close.
 */
public class BasePacketConnection implements PacketConnection {
	private final ReadFrame readFrame;
	private final WriteFrame writeFrame;
	private final PacketFactory packetFactory;
	private final BlockingQueue<Packet> writeQueue;
	private final ReadRunnable readRunnable;
	private final WriteRunnable writeRunnable;
	protected final List<Listener> listenerList;

	private final Object stateLock;
	private final ProtocolVersion protocolVersion;
	private PacketConnectionStatus status;

	public BasePacketConnection(ReadFrame readFrame, WriteFrame writeFrame,
			PacketFactory packetFactory, ProtocolVersion protocolVersion) {
		// Check parameters
		if (readFrame == null) {
			throw new IllegalArgumentException("readFrame is null");
		}
		if (writeFrame == null) {
			throw new IllegalArgumentException("writeFrame is null");
		}
		if (packetFactory == null) {
			throw new IllegalArgumentException("packetFactory is null");
		}
		if (protocolVersion == null) {
			throw new IllegalArgumentException("protocolVersion is null");
		}

		// Initialize internal variables
		this.readFrame = readFrame;
		this.writeFrame = writeFrame;
		this.packetFactory = packetFactory;
		this.protocolVersion = protocolVersion;

		// Reader, writer and caller threads all walk this list. Copy-on-write lets them iterate a
		// snapshot while others add or remove listeners, without ConcurrentModificationException.
		this.listenerList = new CopyOnWriteArrayList<Listener>();
		// Fair queue holding at most 25 packets. When it is full, sendPacket returns false instead
		// of blocking the caller.
		this.writeQueue = new ArrayBlockingQueue<Packet>(25, true);
		this.readRunnable = new ReadRunnable();
		this.writeRunnable = new WriteRunnable();
		this.stateLock = new Object();
		this.status = PacketConnectionStatus.NotOpen;
	}

	@Override
	public void open() {
		// Lock the state
		synchronized (stateLock) {
			// Check the state and start threads as needed
			switch (status) {
			case NotOpen:
				status = PacketConnectionStatus.Open;
				Thread readThread = new Thread(readRunnable,
						"BasicPacketConnection_ReadThread");
				Thread writeThread = new Thread(writeRunnable,
						"BasicPacketConnection_WriteThread");
				readThread.start();
				writeThread.start();
				break;
			case Open:
				throw new IllegalStateException("connection is already open");
			case Closed:
				throw new IllegalStateException("connection is closed");
			}
		}
	}

	@Override
	public void close() {
		// Listeners are notified after stateLock is released, so a listener that calls back into
		// the connection does not run while holding the lock.
		boolean fireEvent = false;

		// Lock the state
		synchronized (stateLock) {
			// Check the state
			if (status == PacketConnectionStatus.Open) {
				// Mark connection as closed and stop all threads
				status = PacketConnectionStatus.Closed;
				readRunnable.stop();
				writeRunnable.stop();
				fireEvent = true;
			}
		}

		if (fireEvent) {
			// Signal the close event
			for (Listener listener : listenerList) {
				listener.onPacketConnectionClosed();
			}
			// Listeners are dropped after the close event, so each is told of the close at most
			// once.
			listenerList.clear();
		}
	}

	@Override
	public PacketConnectionStatus getStatus() {
		return status;
	}

	@Override
	public ProtocolVersion getProtocolVersion() {
		return protocolVersion;
	}

	@Override
	public boolean sendPacket(Packet packet) {
		// Check parameters
		if (packet == null) {
			throw new IllegalArgumentException("packet is null");
		}

		// Lock the state
		synchronized (stateLock) {
			// Check the state
			if (status != PacketConnectionStatus.Open) {
				// Not being open is an exception. A false return means only that the write queue
				// was full.
				throw new IllegalStateException("connection is not open");
			}

			// Queue the packet
			return writeQueue.offer(packet);
		}
	}

	@Override
	public void addListener(Listener delegate) {
		// Check parameters
		if (delegate == null) {
			throw new IllegalArgumentException("delegate is null");
		}

		// Duplicate registrations are ignored, by equals(), so each listener gets each event once.
		if (!listenerList.contains(delegate)) {
			listenerList.add(delegate);
		}
	}

	@Override
	public void removeListener(Listener delegate) {
		listenerList.remove(delegate);
	}

	@Override
	public String toString() {
		return String.format("BasePacketConnection protocol v. %s",
				protocolVersion.toString());
	}

	/**
	 * Locks the connection object itself, not stateLock, so a slow write never blocks open, close
	 * or sendPacket. Returns true only when the packet was written.
	 */
	protected synchronized boolean writePacket(Packet packet) {
		if (packet != null) {
			try {
				// Send the packet
				writeFrame.writeFrame(packet.getTransmitFormat());
				return true;
			} catch (IOException ex) {
				// Write failures are reported only while Open, so errors caused by closing are not
				// raised to listeners.
				if (status == PacketConnectionStatus.Open) {
					// Signal the write error event
					for (Listener handler : listenerList) {
						handler.onWriteError(ex);
					}
				}
			}
		}
		return false;
	}

	protected void handleFrameReceived(byte[] rxFrame) {
		Packet rxPacket = null;

		try {
			// A format error is reported and only this frame is skipped; the reader keeps running.
			// A null packet is dropped without any event.
			rxPacket = packetFactory.createPacket(rxFrame);
		} catch (PacketFormatException ex) {
			// Signal the packet format error event
			for (Listener listener : listenerList) {
				listener.onPacketFormatError(ex);
			}

			return;
		}

		if (rxPacket != null) {
			// Signal a received packet
			for (Listener listener : listenerList) {
				listener.onPacketReceived(rxPacket);
			}
		}
	}

	// //////////////////////////////////////////////
	// ReadRunnable class
	// //////////////////////////////////////////////
	private class ReadRunnable implements Runnable {
		private volatile boolean run;

		public ReadRunnable() {
			run = true;
		}

		public void stop() {
			run = false;
		}

		@Override
		public void run() {
			// Ends after stop() or after the first read error. Null frames from readFrame are
			// skipped.
			while (run) {
				byte[] rxFrame = null;

				try {
					// Read the next incoming frame
					rxFrame = readFrame.readFrame();
				} catch (IOException ex) {
					// Because the connection is closed, we should treat this
					// as a closing event and quit
					run = false;
					if (status == PacketConnectionStatus.Open) {
						// Signal the read error event
						for (Listener listener : listenerList) {
							listener.onReadError(ex);
						}
					}
				}

				// Skip if no frame to parse
				if (rxFrame != null) {
					handleFrameReceived(rxFrame);
				}
			}
		}
	}

	// //////////////////////////////////////////////
	// WriteRunnable class
	// //////////////////////////////////////////////
	private class WriteRunnable implements Runnable {
		private volatile boolean run = true;

		public void stop() {
			run = false;
			// Place an empty packet in the queue so the blocking take is
			// released
			writeQueue.offer(new BasePacket(0, 0));
		}

		@Override
		public void run() {
			while (run) {
				// Block for the next packet to send and then write the frame
				Packet txPacket = null;
				try {
					txPacket = writeQueue.take();
				} catch (InterruptedException ignored) {
					// Interruption is fine and will be handled via the while
					// loop
					continue;
				}

				// Send the packet
				// Check to see that we are running and have a real packet
				if (run && txPacket != null && writePacket(txPacket)) {
					// Signal that a packet was sent
					for (Listener listener : listenerList) {
						listener.onPacketSent(txPacket);
					}
				}
			}
		}
	}
}
