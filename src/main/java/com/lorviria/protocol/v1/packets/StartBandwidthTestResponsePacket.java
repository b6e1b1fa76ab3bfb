package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Packet in response to a bandwidth test packet sent to W-02.
 */
public class StartBandwidthTestResponsePacket extends ResponsePacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x8009;

  public StartBandwidthTestResponsePacket(byte[] rawData) throws PacketFormatException {
    super(rawData);

    // The type is checked after the base parse, so a wrong type still fails with
    // PacketFormatException.
    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not StartBandwidthResponse");
    }
  }

  /**
   * Constructor for mocking packets
   *
   * @param token Token that was sent as part of the corresponding {@link StartBandwidthTestPacket}
   * @param err Error code which might result from processing a {@link StartBandwidthTestPacket}
   */
  public StartBandwidthTestResponsePacket(int token, PacketError err) {
    // This class defines no payload fields of its own. Only the token and error code are set.
    super(TYPE, token, err);
  }

  @Override
  public String toString() {
    return String.format("StartBandwidthTestResponse (token=%d)", getToken());
  }
}
