package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Packet signaling to the clock to run a bandwidth test.
 *
 * <p>
 * Can be used to determine bi-directional throughput.
 * </p>
 */
public class StartBandwidthTestPacket extends CommandPacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x0009;

  /**
   * Rejects bytes whose type field is not 0x0009. This class adds no fields beyond type and token.
   */
  public StartBandwidthTestPacket(byte[] rawData) throws PacketFormatException {
    super(rawData);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartBandwidth");
    }
  }

  /**
   * Constructor to start a bandwidth test on the clock
   *
   * @param newToken arbitrary token chosen by client used to match packet pairs
   */
  public StartBandwidthTestPacket(int newToken) {
    // Builds the outgoing command from the type and the caller's token only.
    super(TYPE, newToken);
  }

  @Override
  public String toString() {
    return String.format("StartBandwidth (token=%d)", getToken());
  }
}
