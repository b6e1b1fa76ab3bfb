/*
 * Response to the hardware diagnostic command, carrying one 16-bit hardware error word. The word
 * is read only when the error code is NoError and is 0 otherwise. The builder stores any value,
 * and payloadToBytes writes it as the whole 2-byte payload.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

public class GetHardwareDiagResponsePacket extends ResponsePacket {

    /**
     * The packet type constant
     */
    public final static int TYPE = 0x800D;

    /**
     * The payload is just the hardware error word. With the 10-byte minimum this gives a 12-byte
     * transmit frame, which passes ResponsePacket's multiple-of-4 check.
     */
    private static final int PAYLOAD_LENGTH = 2;

    private final short hardwareError;

    public GetHardwareDiagResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        // verify packet parsed is the intended packet
        if (getType() != TYPE)
            throw new PacketFormatException("type is not GetHardwareDiag");

        if (isPayloadIncluded()) {
            ByteBuffer buffer = getPayloadBuffer(rawData);
            if (buffer.remaining() != PAYLOAD_LENGTH)
                throw new PacketFormatException("RtcResponse packet length is invalid");

            // Read as a signed short, so a raw 0xFFFF is returned as -1.
            hardwareError = buffer.getShort();
        } else {
            hardwareError = 0;
        }
    }

    /**
     * Constructor
     * @param token token value
     * @param error error code
     * @param hardwareError hardware error field
     */
    public GetHardwareDiagResponsePacket(int token, PacketError error, short hardwareError) {
        super(TYPE, token, error);
        this.hardwareError = hardwareError;
    }

    /**
     * Hardware error field
     */
    public short getHardwareError() {
        return hardwareError;
    }

    @Override
    public String toString() {
        return String.format("GetHardwareDiagResponse (token=%d)", getToken());
    }

    @Override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        buffer.putShort(hardwareError);
        return buffer.array();
    }

}
