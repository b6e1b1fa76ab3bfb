/*
 * Payload-free command that asks for the ball name. CommandPacket handles the type and token, and
 * the constructor only rejects other types. The reply type 0x800B is this TYPE with the 0x8000
 * response bit set.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

public class GetBallNamePacket extends CommandPacket {

    public final static int TYPE = 0x000B;

    public GetBallNamePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not GetBallName");

        // nothing else to check
    }

    public GetBallNamePacket(int token) {
        super(TYPE, token);
    }

    @Override
    public String toString() {
        return String.format("GetBallNamePacket (token=%d)", getToken());
    }

}
