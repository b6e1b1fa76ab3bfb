package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Ends the bandwidth test.
 */
public class EndBandwidthTestPacket extends CommandPacket {
    public static final int TYPE = 0x000A;

    public EndBandwidthTestPacket(int token) {
        super(TYPE, token);
    }

    /**
     * Accepts only type 0x000A after BasePacket's length and CRC checks; the response type is 0x800A.
     */
    public EndBandwidthTestPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not StopBandwidth");
        }
    }

    public String toString() {
        return String.format("EndBandwidth (token=%d)", getToken());
    }
}
