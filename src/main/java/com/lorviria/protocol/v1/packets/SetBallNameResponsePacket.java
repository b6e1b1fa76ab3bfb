/*
 * Response to SetBallNamePacket with no payload of its own. ResponsePacket reads the error code,
 * and this class only checks that the type is 0x800C, the command type 0x000C with the 0x8000
 * response bit set.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

public class SetBallNameResponsePacket extends ResponsePacket {

    public final static int TYPE = 0x800C;

    public SetBallNameResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not SetBallNameResponse");

        // nothing to check
    }

    public SetBallNameResponsePacket(int token, PacketError error) {
        super(TYPE, token, error);
    }

    @Override
    public String toString() {
        return String.format("SetBallNameResponsePacket (token=%d)", getToken());
    }

}
