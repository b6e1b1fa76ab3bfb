/*
 * Models the sensor's reply to an abort command. It can be built from a token and a PacketError
 * for sending, or parsed from received bytes; parsing leaves the common work to ResponsePacket and
 * only insists on type 0x8008.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Response to {@link AbortPacket}.
 */
public class AbortResponsePacket extends ResponsePacket {
    /**
     * 0x8000 plus AbortPacket.TYPE; the other response types follow the same offset.
     */
    public static final int TYPE = 0x8008;

    public AbortResponsePacket(int token, PacketError packetError) {
        super(TYPE, token, packetError);
    }

    /**
     * BasePacket's length and CRC checks run first through the super chain. A corrupt frame
     * therefore fails with a length or CRC error, and only a well-formed frame of another type
     * reaches the type check.
     */
    public AbortResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not AbortResponse");
        }
    }

    public String toString() {
        return String.format("AbortResponsePacket (token=%d)", getToken());
    }
}
