package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Packet requesting system information of W-02 - only possible when not
 * streaming data.
 */
public class SystemInfoPacket extends CommandPacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x0001;

  /**
   * Rejects bytes whose type is not 0x0001. This class adds no fields beyond the base command.
   */
  public SystemInfoPacket(byte[] packetBuffer) throws PacketFormatException {
    super(packetBuffer);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not SystemInfo");
    }
  }

  /**
   * Constructor to request system information from the clock
   *
   * @param newToken arbitrary token chosen by client used to match packet pairs
   */
  public SystemInfoPacket(int newToken) {
    // Type and token only. The class note limits this request to times when no data is streaming.
    super(TYPE, newToken);
  }

  @Override
  public String toString() {
    return String.format("SystemInfo (token=%d)", getToken());
  }
}
