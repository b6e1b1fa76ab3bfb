package com.lorviria.protocol;

import java.io.IOException;

/**
 * <p>
 * Interface definition for reading a frame from a stream
 * </p>
 */
public interface ReadFrame {
	/**
	 * Reads the next available frame from the stream
	 * 
	 * @return the frame read from the stream, or null if no frame
	 * @throws IOException
	 *             on read error from the stream
	 */
	byte[] readFrame() throws IOException;
}
