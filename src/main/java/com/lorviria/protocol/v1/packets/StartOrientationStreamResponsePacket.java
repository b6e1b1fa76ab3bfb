package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Packet in response to an orientation stream start sent to W-02.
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
public class StartOrientationStreamResponsePacket extends ResponsePacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x8102;

  /**
   * The payload is not read, so its length and reserved fields are neither checked nor kept.
   */
  public StartOrientationStreamResponsePacket(byte[] rawData) throws PacketFormatException {
    super(rawData);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartOrientationStreamResponse");
    }
  }

  /**
   * Constructor for mocking packets
   *
   * @param token Token that was sent as part of the corresponding {@link StartOrientationStreamPacket}
   * @param err Error code which might result from processing a {@link StartOrientationStreamPacket}
   */
  public StartOrientationStreamResponsePacket(int token, PacketError err) {
    super(TYPE, token, err);
  }

  @Override
  public String toString() {
    return String.format("StartOrientationStreamResponsePacket (token=%d)", getToken());
  }

  @Override
  protected byte[] payloadToBytes() {
    // Six zero bytes, matching the layout above with reserved1 and reserved2 both written as 0.
    return new byte[6];
  }
}
