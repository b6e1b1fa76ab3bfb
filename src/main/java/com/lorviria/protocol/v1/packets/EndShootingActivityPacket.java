/*
 * Builds or parses the command that ends a shooting activity. Sending uses the token constructor;
 * the byte constructor relies on CommandPacket for the header and throws unless the type is
 * 0x0221.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Ends a shooting activity. It has no payload.
 */
public class EndShootingActivityPacket extends CommandPacket {

    public static final int TYPE = 0x0221;

    public EndShootingActivityPacket(int token) {
        super(TYPE, token);
    }

    public EndShootingActivityPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EndShootingActivity");
        }
    }

    public String toString() {
        return String.format("EndShootingActivityPacket (token=%d)", getToken());
    }
}
