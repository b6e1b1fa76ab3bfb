/*
 * Builds or parses the acknowledgement of an FCC transmit/receive mode command, holding just a
 * token and a PacketError. Its type 0x8404 is the command's 0x0404 with bit 0x8000 set, and
 * parsing throws on any other type.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Response to {@link EnterFccTxRxModePacket}. It carries no payload fields.
 */
public class EnterFccTxRxModeResponsePacket extends ResponsePacket {

    public static final int TYPE = 0x8404;

    public EnterFccTxRxModeResponsePacket(int token, PacketError packetError) {
        super(TYPE, token, packetError);
    }

    public EnterFccTxRxModeResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EnterFccTxRxModeResponse");
        }
    }

    public String toString() {
        return String.format("EnterFccTxRxModeResponsePacket (token=%d)", getToken());
    }
}
