/*
 * Defines the reply to a firmware segment, type 0x8002, which adds no payload fields of its own;
 * token and error handling stay with ResponsePacket.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Response to {@link FirmwareSegmentPacket}. It carries no payload fields.
 */
public class FirmwareSegmentResponsePacket extends ResponsePacket {

    public static final int TYPE = 0x8002;

    public FirmwareSegmentResponsePacket(int token, PacketError packetError) {
        super(TYPE, token, packetError);
    }

    public FirmwareSegmentResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        // ResponsePacket has already parsed the frame, so a well-formed frame of any other type is
        // refused here.
        if (getType() != TYPE) {
            throw new PacketFormatException("type is not FirmwareSegmentResponse");
        }
    }

    public String toString() {
        return String.format("FirmwareSegmentResponsePacket (token=%d)", getToken());
    }
}
