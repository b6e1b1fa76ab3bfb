package com.lorviria.protocol.v1;

import com.lorviria.protocol.ReadFrame;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads through an input stream and returns a frame
 * of data 
 */
public class ReadFrameImpl implements ReadFrame
{
	private enum ReceiveState { Normal , Unescape , Resync  }
	
	private static final byte FRAME_BOUNDARY = '~';
	private static final byte ESCAPE = '}';
	private static final byte DATA_ESCAPE = ' ';

	private final InputStream input;
	private int inputBufferPosition = 0;
	private int inputBufferSize = 0;
	
	private final byte[] receiveBuffer;
	private final byte[] inputBuffer;
	private int bufferCount;
	private ReceiveState rxState;
	
	/**
	 * Creates the reader. One can then continually invoke readFrame
	 * to get bytes.
	 * 
	 * @param in The input stream to read from
	 * @param maxFrameLength The max size of a frame that we shall accept
	 */
	public ReadFrameImpl(InputStream in , int maxFrameLength)
	{
		if(in == null)
		{
			throw new IllegalArgumentException("input stream is null");
		}
		
		input = in;
		receiveBuffer = new byte[maxFrameLength];
		inputBuffer = new byte[maxFrameLength];
		bufferCount = 0;
		// Starting in Resync discards any bytes before the first '~', so a reader attached
		// mid-stream skips the partial frame.
		rxState = ReceiveState.Resync;
	}
	
    /**
     * Reads a frame of bytes from the input stream
     * 
     * @return The frame of bytes, or null if no frame is ready
     * @throws IOException Thrown when there is an error from the input stream
     */
	public byte[] readFrame() throws IOException
	{
		byte[] retBytes = null;
		
		while(retBytes == null)
		{
			// Get the next byte... if none are ready, then we're done now
			 int ret = -1;
			 // A read of 0 or -1 bytes ends this call with null; state and any partial frame carry
			 // over to the next call.
			 if(inputBufferPosition >= inputBufferSize) {
				 inputBufferPosition = 0;
				 inputBufferSize = input.read(inputBuffer);
			 }
			 if(inputBufferSize>0) {
				 // Masking keeps bytes 0x80-0xFF positive so they are not taken for end of input.
				 ret = inputBuffer[inputBufferPosition] & 0xff;
				 inputBufferPosition++;
			 }
			
			if(ret < 0)
			{
				break;
			}

			// We have a max size we'll support so once the buffer is full, we'll just
			// flush and resync.
			if( bufferCount >= receiveBuffer.length && ret != FRAME_BOUNDARY )
			{
				// Checked before the next byte is stored, so bufferCount never exceeds
				// maxFrameLength; a full frame still ends at its '~', and an oversized frame is
				// dropped and reading restarts at the next '~'.
				rxState = ReceiveState.Resync;
			}

			// Dispatch on the current receive state
			switch(rxState)
			{
			case Resync:
    			handleResyncState(ret);
    			break;
    			
			case Unescape:
				handleUnescapeState(ret);
				break;
				
			default:
				retBytes = handleNormalState(ret);
				break;
			}
		}
		
		return retBytes;
	}
	
	/**
	 * Handles a byte in resynch state
	 */
	private void handleResyncState(int inValue)
	{
		switch(inValue)
		{
		case FRAME_BOUNDARY:
			rxState = ReceiveState.Normal;
			bufferCount = 0;
			break;
			
		// stay in resync
		case ESCAPE:
		default:
			break;			
		}
	}

	/**
	 * Handles a byte in unescape mode
	 */
	private void handleUnescapeState(int inValue)
	{
		switch(inValue)
		{
		// We'll go right back into resync mode if we see
		// an invalid escape or some kind of frame
		// boundary here
		case FRAME_BOUNDARY:
		case ESCAPE:
			// A '~' or '}' right after an escape is invalid and drops the partial frame.
			rxState = ReceiveState.Resync;
			break;
			
		// back into normal mode and add our unmasked data!
		default:
			rxState = ReceiveState.Normal;
			// Undoes the writer's escaping: '}' then 0x5E yields 0x7E '~', and 0x5D yields 0x7D
			// '}'.
			receiveBuffer[bufferCount] = (byte)((inValue ^ DATA_ESCAPE) & 0xFF);
			++bufferCount;
			break;
		}
	}
	
    /**
     * Handles a byte in normal mode and might return a
     * buffer of data if we've hit the end
     *
     * @return Either returns a buffer of frame data, null otherwise
     */
	private byte[] handleNormalState(int inValue)
	{
		byte[] frameBytes = null;

		switch(inValue)
		{
		// Move into escape mode because the next byte
		// should not trigger a frame
		case ESCAPE:
			rxState = ReceiveState.Unescape;
			break;
			
		// We have reached the end of our packet...
		// so let's copy out our buffer and setup a 
		// new one
		case FRAME_BOUNDARY:
			// An empty frame, such as '~~', is ignored and the state stays Normal.
			if(bufferCount > 0)
			{
				frameBytes = new byte[bufferCount];
				System.arraycopy(receiveBuffer, 0, frameBytes, 0, frameBytes.length);
				// The closing '~' does not also open the next frame; each frame needs its own
				// opening '~', which writeFrame sends.
				rxState = ReceiveState.Resync;
			}
			break;
			
		// Just add our data!
		default:
			receiveBuffer[bufferCount] = (byte)inValue;
			++bufferCount;
			break;
		}
		
		return frameBytes;
	}

	
}
