package com.lorviria.device;

import android.util.Log;

import com.lorviria.model.DeviceInfo;
import com.lorviria.model.Version;
import com.lorviria.model.request.AbstractRequest;
import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.response.notification.AbstractNotification;
import com.lorviria.model.type.ConnectionState;
import com.lorviria.model.type.RequestStatus;
import com.lorviria.protocol.Packet;
import com.lorviria.protocol.PacketConnection;
import com.lorviria.protocol.PacketConnectionFactory;
import com.lorviria.protocol.PacketConnectionStatus;
import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.ProtocolInfo;
import com.lorviria.protocol.ProtocolVersion;
import com.lorviria.protocol.v1.packets.ResponsePacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * DeviceBridge implementation which sends and receives messages by 
 * writing packets to an output stream and reading packets from an
 * input stream.
 *
 */
class BasicDeviceBridge implements DeviceBridge
{
	private final static String TAG = "BasicDeviceBridge";
	
	/**
	 * Packets carrying this token are routed as notifications. Every other token is treated as a
	 * response to a request.
	 */
	private final static int NOTIFICATION_TOKEN = 0;
	
	/**
	 * Reported by getBridgeVersion as version 0.5.
	 */
	private final static int MAJOR_VERSION = 0;
	private final static int MINOR_VERSION = 5;
	
	/**
	 * Copy-on-write lets delegates be added or removed while another thread is dispatching events.
	 * Each dispatch loop iterates over a snapshot.
	 */
	private final List<Delegate> delegateList;
	private final PacketConnectionFactory connectionFactory;
	private final ProtocolAdapter protocolAdapter;
	
	/**
	 * Guards connection and state. Delegate callbacks are made after this lock is released.
	 */
	private final Object connectionLock;
    private final Version bridgeVersion;
	
	private PacketConnection connection;
	/**
	 * Moves from Initializing to Open or Close, and from Open to Close. Nothing sets it back to
	 * Initializing, so a connection offered after a close is ignored.
	 */
	private ConnectionState state;
	private DeviceInfo deviceInfo;

	/**
	 * Create a new device bridge implementation that sends and receives
	 * messages by writing packets to an output stream and reading packets
	 * from an input stream.
	 *
	 * @param inputStream The packet source. The caller is responsible for opening
	 * 		  the input stream prior to calling.
	 * @param outputStream The packet target. The caller is responsible for
	 * 		  opening the stream prior to calling.
	 * @param delegate The delegate where device bridge events will be sent.
     *
     * @throws IllegalArgumentException if inputStream is null
     * @throws IllegalArgumentException if outputStream is null
     * @throws IllegalArgumentException if delegate is null
	 */
	public BasicDeviceBridge(InputStream inputStream, OutputStream outputStream, Delegate delegate)
	{
		if(inputStream == null)
			throw new IllegalArgumentException("inputStream is null");
		
		if(outputStream == null)
			throw new IllegalArgumentException("outputStream is null");
		
		if(delegate == null)
			throw new IllegalArgumentException("delegate is null");
		
		this.delegateList = new CopyOnWriteArrayList<Delegate>();
		this.protocolAdapter = new ProtocolAdapterImpl();
		this.connectionLock = new Object();
		this.bridgeVersion = new Version(BasicDeviceBridge.MAJOR_VERSION, BasicDeviceBridge.MINOR_VERSION);
		this.state = ConnectionState.Initializing;
		this.deviceInfo = null;
		
		// The delegate is registered before beginCreate so that it is in the list when the factory
		// reports readiness or failure.
		this.connectionFactory = new PacketConnectionFactory(new ConnectionFactoryEventHandler());
		this.delegateList.add(delegate);
		// Announced before beginCreate, whose threads may report Open or Close at once.
		delegate.onConnectionStateChanged(ConnectionState.Initializing);
		this.connectionFactory.beginCreate(inputStream, outputStream);
	}
	
	/**
	 * Add a listener to the list of delegates to be notified 
	 * of device bridge events.
	 * 
	 * @param delegate The delegate where device bridge events will be sent.
	 * 
	 * @see removeListener
	 */
	public void addListener(Delegate delegate)
	{
		// Null and duplicate delegates are silently ignored here, unlike the constructor, which
		// rejects null.
		if(delegate != null && !this.delegateList.contains(delegate))
			this.delegateList.add(delegate);
	}
	
	/**
	 * Remove a listener from the list of delegates to be notified 
	 * of device bridge events.
	 * 
	 * @param delegate The delegate where device bridge events will be sent.
	 * 
	 * @see addListener
	 */
	public void removeListener(Delegate delegate)
	{
		this.delegateList.remove(delegate);
	}
	
	/**
	 * Get the device information reported when the connection was set up.
	 * 
	 * @return The device information instance, or null if it is not available yet.
	 */
	public DeviceInfo getDeviceInfo()
	{
		// Set by the factory listener just before openConnection. It stays null if the connection
		// could not be created.
		return this.deviceInfo;
	}

    @Override
    public Version getBridgeVersion() {
	    return this.bridgeVersion;
    }

    /**
	 * Send a request over the packet connection.
	 * 
	 * @param request The request to send.
	 * 
	 * @return The request status.
	 */
	public RequestStatus executeRequest(AbstractRequest request)
	{
		// The connection is captured under the lock and used outside it, so a slow send never
		// blocks closeConnection. A close that happens during the send does not stop it.
		PacketConnection connectionToUse;
		synchronized(this.connectionLock)
		{
			if(this.connection == null ||
			   this.connection.getStatus() != PacketConnectionStatus.Open)
			{
				Log.e(BasicDeviceBridge.TAG, String.format("Connection not open; unable to execute request %s", request.toString()));
				return RequestStatus.Disconnected;
			}
			
			connectionToUse = this.connection;
		}

		// A request the adapter cannot convert yields Error, not Disconnected.
		Packet packet = this.protocolAdapter.createPacket(request);
		if(packet != null)
		{
			if(connectionToUse.sendPacket(packet))
			{
				Log.d(BasicDeviceBridge.TAG, String.format("Time: %d. Executed request %s",
						System.currentTimeMillis(), request.toString()));
				return RequestStatus.OK;
			}
			else
			{
				Log.e(BasicDeviceBridge.TAG, String.format("Failed sending packet for request %s", request.toString()));
				return RequestStatus.Error;
			}
		}
		else
		{
			Log.e(BasicDeviceBridge.TAG, String.format("Failed creating packet; unable to execute request %s", request.toString()));
			return RequestStatus.Error;
		}
	}

	/**
	 * Get device bridge information.
	 * 
	 * @return The current device bridge information.
	 */
	public String toString()
	{
		if(this.deviceInfo == null)
			return String.format("BasicDeviceBridge (bridgeVersion=%s)", this.bridgeVersion.toString());
		else
			return String.format("BasicDeviceBridge (bridgeVersion=%s %s)", this.bridgeVersion.toString(), this.deviceInfo.toString());
	}
	
	/**
	 * A null connection counts as a failure and closes the bridge. Only the first connection
	 * offered while Initializing is stored; later ones are ignored.
	 */
	protected void openConnection(PacketConnection newConnection)
	{
		if(newConnection == null)
		{
			this.closeConnection();
		}
		else
		{
			boolean useDelegate = false;
			synchronized(this.connectionLock)
			{
				if(this.state == ConnectionState.Initializing)
				{
					this.state = ConnectionState.Open;
					this.connection = newConnection;
					// The listener is attached only after the connection is stored, so incoming
					// packets are dispatched through this bridge.
					this.connection.addListener(new PacketEventHandler());
					useDelegate = true;
					Log.i(BasicDeviceBridge.TAG, "A PacketConnection is now open");
					Log.i(BasicDeviceBridge.TAG, String.format("Device bridge info: %s", this.toString()));
				}
			}
			
			// Delegates are notified outside the lock so their callbacks cannot deadlock against
			// executeRequest or closeConnection.
			if(useDelegate)
			{
				for(Delegate d : this.delegateList)
					d.onConnectionStateChanged(ConnectionState.Open);
			}
		}
	}
	
	/**
	 * Close is announced only if the bridge was still Initializing or held a connection. A second
	 * call after the first close notifies no one. This is also reached from read, write and
	 * external-close callbacks.
	 */
	protected void closeConnection()
	{
		boolean useDelegate = false;
		synchronized(this.connectionLock)
		{
		    if(this.state == ConnectionState.Initializing)
		        useDelegate = true;
		        
		    this.state = ConnectionState.Close;
		    
		    if(this.connection != null)
		    {
		        // Cleared before close, whose closed event calls back here on this thread, so that
		        // the nested call finds no connection and Close is announced once.
		        PacketConnection closing = this.connection;
		        this.connection = null;
		        closing.close();
		        useDelegate = true;
		        Log.i(BasicDeviceBridge.TAG, "The PacketConnection has been closed locally");
		    }
			
		}
		
        if(useDelegate)
        {
            for(Delegate d : this.delegateList)
                d.onConnectionStateChanged(ConnectionState.Close);
        }
	}
	
	/**
	 * Received packets must be ResponsePackets, or the cast throws ClassCastException.
	 */
	protected void handleNotificationReceived(Packet packet)
	{
		AbstractNotification notification = this.protocolAdapter.createNotification((ResponsePacket)packet);
		if(notification != null)
		{
			Log.d(BasicDeviceBridge.TAG, String.format("Time: %d. Notification received: %s",
					System.currentTimeMillis(), notification.toString()));
			for(Delegate d : this.delegateList)
				d.onNotification(notification);
		}
		else
		{
			Log.e(BasicDeviceBridge.TAG, String.format("Unable to create notification from packet: %s", packet.toString()));
		}
	}
	
	protected void handleResponseReceived(Packet packet)
	{
		AbstractResponse response = this.protocolAdapter.createResponse((ResponsePacket)packet);
		if(response != null)
		{
			Log.d(BasicDeviceBridge.TAG, String.format("Time: %d. Response received: %s",
					System.currentTimeMillis(), response.toString()));
			for(Delegate d : this.delegateList)
				d.onResponse(response);
		}
		else
		{
			Log.e(BasicDeviceBridge.TAG, String.format("Unable to create response from packet: %s", packet.toString()));
		}
	}
	
	private void handlePacketReceived(Packet packet)
	{
		// Token 0 marks an unsolicited notification. FirmwareUpgradeManager starts its tokens at 1
		// for this reason.
		if(packet.getToken() == BasicDeviceBridge.NOTIFICATION_TOKEN)
			this.handleNotificationReceived(packet);
		else
			this.handleResponseReceived(packet);
	}

	private class PacketEventHandler implements PacketConnection.Listener
	{
		@Override
		public void onPacketReceived(Packet packet)
		{
			BasicDeviceBridge.this.handlePacketReceived(packet);
		}

		@Override
		public void onPacketSent(Packet packet)
		{
			// Nothing to do.
		}

		@Override
		public void onPacketFormatError(PacketFormatException ex)
		{
			Log.e(BasicDeviceBridge.TAG, String.format("Packet format error: %s", ex.getMessage()));
			
			// A malformed packet is reported to delegates, but the connection stays open.
			for(Delegate d : BasicDeviceBridge.this.delegateList)
				d.onResponseError(ex.getPacketBytes(), ex.getMessage());
		}

		@Override
		public void onReadError(IOException ex)
		{
			Log.e(BasicDeviceBridge.TAG, String.format("A read error has occurred in the PacketConnection: %s", Log.getStackTraceString(ex)));
			BasicDeviceBridge.this.closeConnection();
		}

		@Override
		public void onWriteError(IOException ex)
		{
			Log.e(BasicDeviceBridge.TAG, String.format("A write error has occurred in the PacketConnection: %s", Log.getStackTraceString(ex)));
			BasicDeviceBridge.this.closeConnection();
		}

		@Override
		public void onPacketConnectionClosed()
		{
			Log.i(BasicDeviceBridge.TAG, "The PacketConnection has been closed externally");
			BasicDeviceBridge.this.closeConnection();
		}
	}
	
	private class ConnectionFactoryEventHandler implements PacketConnectionFactory.Listener
	{
		@Override
		public void onConnectionReady(PacketConnection newConnection, ProtocolInfo info)
		{
			// deviceInfo is assigned before openConnection so that the Open log line and the Open
			// delegates can already see it.
			BasicDeviceBridge.this.deviceInfo = new DeviceInfo(info.getReleaseTypeValue(),
															   versionFromProtocolVersion(info.getProtocolVersion()),
															   versionFromProtocolVersion(info.getBootloaderVersion()),
															   versionFromProtocolVersion(info.getFirmwareVersion()),
															   info.getHardwareVersion(),
															   info.getSerialNumber());
			BasicDeviceBridge.this.openConnection(newConnection);
		}
		
		@Override
		public void onConnectionFailure(PacketConnectionFactory.FailureReason reason)
		{
			Log.e(BasicDeviceBridge.TAG, String.format("Failed to open PacketConnection; reason is %s", reason.toString()));
			BasicDeviceBridge.this.closeConnection();
		}
		
		/**
		 * A missing protocol version maps to a null Version rather than throwing.
		 */
		public Version versionFromProtocolVersion(ProtocolVersion protocolVersion)
		{
		    if(protocolVersion == null)
		        return null;
		    
		    return new Version(protocolVersion.getMajor(), protocolVersion.getMinor());
		}
	}
}
