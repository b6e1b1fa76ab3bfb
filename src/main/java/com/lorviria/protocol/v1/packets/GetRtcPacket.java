/*
 * Payload-free command requesting the device clock. CommandPacket handles type and token, and the
 * constructor only rejects other types. The 0x8006 reply is parsed by GetRtcResponsePacket.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

public class GetRtcPacket extends CommandPacket {

    public final static int TYPE = 0x0006;

    public GetRtcPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not GetRtc");

        // nothing else to check
    }

    public GetRtcPacket(int token) {
        super(TYPE, token);
    }

    @Override
    public String toString() {
        return String.format("GetRtcPacket (token=%d)", getToken());
    }

}
