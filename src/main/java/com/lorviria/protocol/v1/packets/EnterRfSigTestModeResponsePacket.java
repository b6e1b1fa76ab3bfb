/*
 * Builds or parses the acknowledgement of an RF signalling test mode command. Only the token and
 * PacketError are held; the type 0x8402 repeats the command's 0x0402 with bit 0x8000 set, and
 * parsing throws on any mismatch.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Response to {@link EnterRfSigTestModePacket}. It carries no payload fields.
 */
public class EnterRfSigTestModeResponsePacket extends ResponsePacket {

    public static final int TYPE = 0x8402;

    public EnterRfSigTestModeResponsePacket(int token, PacketError packetError) {
        super(TYPE, token, packetError);
    }

    public EnterRfSigTestModeResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EnterRfSigTestModeResponse");
        }
    }

    public String toString() {
        return String.format("EnterRfSigTestModeResponsePacket (token=%d)", getToken());
    }
}
