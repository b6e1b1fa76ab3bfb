package com.lorviria.device;

import android.bluetooth.BluetoothSocket;

import com.lorviria.model.DeviceInfo;

import java.io.IOException;

/**
 * A BasicDeviceBridge subclass which associates a BluetoothSocket
 * with the device bridge.
 *
 */
class BluetoothDeviceBridge extends BasicDeviceBridge
{
	private final BluetoothSocket bluetooth;
	
	/**
	 * Create a new device bridge implementation that sends and receives
	 * messages by writing packets to the Bluetooth socket and reading packets
	 * from the same Bluetooth socket.
	 *
	 * @param bluetooth The Bluetooth socket that supports input and output streams.
	 * @param delegate The delegate where device bridge events will be sent.
     *
     * @throws IllegalArgumentException if delegate is null
	 */
	protected BluetoothDeviceBridge(BluetoothSocket bluetooth, Delegate delegate) throws IOException
	{
		// The socket's streams are read before the superclass null checks run. A null socket
		// therefore throws NullPointerException, and an IOException from either stream propagates
		// to the caller.
		super(bluetooth.getInputStream(), bluetooth.getOutputStream(), delegate);		
		this.bluetooth = bluetooth;
	}
	
	/**
	 * Get the Bluetooth socket.
	 * 
	 * @return The Bluetooth socket.
	 */
	public BluetoothSocket getBluetoothSocket()
	{
		return this.bluetooth;
	}
	
	/**
	 * Get device bridge information. If a populated DeviceInfo instance 
	 * is not available then return information about just the Bluetooth address.
	 * 
	 * @return The current device bridge information.
	 */
	public String toString()
	{
		DeviceInfo deviceInfo = this.getDeviceInfo();
		
		// Until the connection is ready there is no DeviceInfo, so only the remote device is
		// shown.
		if(deviceInfo == null)
			return String.format("BluetoothDeviceBridge (bluetooth=%s)",
							     (this.bluetooth == null) ? "null" : this.bluetooth.getRemoteDevice().toString());
		else
			return String.format("BluetoothDeviceBridge (bluetooth=%s %s)",
								 (this.bluetooth == null) ? "null" : this.bluetooth.getRemoteDevice().toString(),
								 deviceInfo.toString());
	}
}
