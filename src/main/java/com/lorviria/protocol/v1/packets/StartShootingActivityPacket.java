package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

/**
 * Packet starting a shooting activity on W-02.
 *
 * <p>
 * The 28-byte payload of this packet looks like this:
 * </p>
 *
 * <pre>
 *   offset   name
 *   ------   -------------------------------
 *   .        all the fields from {@link ActivityStartPacket}
 *
 *   20       player_height (16-bits)
 *   22       shot_distance (16-bits)
 *   24       algorithm_type (16-bits)
 *   26       padding (16-bits)
 * </pre>
 */
public class StartShootingActivityPacket extends ActivityStartPacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x0121;

  /**
   * playerHeight, shotDistance, algorithm type and padding, 2 bytes each, follow the 20-byte base
   * payload, for 28 bytes in all.
   */
  private static final int EXTRA_PAYLOAD_LENGTH = 8;

  private final int playerHeight;
  private final int shotDistance;
  private final int shootingAlgorithmType;

  public StartShootingActivityPacket(byte[] rawData) throws PacketFormatException {
    super(rawData);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartShootingActivity");
    }

    ByteBuffer payloadBuffer = getPayloadBuffer(rawData);
    // The buffer shares the packet array, so positions count from the packet's first byte.
    payloadBuffer.position(payloadBuffer.position() + PAYLOAD_LENGTH);

    // Only exactly 8 bytes after payload offset 20 pass. A payload under 20 bytes fails earlier,
    // in ActivityStartPacket.
    if (payloadBuffer.remaining() != EXTRA_PAYLOAD_LENGTH) {
      throw new PacketFormatException("StartShootingActivityPacket length is incorrect");
    }

    // Unsigned 16-bit reads, so 0xFFFF becomes 65535.
    playerHeight = payloadBuffer.getShort() & 0xffff;
    shotDistance = payloadBuffer.getShort() & 0xffff;
    shootingAlgorithmType = payloadBuffer.getShort() & 0xffff;

    // Padding
    payloadBuffer.getShort();
  }

  /**
   * Constructor for shooting activity start packet
   *
   * @param newToken arbitrary token chosen by client used to match packet pairs
   * @param newActivityResultMode whether data store and forward or realtime stream is
   *   desired
   * @param newActivitySizeRaw how long the activity should be (in milliseconds for realtime mode) or
   *   number of dribbles for store and forward mode
   * @param newNotificationInterval how often to send stream updates
   * @param newPlayerHeight height of player
   * @param newShotDistance distance shooter will be shooting from
   * @param newShootingAlgorithmType the way in which shooting will be processed
   */
  public StartShootingActivityPacket(
      int newToken,
      int newActivityResultMode,
      long newActivitySizeRaw,
      long newNotificationInterval,
      int newPlayerHeight,
      int newShotDistance,
      int newShootingAlgorithmType) {

    super(
        TYPE,
        newToken,
        0,
        0,
        newActivityResultMode,
        newActivitySizeRaw,
        newNotificationInterval);

    // Stored unchecked. Only the low 16 bits are sent, so 70000 goes out as 4464.
    playerHeight = newPlayerHeight;
    shotDistance = newShotDistance;
    shootingAlgorithmType = newShootingAlgorithmType;
  }

  /**
   * @return height of player in millimeters
   */
  public int getPlayerHeight() {
    return playerHeight;
  }

  /**
   * @return distance to shot
   */
  public int getShotDistance() {
    return shotDistance;
  }

  /**
   * @return the way in which shooting will be processed
   */
  public int getShootingAlgorithmType() {
    return shootingAlgorithmType;
  }

  @Override
  public String toString() {
    return String.format("StartShootingActivityPacket (token=%d)", getToken());
  }

  @Override
  protected byte[] payloadToBytes() {
    // This assumes super.payloadToBytes() returns exactly 20 bytes, so the fields land at the
    // offsets in the class layout.
    ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH + EXTRA_PAYLOAD_LENGTH);
    buffer.put(super.payloadToBytes());
    buffer.putShort((short) playerHeight);
    buffer.putShort((short) shotDistance);
    buffer.putShort((short) shootingAlgorithmType);
    // Fills offsets 26 and 27 so the array holds the full 28 bytes.
    buffer.putShort((short) 0); // padding

    return buffer.array();
  }
}
