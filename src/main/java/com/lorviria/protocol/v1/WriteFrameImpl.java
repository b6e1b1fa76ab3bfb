package com.lorviria.protocol.v1;

import com.lorviria.protocol.WriteFrame;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Takes a packet of bytes and writes
 * it to an output as a series of bytes
 */
public class WriteFrameImpl implements WriteFrame
{
	private static final byte FRAME_BOUNDARY = '~';
	private static final byte ESCAPE = '}';
	private static final byte DATA_ESCAPE = ' ';

	private final OutputStream output;
	

	/**
	 * Creates our output packet writer with an output stream
	 * 
	 * @param out The output stream.
	 */
	public WriteFrameImpl(OutputStream out)
	{
		if(out == null)
		{
			throw new IllegalArgumentException("input stream is null");
		}
		
		output = out;
	}
	
	/**
	 * Writes a buffer of bytes to the output stream
	 *
	 * @param buffer The buffer of bytes to write to the output
	 * @throws IOException Thrown when there is an error from the output
     *
	 */
	public void writeFrame(byte[] buffer) throws IOException
	{
		// Sized for every byte escaped plus two boundaries, e.g. 3 bytes need at most 8; only
		// index bytes are written.
		byte[] outBuffer;
		// An empty buffer still writes '~~', which the reader skips as an empty frame.
		int index = 0;
		
		// We require a valid buffer of bytes
		if(buffer == null)
		{
			throw new IllegalArgumentException("packet cannot be null");
		}
		
		// Allocate our buffer
		outBuffer = new byte[(buffer.length*2)+2];

		// Start frame boundary
		outBuffer[index++] = FRAME_BOUNDARY;
		
		// Process each byte!
		for(byte b : buffer)
		{
			switch(b)
			{
			case FRAME_BOUNDARY:
			case ESCAPE:
				outBuffer[index++] = (ESCAPE);
				// '~' 0x7E becomes '}' 0x5E and '}' 0x7D becomes '}' 0x5D; the reader XORs back
				// with 0x20.
				outBuffer[index++] = (byte)((b ^ DATA_ESCAPE)&0xFF);
				break;
				
			default:
				outBuffer[index++] = b;
				break;
			}
		}
		
		// Finish frame boundary
		outBuffer[index++] = FRAME_BOUNDARY;
		
		// Write it out
		output.write(outBuffer, 0, index);
	}

}
