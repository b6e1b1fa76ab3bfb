package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Packet in response to a raw stream start sent to W-02.
 *
 * <p>
 * The 6-byte payload of response packet looks like this:
 * </p>
 *
 * <pre>
 *   offset   name
 *   ------   -------------------------------
 *   0        reserved1 (16-bits)
 *   2        reserved2 (32-bits)
 * </pre>
 */
public class StartRawStreamResponsePacket extends ResponsePacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x8101;

  /**
   * The payload is not read, so its length and reserved values are not checked.
   */
  public StartRawStreamResponsePacket(byte[] rawData) throws PacketFormatException {
    super(rawData);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartRawStreamResponse");
    }
  }

  /**
   * Constructor for mocking packets
   *
   * @param token Token that was sent as part of the corresponding {@link StartRawStreamPacket}
   * @param err Error code which might result from processing a {@link StartRawStreamPacket}
   */
  public StartRawStreamResponsePacket(int token, PacketError err) {
    super(TYPE, token, err);
  }

  @Override
  public String toString() {
    return String.format("StartRawStreamResponsePacket (token=%d)", getToken());
  }

  @Override
  protected byte[] payloadToBytes() {
    // All six bytes stay zero, matching reserved1 and reserved2 in the layout above.
    return new byte[6];
  }
}
