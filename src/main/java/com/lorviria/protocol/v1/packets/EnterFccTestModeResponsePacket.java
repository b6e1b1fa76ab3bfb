/*
 * Builds or parses the acknowledgement of an FCC test mode command. It carries only a token and a
 * PacketError, and its type is the command's 0x0401 with bit 0x8000 set; parsing throws on any
 * other type.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Response to {@link EnterFccTestModePacket}. It carries no payload fields.
 */
public class EnterFccTestModeResponsePacket extends ResponsePacket {

    public static final int TYPE = 0x8401;

    public EnterFccTestModeResponsePacket(int token, PacketError packetError) {
        super(TYPE, token, packetError);
    }

    public EnterFccTestModeResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EnterFccTestModeResponse");
        }
    }

    public String toString() {
        return String.format("EnterFccTestModeResponsePacket (token=%d)", getToken());
    }
}
