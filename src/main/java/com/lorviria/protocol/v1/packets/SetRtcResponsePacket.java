/*
 * Response to SetRtcPacket carrying only the error code that ResponsePacket reads. Parsing checks
 * that the type is 0x8007, and the builder takes a token and an error code with nothing else to
 * encode.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

public class SetRtcResponsePacket extends ResponsePacket {

    public final static int TYPE = 0x8007;

    public SetRtcResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not SetRtcResponse");

        // nothing to check
    }

    public SetRtcResponsePacket(int token, PacketError error) {
        super(TYPE, token, error);
    }

    @Override
    public String toString() {
        return String.format("SetRtcResponsePacket (token=%d)", getToken());
    }

}
