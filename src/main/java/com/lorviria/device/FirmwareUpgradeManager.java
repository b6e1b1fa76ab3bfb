package com.lorviria.device;

import android.util.Log;

import com.lorviria.model.request.FirmwareFinalizeRequest;
import com.lorviria.model.request.FirmwareSegmentRequest;
import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.response.notification.AbstractNotification;
import com.lorviria.model.type.ConnectionState;
import com.lorviria.model.type.RequestStatus;
import com.lorviria.model.type.ResponseStatus;
import com.lorviria.protocol.SimpleTimer;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Manages the firmware upgrade process. These steps are as follows:
 * 
 * 1. Build FirmwareSegment request from InputStream and send.
 * 2. On valid response, send the next FirmwareSegment request.
 * 3. When the InputStream is exhausted, the current segment is the last one.
 * 4. On valid response, send FirmwareFinalize to switch over to the new firmware.
 *   
 */
public class FirmwareUpgradeManager
{
	private final static String TAG = "FirmwareUpgradeManager";
	/**
	 * Timeouts run from the moment each request is sent. WRITE_DELAY_MS is the pause between an
	 * acknowledgment and the next segment send.
	 */
	private final static int SEGMENT_REQUEST_TIMEOUT_MS = 2000;
	private final static int FINALIZE_REQUEST_TIMEOUT_MS = 2000;
	private final static int WRITE_DELAY_MS = 50;
	
	/**
	 * The different outcomes for the firmware upgrade process.
	 */
	public enum UpgradeResult
	{
		Successful,
		ResponseError,
		SourceStreamError,
		InternalError,
		TimedOut,
		ConnectionClosed
	}
	
	/**
	 * Instances implementing this interface will be notified
	 * when events occur during an upgrade.
	 */
	public interface Delegate
	{
		/**
		 * Called when a response returns an unexpected status.
		 * Once called, the upgrade attempt is aborted.
		 * 
		 * @param status The response status that is not expected.
		 */
		void onResponseError(ResponseStatus status);
		
		/**
		 * Called when an internal error occurs while reading 
		 * from the source InputStream. Once called, the upgrade 
		 * attempt is aborted.
		 * 
		 * @param ex The IOException that describes the error.
		 */
		void onSourceStreamError(IOException ex);
		
		/**
		 * Called when a request has been acknowledged by the device
		 * indicating that the processing of this segment has been done.
		 * 
		 * @param bytesCompleted The number of application bytes processed so far.
		 */
		void onProgress(int bytesCompleted);
		
		/**
		 * Indicate the completion of an upgrade process. This could
		 * be for either a success or a failure.
		 * 
		 * @param result The result of the upgrade attempt.
		 */
		void onCompletion(UpgradeResult result);
	}
	
	/**
	 * Finalize is entered as soon as the source stream ends while the current segment is being
	 * loaded, so that segment is the last one.
	 */
	private enum State
	{
		Idle,
		
		// The request is a FirmwareSegment request.
		Segments,
		
		// The request is a FirmwareFinalize request.
		Finalize
	}
	
	private final DeviceBridge deviceBridge;
	private final Object stateLock;
	private final List<Delegate> delegateList;
	private final FirmwareSegmentRequest segmentRequest;
	private final SimpleTimer responseTimer;
	private final SimpleTimer writeTimer;
	private final DeviceBridgeEventHandler eventHandler;
	
	private InputStream sourceStream;
	private int sequenceNumber;
	/**
	 * Starts at 1 and only grows, so it never equals the bridge's notification token 0.
	 */
	private int token;
	private State state;
	private int bytesCompleted;
	
	/**
	 * Create a new FirmwareUpgradeManager instance.
	 * 
	 * @param deviceBridge The connected bridge to use for requests and responses.
	 * 
     * @throws IllegalArgumentException if deviceBridge is null
	 */
	public FirmwareUpgradeManager(DeviceBridge deviceBridge)
	{
		if(deviceBridge == null)
			throw new IllegalArgumentException("deviceBridge is null");
		
		this.deviceBridge = deviceBridge;
		this.stateLock = new Object();
		this.delegateList = new CopyOnWriteArrayList<Delegate>();
		this.segmentRequest = new FirmwareSegmentRequest();
		this.responseTimer = new SimpleTimer(new ResponseTimeoutRunnable());
		this.writeTimer = new SimpleTimer(new WriteRunnable());
		this.eventHandler = new DeviceBridgeEventHandler();
		
		this.state = State.Idle;
	}
	
	/**
	 * Add a listener to the list of delegates to be notified 
	 * of firmware upgrade manager events.
	 * 
	 * @param delegate The delegate where firmware upgrade manager events will be sent.
	 * 
	 * @see removeListener
     * 
     * @throws IllegalArgumentException if delegate is null
	 */
	public void addListener(Delegate delegate)
	{
		if(delegate == null)
			throw new IllegalArgumentException("delegate is null");
		
		if(!this.delegateList.contains(delegate))
			this.delegateList.add(delegate);
	}
	
	/**
	 * Remove a listener from the list of delegates to be notified 
	 * of firmware upgrade manager events.
	 * 
	 * @param delegate The delegate where firmware upgrade manager events will be sent.
	 * 
	 * @see addListener
	 */
	public void removeListener(Delegate delegate)
	{
		this.delegateList.remove(delegate);
	}
	
	/**
	 * Start the firmware upgrade process.
	 * 
	 * @param sourceStream The source of the firmware image.
	 */
	public void start(InputStream sourceStream)
	{
	    // Only one upgrade can be in progress at a time. This check is not made under stateLock.
	    if(this.state != State.Idle)
	        throw new IllegalStateException("firmware upgrade already in progress");
	    
		this.sourceStream = sourceStream;
		this.state = State.Segments;
		this.sequenceNumber = 0;
		this.token = 1;
		this.bytesCompleted = 0;
		
		this.deviceBridge.addListener(this.eventHandler);
		// The first segment is sent directly. Later segments are sent by writeTimer after an
		// acknowledgment.
		this.loadNextChunk();
		// A failed load has already ended the upgrade and shut the timers down.
		if(this.state != State.Idle)
			this.sendCurrentSegment();
	}
	
	/**
	 * Cleanup runs on every call, but onCompletion reaches delegates only once, because state is
	 * Idle after the first call.
	 */
	private void upgradeDone(UpgradeResult result)
	{
		this.deviceBridge.removeListener(this.eventHandler);
		this.responseTimer.stop();
		this.responseTimer.shutdown();
		this.writeTimer.stop();
		this.writeTimer.shutdown();
		
		if(this.sourceStream != null)
		    try { this.sourceStream.close(); } catch(Exception ex) {}
		
		if(result == UpgradeResult.Successful)
			Log.i(FirmwareUpgradeManager.TAG, "Firmware upgrade completed successfully");
		else
			Log.e(FirmwareUpgradeManager.TAG, String.format("Firmware upgrade failed; reason: %s", result.toString()));
		
		if(this.state != State.Idle)
		{
			this.state = State.Idle;
			
			for(Delegate d : this.delegateList)
				d.onCompletion(result);
		}
	}
	
	/**
	 * Read the next bytes from the source stream. This method builds a firmware segment
	 * request that can be used repeatedly until the next loadNextChunk method call.
	 */
	private void loadNextChunk()
	{
		// Segments are 1012 bytes. A 2500-byte image gives 1012, 1012 and 476 bytes. A 2024-byte
		// image fills two segments without seeing end of stream, so a third load reads 0 bytes and
		// Finalize follows immediately.
		byte[] segmentBytes = new byte[FirmwareSegmentRequest.FIRMWARE_SEGMENT_MAX_LENGTH];
		int ret = 0;
		int bytesRead = 0;
		
		while(bytesRead < segmentBytes.length && ret >= 0)
		{
			try
			{
				// Reads one byte at a time until the buffer is full or read returns -1.
				ret = this.sourceStream.read();
			}
			catch(IOException ex)
			{
				for(Delegate d : this.delegateList)
					d.onSourceStreamError(ex);
				
				this.upgradeDone(UpgradeResult.SourceStreamError);
				
				return;
			}
			
			if(ret >= 0)
			{
				segmentBytes[bytesRead] = (byte)ret;
				bytesRead++;
			}
			else
			{
				// The source stream has ended, this is the last segment.
				this.state = State.Finalize;
			}
		}
		
		try
		{
			// Throws if the request accepts fewer than 1012 bytes.
			this.segmentRequest.setFirmwareBytes(segmentBytes, 0, bytesRead);
		}
		catch(IllegalArgumentException ex)
		{
			Log.e(FirmwareUpgradeManager.TAG, "Max firmware segment length mismatch between request and packet");
			this.upgradeDone(UpgradeResult.InternalError);
			return;
		}
		
		this.segmentRequest.setSequenceNumber(this.sequenceNumber);
		this.segmentRequest.setToken(this.token);
		
		// The numbers advance once per load, not per send. A segment resent after SystemBusy keeps
		// its sequence number and token.
		this.sequenceNumber++;
		this.token++;
	}
	
	private void sendCurrentSegment()
	{
		RequestStatus result = this.deviceBridge.executeRequest(this.segmentRequest);
		// The response timer is armed even if the send failed. In that case upgradeDone stops it.
		this.responseTimer.reset(FirmwareUpgradeManager.SEGMENT_REQUEST_TIMEOUT_MS);
		
		switch(result)
		{
		case Disconnected:
			this.upgradeDone(UpgradeResult.ConnectionClosed);
			break;
			
		case Error:
			this.upgradeDone(UpgradeResult.InternalError);
			break;
			
		case OK:
			break;
		}
	}
	
	private void sendFinalize()
	{
		FirmwareFinalizeRequest request = new FirmwareFinalizeRequest();
		// Uses the token after the last segment's. A finalize resent after SystemBusy reuses it.
		request.setToken(this.token);
			
		RequestStatus result = this.deviceBridge.executeRequest(request);
		
		this.responseTimer.reset(FirmwareUpgradeManager.FINALIZE_REQUEST_TIMEOUT_MS);
		
		switch(result)
		{
		case Disconnected:
			this.upgradeDone(UpgradeResult.ConnectionClosed);
			break;
			
		case Error:
			this.upgradeDone(UpgradeResult.InternalError);
			break;
			
		case OK:
			break;
		}
	}
	
	private void handleSegmentResponse(AbstractResponse response)
	{
		// Late responses after completion are dropped.
		if(this.state == State.Idle)
			return; // Ignore.
		
		switch(response.getStatus())
		{
		case InProgress:
		case OK:
			// The segment was successfully processed or will be processed.
			this.bytesCompleted += this.segmentRequest.getFirmareSegment().length;
			
			for(Delegate d : this.delegateList)
				d.onProgress(this.bytesCompleted);
			
			if(this.state == State.Finalize)
			{
				this.sendFinalize();
			}
			else
			{
				this.loadNextChunk();
				if(this.state == State.Idle)
					break;
				// An empty chunk means the image length was an exact multiple of 1012, so there is
				// nothing left to send but the finalize.
				if(this.segmentRequest.getFirmareSegment().length == 0)
					this.sendFinalize();
				else
					this.writeTimer.reset(FirmwareUpgradeManager.WRITE_DELAY_MS);
			}
			break;
			
		case SystemBusy:
			Log.i(FirmwareUpgradeManager.TAG, "Device responsed BUSY, resending same firmware segment");
			// The same segment, with the same sequence number and token, is resent after the
			// delay.
			this.writeTimer.reset(FirmwareUpgradeManager.WRITE_DELAY_MS);
			break;
			
		default:
			for(Delegate d : this.delegateList)
				d.onResponseError(response.getStatus());
			this.upgradeDone(UpgradeResult.ResponseError);
			break;
		}
	}
	
	private void handleFinalizeResponse(AbstractResponse response)
	{
		// Finalize responses count only after the last segment has been acknowledged.
		if(this.state != State.Finalize)
			return; // Ignore.
		
		switch(response.getStatus())
		{
		case OK:
			this.upgradeDone(UpgradeResult.Successful);
			break;
			
		case SystemBusy:
			Log.i(FirmwareUpgradeManager.TAG, "Device responsed BUSY, resending finalize");
			// Unlike a busy segment, a busy finalize is resent immediately with no delay.
			this.sendFinalize();
			break;
			
		default:
			for(Delegate d : this.delegateList)
				d.onResponseError(response.getStatus());
			this.upgradeDone(UpgradeResult.ResponseError);
			break;
		}
	}
	
	private class DeviceBridgeEventHandler implements DeviceBridge.Delegate
	{
	    @Override
	    public void onConnectionStateChanged(ConnectionState connectionState)
	    {
	        // Any reported state change ends the upgrade as ConnectionClosed. Repeat calls do not
	        // notify delegates again.
	        synchronized(FirmwareUpgradeManager.this.stateLock)
	        {
	            FirmwareUpgradeManager.this.upgradeDone(UpgradeResult.ConnectionClosed);
	        }
	    }
	    
		@Override
		public void onResponse(AbstractResponse response)
		{
			// Holds the same lock as the timer runnables, so response handling, resends and
			// timeouts never interleave.
			synchronized(FirmwareUpgradeManager.this.stateLock)
			{
				switch(response.getType())
				{
				case FirmwareSegment:
					FirmwareUpgradeManager.this.handleSegmentResponse(response);
					break;
					
				case FirmwareFinalize:
					FirmwareUpgradeManager.this.handleFinalizeResponse(response);
					break;
				}
			}
		}
		
		@Override
		public void onResponseError(byte[] packetBytes, String description)
		{
		}

		@Override
		public void onNotification(AbstractNotification notification)
		{
		}
	}
	
	/**
	 * Ends the upgrade if no response arrives before the timer, which is re-armed on every send,
	 * expires.
	 */
	private class ResponseTimeoutRunnable implements Runnable
	{
		@Override
		public void run()
		{
			synchronized(FirmwareUpgradeManager.this.stateLock)
			{
				if(FirmwareUpgradeManager.this.state == State.Idle)
					return; // Event ignored.
				
				FirmwareUpgradeManager.this.upgradeDone(UpgradeResult.TimedOut);
			}
		}
	}
	
	/**
	 * Sends the current segment when the write delay expires, unless the upgrade has already
	 * finished.
	 */
	private class WriteRunnable implements Runnable
	{
		@Override
		public void run()
		{
			synchronized(FirmwareUpgradeManager.this.stateLock)
			{
				if(FirmwareUpgradeManager.this.state == State.Idle)
					return; // Write ignored.
				
				FirmwareUpgradeManager.this.sendCurrentSegment();
			}
		}
	}
}
