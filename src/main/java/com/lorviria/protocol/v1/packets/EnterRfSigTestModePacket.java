/*
 * Builds or parses the command that starts RF signalling test mode; with no payload, the byte
 * constructor only needs CommandPacket's header parse and a type of 0x0402.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Puts the ball into RF signalling test mode. It has no payload.
 */
public class EnterRfSigTestModePacket extends CommandPacket {

    public static final int TYPE = 0x0402;

    public EnterRfSigTestModePacket(int token) {
        super(TYPE, token);
    }

    public EnterRfSigTestModePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EnterRfSigTestMode");
        }
    }

    public String toString() {
        return String.format("EnterRfSigTestModePacket (token=%d)", getToken());
    }
}
