package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * No payload fields. Transmit uses ResponsePacket's two zero bytes, so the packet is always 12
 * bytes. 0x8004 is PowerControl's 0x0004 with the response bit set.
 */
public class PowerControlResponsePacket extends ResponsePacket {

    /**
     * The packet type constant
     */
    public final static int TYPE = 0x8004;

    /**
     * Constructor
     * @param rawData The byte representation of the packet
     * @throws PacketFormatException
     */
    public PowerControlResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        // verify packet parsed is the intended packet
        if (getType() != TYPE)
            throw new PacketFormatException("type is not PowerControlResponsePacket");

        // nothing else to check
    }

    /**
     * Constructor
     * @param token The token value
     */
    public PowerControlResponsePacket(int token, PacketError error) {
        super(TYPE, token, error);
    }

    @Override
    public String toString() {
        return String.format("PowerControlResponsePacket (token=%d)", getToken());
    }

}
