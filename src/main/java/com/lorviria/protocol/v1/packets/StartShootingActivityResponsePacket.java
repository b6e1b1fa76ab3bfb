package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

/**
 * Packet in response to a shooting activity sent to W-02.
 *
 * <p>
 * The 6-byte payload of response packet looks like this:
 * </p>
 *
 * <pre>
 *   offset   name
 *   ------   -------------------------------
 *   0        reserved1 (16-bits)
 *   2        activityId (32-bits)
 * </pre>
 */
public class StartShootingActivityResponsePacket extends ResponsePacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x8121;

  /**
   * A 2-byte reserved1 followed by the 4-byte activity ID, as in the layout above.
   */
  private static final int PAYLOAD_LENGTH = 6;

  private final long activityId;

  public StartShootingActivityResponsePacket(byte[] rawData) throws PacketFormatException {
    super(rawData);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartShootingActivityResponse");
    }

    // Without a payload the activity ID is 0.
    if (isPayloadIncluded()) {
      ByteBuffer payloadBuffer = getPayloadBuffer(rawData);
      // Any other length is rejected before reading.
      if (payloadBuffer.remaining() != PAYLOAD_LENGTH) {
        throw new PacketFormatException("StartShootingActivityResponsePacket length is incorrect");
      }

      // Padding
      payloadBuffer.getShort();
      activityId = payloadBuffer.getInt() & 0xFFFFFFFFL;
    } else {
      activityId = 0;
    }
  }

  /**
   * Constructor for mocking packets
   *
   * @param token Token that was sent as part of the corresponding {@link StartShootingActivityPacket}
   * @param err Error code which might result from processing a {@link StartShootingActivityPacket}
   * @param activityId the ID of the started activity
   */
  public StartShootingActivityResponsePacket(int token, PacketError err, long activityId) {
    super(TYPE, token, err);
    // payloadToBytes writes only the low 32 bits of this value.
    this.activityId = activityId;
  }

  public long getActivityId() {
    return activityId;
  }

  @Override
  public String toString() {
    return String.format("StartShootingActivityResponsePacket (token=%d)", getToken());
  }

  @Override
  protected byte[] payloadToBytes() {
    ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
    buffer.putShort((short) 0); // padding
    // The (int) cast keeps the low 32 bits, so 4294967296 is written as 0.
    buffer.putInt((int) activityId);

    return buffer.array();
  }
}
