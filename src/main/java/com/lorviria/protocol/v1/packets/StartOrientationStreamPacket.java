package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Packet telling W-02 to start orientation (X, Y, Z) data as a stream, not
 * storing off raw data.
 */
public class StartOrientationStreamPacket extends ActivityStartPacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x0102;

  /**
   * Only the type is checked here. This class adds no fields beyond the base activity-start
   * payload.
   */
  public StartOrientationStreamPacket(byte[] packetBuffer) throws PacketFormatException {
    super(packetBuffer);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartOrientationStream");
    }
  }

  /**
   * Constructor for activity start packet
   *
   * @param newToken arbitrary token chosen by client used to match packet pairs
   * @param newActivityResultMode whether data store and forward or realtime stream is
   *   desired
   * @param newActivitySizeRaw how long the activity should be (in milliseconds for realtime mode) or
   *   number of dribbles for store and forward mode
   * @param newNotificationInterval how often to send stream updates
   */
  public StartOrientationStreamPacket(
      int newToken,
      int newActivityResultMode,
      long newActivitySizeRaw,
      long newNotificationInterval) {

    // Unlike the raw stream packet, the result mode and notification interval here come from the
    // caller.
    super(
        TYPE,
        newToken,
        0,
        0,
        newActivityResultMode,
        newActivitySizeRaw,
        newNotificationInterval);
  }

  @Override
  public String toString() {
    return String.format("StartOrientationStreamPacket (token=%d)", getToken());
  }
}
