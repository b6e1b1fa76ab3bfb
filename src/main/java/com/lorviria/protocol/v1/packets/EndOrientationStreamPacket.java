/*
 * Builds or parses the command that ends an orientation stream. The token constructor is used for
 * sending; the byte constructor lets CommandPacket parse the header and then rejects any type
 * other than 0x0202.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Ends an orientation stream. It has no payload.
 */
public class EndOrientationStreamPacket extends CommandPacket {

    public static final int TYPE = 0x0202;

    public EndOrientationStreamPacket(int token) {
        super(TYPE, token);
    }

    public EndOrientationStreamPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EndOrientationStream");
        }
    }

    public String toString() {
        return String.format("EndOrientationStreamPacket (token=%d)", getToken());
    }
}
