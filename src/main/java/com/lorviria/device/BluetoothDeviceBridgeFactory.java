package com.lorviria.device;

import android.bluetooth.BluetoothSocket;

import java.io.IOException;

/**
 * Provide a default DeviceBridge factory implementation.
 *
 */
public class BluetoothDeviceBridgeFactory implements DeviceBridge.Factory
{
	/**
	 * Create a new DeviceBridge using a BluetoothSocket input and output streams.
	 * 
	 * @param bluetooth The Bluetooth socket that supports input and output streams.
	 * @param delegate The delegate where device bridge events will be sent.
	 * 
	 * @return Null if the Bluetooth socket is not in a valid state, a new DeviceBridge instance otherwise.
	 */
	public DeviceBridge create(BluetoothSocket bluetooth, DeviceBridge.Delegate delegate)
	{
	    // A socket whose streams cannot be obtained yields null. A null delegate still throws
	    // IllegalArgumentException.
	    try
	    {
	        return new BluetoothDeviceBridge(bluetooth, delegate);
	    }
	    catch(IOException ex)
	    {
	        return null;
	    }
	}
}
