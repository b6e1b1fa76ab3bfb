package com.lorviria.protocol;

import java.io.IOException;

/**
 * <p>
 * Interface definition for writing a frame to a stream
 * </p>
 */
public interface WriteFrame {
	/**
	 * Writes a frame out the stream
	 * 
	 * @param frame
	 *            the frame to write to the stream (cannot be null)
	 * @throws IOException
	 *             on write error to the stream
	 */
	void writeFrame(byte[] frame) throws IOException;
}
