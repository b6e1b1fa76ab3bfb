package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Header-only request. The matching response type 0x800D is this type with the 0x8000 response bit
 * set.
 */
public class GetHardwareDiagPacket extends CommandPacket {

    /**
     * The packet type constant
     */
    public final static int TYPE = 0x000D;

    /**
     * Constructor
     * @param rawData The byte representation of the packet
     * @throws PacketFormatException
     */
    public GetHardwareDiagPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        // verify packet parsed is the intended packet
        if (getType() != TYPE)
            throw new PacketFormatException("type is not GetHardwareDiag");

        // nothing else to check
    }

    /**
     * Builds the request for transmit; it carries no payload fields.
     */
    public GetHardwareDiagPacket(int token) {
        super(TYPE, token);
    }

    @Override
    public String toString() {
        return String.format("GetHardwareDiag (token=%d)", getToken());
    }

}
