package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

public class AbortPacket extends CommandPacket {
    public static final int TYPE = 0x0008;

    public AbortPacket(int token) {
        super(TYPE, token);
    }

    /**
     * Parses through BasePacket, which rejects short or bad-CRC frames, then rejects any type
     * other than 0x0008.
     */
    public AbortPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not Abort");
        }
    }

    public String toString() {
        return String.format("AbortPacket (token=%d)", getToken());
    }
}
