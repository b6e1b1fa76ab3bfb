package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Packet requesting status of W-02 - only possible when not streaming data.
 */
public class StatusPacket extends CommandPacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x0005;

  /**
   * Rejects bytes whose type is not 0x0005. This class adds no fields to the base command.
   */
  public StatusPacket(byte[] packetBuffer) throws PacketFormatException {
    super(packetBuffer);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StatusPacket");
    }
  }

  /**
   * Constructor to request the status of the clock
   *
   * @param newToken arbitrary token chosen by client used to match packet pairs
   */
  public StatusPacket(int newToken) {
    // Type and token only. The class note limits this request to times when no data is streaming.
    super(TYPE, newToken);
  }

  @Override
  public String toString() {
    return String.format("StatusPacket (token=%d)", getToken());
  }
}
