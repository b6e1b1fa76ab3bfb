/*
 * Builds or parses the acknowledgement that ends a firmware transfer, holding only a token and a
 * PacketError. Its type 0x8003 is the finalize command's 0x0003 with bit 0x8000 set; parsing
 * throws on any other type.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Response to {@link FirmwareFinalizePacket}. It carries no payload fields.
 */
public class FirmwareFinalizeResponsePacket extends ResponsePacket {

    public static final int TYPE = 0x8003;

    public FirmwareFinalizeResponsePacket(int token, PacketError packetError) {
        super(TYPE, token, packetError);
    }

    public FirmwareFinalizeResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not FirmwareFinalizeResponse");
        }
    }

    public String toString() {
        return String.format("FirmwareFinalizeResponsePacket (token=%d)", getToken());
    }
}
