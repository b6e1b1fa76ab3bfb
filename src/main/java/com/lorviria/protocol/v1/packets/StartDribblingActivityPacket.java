package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

/**
 * Packet starting a dribbling activity on W-02.
 */
public class StartDribblingActivityPacket extends ActivityStartPacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x0120;

  /**
   * These are the bytes after the 20-byte base activity-start payload: dspAlgorithm and
   * dribbleWindowSize, 2 each. That makes the full payload 24.
   */
  private static final int EXTRA_PAYLOAD_LENGTH = 4;

  private final int dspAlgorithm;
  private final int dribbleWindowSize;

  public StartDribblingActivityPacket(byte[] rawData) throws PacketFormatException {
    super(rawData);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartDribblingActivity");
    }

    ByteBuffer payloadBuffer = getPayloadBuffer(rawData);
    // skip the fields of the base activity start payload
    // The buffer shares the packet array, so positions count from the packet's first byte.
    payloadBuffer.position(payloadBuffer.position() + PAYLOAD_LENGTH);

    // Only exactly 4 bytes after the base fields pass. A payload under 20 bytes has already failed
    // in ActivityStartPacket.
    if (payloadBuffer.remaining() != EXTRA_PAYLOAD_LENGTH) {
      throw new PacketFormatException("StartDribblingActivityPacket length is incorrect");
    }

    // Both are read unsigned, so 0xFFFF gives 65535.
    dspAlgorithm = payloadBuffer.getShort() & 0xffff;
    dribbleWindowSize = payloadBuffer.getShort() & 0xffff;
  }

  /**
   * Constructor for dribbling activity start packet
   *
   * @param newToken arbitrary token chosen by client used to match packet pairs
   * @param newActivityResultMode whether data store and forward or realtime stream is
   *   desired
   * @param newActivitySizeRaw how long the activity should be (in milliseconds for realtime mode) or
   *   number of dribbles for store and forward mode
   * @param newNotificationInterval how often to send stream updates
   * @param dspAlgorithm the dsp to process this data with
   * @param dribbleWindowSize the size of the input window to process
   */
  public StartDribblingActivityPacket(
      int newToken,
      int newActivityResultMode,
      long newActivitySizeRaw,
      long newNotificationInterval,
      int dspAlgorithm,
      int dribbleWindowSize) {

    super(
        TYPE,
        newToken,
        0,
        0,
        newActivityResultMode,
        newActivitySizeRaw,
        newNotificationInterval);
    // Stored unchecked. payloadToBytes keeps only the low 16 bits, so 70000 goes out as 4464.
    this.dspAlgorithm = dspAlgorithm;
    this.dribbleWindowSize = dribbleWindowSize;
  }

  /**
   * @return the dsp to process this data with
   */
  public int getDspAlgorithm() {
    return dspAlgorithm;
  }

  /**
   * @return the size of the input window to process
   */
  public int getDribbleWindowSize() {
    return dribbleWindowSize;
  }

  @Override
  public String toString() {
    return String.format("StartDribblingActivityPacket (token=%d)", getToken());
  }

  @Override
  protected byte[] payloadToBytes() {
    // This assumes the base payload is exactly 20 bytes, so the two shorts land at offsets 20 and
    // 22. A longer base payload overflows this buffer.
    ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH + EXTRA_PAYLOAD_LENGTH);
    buffer.put(super.payloadToBytes());
    buffer.putShort((short) dspAlgorithm);
    buffer.putShort((short) dribbleWindowSize);

    return buffer.array();
  }
}
