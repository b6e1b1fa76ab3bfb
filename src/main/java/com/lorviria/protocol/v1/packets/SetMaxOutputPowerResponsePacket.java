/*
 * Response to the set-max-output-power command with no payload beyond the error code that
 * ResponsePacket reads. The transmit constructor takes a token and an error code. The receive
 * constructor rejects any type other than 0x8403.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

public class SetMaxOutputPowerResponsePacket extends ResponsePacket {

    public final static int TYPE = 0x8403;

    /**
     * Constructor (for tx)
     * @param token
     * @param error
     */
    public SetMaxOutputPowerResponsePacket(int token, PacketError error) {
        super(TYPE, token, error);
    }

    /**
     * Constructor (for rx)
     * @param rawData
     * @throws PacketFormatException
     */
    public SetMaxOutputPowerResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not SetMaxOutputPowerResponse");
    }

    @Override
    public String toString() {
        return String.format("SetMaxOutputPowerResponsePacket (token=%d)", getToken());
    }

}
