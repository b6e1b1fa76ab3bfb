package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

/**
 * Packet in response to a status request sent to W-02.
 *
 * <p>
 * The 14-byte payload of response packet looks like this:
 * </p>
 *
 * <pre>
 *   offset   name
 *   ------   -------------------------------
 *   0        reserved1 (16-bits)
 *   2        state (16-bits)
 *   4        millivolts (16-bits)
 *   6        bytesSent (32-bits)
 *   10       bytesReceived (32-bits)
 * </pre>
 */
public class StatusResponsePacket extends ResponsePacket {
  /**
   * idle state octet
   */
  static public final int IDLE_OCTET = 0;

  /**
   * raw state octet
   */
  static public final int RAW_OCTET = 1;

  /**
   * orientation state octet
   */
  static public final int ORIENTATION_OCTET = 2;

  /**
   * bandwidth test state octet
   */
  static public final int BANDWIDTH_TEST_OCTET = 3;

  /**
   * dribbling state octet
   */
  static public final int DRIBBLING_OCTET = 32;

  /**
   * shooting state octet
   */
  static public final int SHOOTING_OCTET = 33;

  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x8005;

  /**
   * 2 bytes of padding, then state and millivolts at 2 each, then two 4-byte byte counters: 14 in
   * all.
   */
  private static final int EXPECTED_PAYLOAD_LENGTH = 14;

  private final int state;
  private final int batteryVoltage;
  private final long bytesSent;
  private final long bytesReceived;

  public StatusResponsePacket(byte[] packetBytes) throws PacketFormatException {
    super(packetBytes);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StatusResponsePacket");
    }

    // Without a payload, the state, voltage and both counters are 0.
    if (isPayloadIncluded()) {
      ByteBuffer payloadBuffer = getPayloadBuffer(packetBytes);
      // Only the exact length is accepted, so the reads below cannot run past the buffer.
      if (payloadBuffer.remaining() != EXPECTED_PAYLOAD_LENGTH) {
        throw new PacketFormatException("StatusResponsePacket payload length is invalid");
      }

      // Get padding
      payloadBuffer.getShort();

      // Unsigned 16-bit reads, so millivolts up to 65535 do not come back negative.
      state = payloadBuffer.getShort() & 0xffff;
      batteryVoltage = payloadBuffer.getShort() & 0xffff;

      bytesSent = payloadBuffer.getInt() & 0xFFFFFFFFL;
      bytesReceived = payloadBuffer.getInt() & 0xFFFFFFFFL;
    } else {
      state = 0;
      batteryVoltage = 0;
      bytesSent = 0;
      bytesReceived = 0;
    }
  }

  /**
   * Constructor for mocking packets
   *
   * @param token token that was sent as part of the corresponding {@link StatusPacket}
   * @param err error code which might result from processing an {@link StatusPacket}
   * @param newState State of W-02
   * @param newBatteryVoltage Battery voltage of W-02 in millivolts
   */
  public StatusResponsePacket(int token, PacketError err, int newState, int newBatteryVoltage) {
    // Mock responses carry no byte counters, so both are fixed at 0.
    super(TYPE, token, err);
    state = newState;
    batteryVoltage = newBatteryVoltage;
    bytesSent = 0;
    bytesReceived = 0;
  }

  public int getActivityState() {
    return state;
  }

  public int getBatteryVoltage() {
    return batteryVoltage;
  }

  public long getBytesSent() {
    return bytesSent;
  }

  public long getBytesReceived() {
    return bytesReceived;
  }

  @Override
  public String toString() {
    return String.format(
        "StatusResponsePacket (token=%d state=%d millivolts=%d)",
        getToken(),
        state,
        batteryVoltage);
  }

  @Override
  protected byte[] payloadToBytes() {
    ByteBuffer buffer = ByteBuffer.allocate(EXPECTED_PAYLOAD_LENGTH);
    buffer.putShort((short) 0); // padding
    // The (short) cast keeps the low 16 bits of state and voltage.
    buffer.putShort((short) state);
    buffer.putShort((short) batteryVoltage);
    // The (int) casts keep the low 32 bits of each counter.
    buffer.putInt((int) bytesSent);
    buffer.putInt((int) bytesReceived);
    return buffer.array();
  }
}
