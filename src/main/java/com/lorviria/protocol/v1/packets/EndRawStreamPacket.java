/*
 * Builds or parses the command that ends a raw data stream; the byte constructor leaves header
 * parsing to CommandPacket and throws unless the type is 0x0201.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Ends a raw data stream. It has no payload.
 */
public class EndRawStreamPacket extends CommandPacket {

    public static final int TYPE = 0x0201;

    public EndRawStreamPacket(int token) {
        super(TYPE, token);
    }

    public EndRawStreamPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EndRawStream");
        }
    }

    public String toString() {
        return String.format("EndRawStreamPacket (token=%d)", getToken());
    }
}
