package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

public class EndDribblingActivityPacket extends CommandPacket {
	
    /**
     * 544 is 0x220; the response type 33312 is 0x8220, which is this value plus 0x8000.
     */
    public static final int TYPE = 544;

    public EndDribblingActivityPacket(int token) {
        super(TYPE, token);
    }

    public EndDribblingActivityPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EndDribblingActivity");
        }
    }

    public String toString() {
        return String.format("EndDribblingActivityPacket (token=%d)", getToken());
    }

}
