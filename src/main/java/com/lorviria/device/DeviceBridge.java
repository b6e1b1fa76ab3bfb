package com.lorviria.device;

import android.bluetooth.BluetoothSocket;

import com.lorviria.model.DeviceInfo;
import com.lorviria.model.Version;
import com.lorviria.model.request.AbstractRequest;
import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.response.notification.AbstractNotification;
import com.lorviria.model.type.ConnectionState;
import com.lorviria.model.type.RequestStatus;

/**
 * Provide access to a device over a BluetoothSocket.
 * 
 */
public interface DeviceBridge
{
    /**
     * Provide a mechanism for creating a new DeviceBridge instance.
     */
    public static interface Factory
    {
        /**
         * Create a new DeviceBridge using a BluetoothSocket input and output streams.
         * 
         * @param bluetooth The Bluetooth socket that supports input and output streams.
         * @param delegate The delegate where device bridge events will be sent.
         * 
         * @return Null if the Bluetooth socket is not in a valid state, a new DeviceBridge instance otherwise.
         */
        DeviceBridge create(BluetoothSocket bluetooth, Delegate delegate);
    }
    
	/**
	 * Instances of this interface can receive events from 
	 * DeviceBridge instances.
	 */
	public static interface Delegate
	{
        /**
         * Called upon a connection state change.
         * 
         * @param connectionState The new connection state.
         */
	    void onConnectionStateChanged(ConnectionState connectionState);
	    
        /**
		 * Called when a response is received.
		 * 
		 * @param response The decoded packet as a response.
		 */
		void onResponse(AbstractResponse response);
		
		/**
		 * Called when a response is received that has an error in the packet format.
		 * 
		 * @param packetBytes The bytes that represent the packet.
		 * @param errorDescription The error description from the protocol deserializer.
		 */
		void onResponseError(byte[] packetBytes, String errorDescription);
		
		/**
		 * Called when a notification is received.
		 * 
		 * @param notification The decoded packet as a notification.
		 */
		void onNotification(AbstractNotification notification);
	}
	
	/**
	 * Add a listener to the list of delegates to be notified 
	 * of device bridge events.
	 * 
	 * @param delegate The delegate where device bridge events will be sent.
	 * 
	 * @see removeListener
	 */
	void addListener(Delegate delegate);
	
	/**
	 * Remove a listener from the list of delegates to be notified 
	 * of device bridge events.
	 * 
	 * @param delegate The delegate where device bridge events will be sent.
	 * 
	 * @see addListener
	 */
	void removeListener(Delegate delegate);
	
	/**
	 * Get the device information.
	 * 
	 * @return The device information instance, or null if it is not available.
	 */
	DeviceInfo getDeviceInfo();

    /**
     * Get the Bridge version
     *
     * @return The Bridge version
     */
    Version getBridgeVersion();

	/**
	 * Send a request over the packet connection.
	 * 
	 * @param request The request to send.
	 * 
	 * @return The request status.
	 */
	RequestStatus executeRequest(AbstractRequest request);
}
