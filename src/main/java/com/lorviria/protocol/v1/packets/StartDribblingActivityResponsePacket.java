package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

/**
 * Packet in response to a dribbling activity sent to W-02.
 */
public class StartDribblingActivityResponsePacket extends ResponsePacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x8120;

  /**
   * 2 bytes of padding plus a 4-byte activity ID.
   */
  private static final int PAYLOAD_LENGTH = 6;

  private final long activityId;

  public StartDribblingActivityResponsePacket(byte[] rawData) throws PacketFormatException {
    super(rawData);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartDribblingActivityResponse");
    }

    // Without a payload the activity ID is 0.
    if (isPayloadIncluded()) {
      ByteBuffer payloadBuffer = getPayloadBuffer(rawData);
      // Only the exact length is accepted, and other sizes are rejected before anything is read.
      if (payloadBuffer.remaining() != PAYLOAD_LENGTH) {
        throw new PacketFormatException("StartDribblingActivityResponsePacket length is incorrect");
      }

      // Padding
      payloadBuffer.getShort();
      // The activity ID starts at payload offset 2, after the padding.
      activityId = payloadBuffer.getInt() & 0xFFFFFFFFL;
    } else {
      activityId = 0;
    }
  }

  /**
   * Constructor for mocking packets
   *
   * @param token the token that was sent as part of the corresponding
   *   {@link StartDribblingActivityPacket}
   * @param err error code which might result from processing a {@link StartDribblingActivityPacket}
   * @param activityId the ID of the started activity
   */
  public StartDribblingActivityResponsePacket(int token, PacketError err, long activityId) {
    super(TYPE, token, err);
    // Stored as given. payloadToBytes writes only the low 32 bits.
    this.activityId = activityId;
  }

  public long getActivityId() {
    return activityId;
  }

  @Override
  public String toString() {
    return String.format("StartDribblingActivityResponsePacket (token=%d)", getToken());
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
