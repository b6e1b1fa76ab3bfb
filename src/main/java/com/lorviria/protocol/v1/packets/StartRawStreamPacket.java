package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Packet telling W-02 to start raw IMU stream mode, where the activity size is in milliseconds.
 *
 * <p>
 * <b>Note:</b> Notification interval is ignored for raw mode.
 * </p>
 */
public class StartRawStreamPacket extends ActivityStartPacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x0101;

  /**
   * Only the type is checked here. This class adds no payload fields.
   */
  public StartRawStreamPacket(byte[] packetBytes) throws PacketFormatException {
    super(packetBytes);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartRawStream");
    }
  }

  /**
   * Constructor for activity start packet
   *
   * @param newToken arbitrary token chosen by client used to match packet pairs
   * @param newActivitySizeRaw how many milliseconds this activity should last
   */
  public StartRawStreamPacket(int newToken, long newActivitySizeRaw) {
    // The result mode and notification interval are fixed here, not taken from the caller. The
    // class note says the interval is ignored in raw mode.
    super(
        TYPE,
        newToken,
        0,
        0,
        2,
        newActivitySizeRaw,
        1);
  }

  @Override
  public String toString() {
    return String.format("StartRawStreamPacket (token=%d)", getToken());
  }
}
