package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Tells the ball that every firmware segment has been sent. It has no payload.
 */
public class FirmwareFinalizePacket extends CommandPacket {

    public static final int TYPE = 0x0003;

    public FirmwareFinalizePacket(int token) {
        super(TYPE, token);
    }

    public FirmwareFinalizePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not FirmwareFinalize");
        }
    }

    public String toString() {
        return String.format("FirmwareFinalizePacket (token=%d)", getToken());
    }
}
