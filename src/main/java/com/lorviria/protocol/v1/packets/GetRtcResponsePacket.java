/*
 * Response with the device clock as a 32-bit seconds count. On NoError the 6-byte payload is a
 * reserved word followed by the seconds; on any other error code the time is 0. payloadToBytes
 * writes the same layout with the reserved word set to 0.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

public class GetRtcResponsePacket extends ResponsePacket {

    public final static int TYPE = 0x8006;

    private static final int PAYLOAD_LENGTH = 2 + 4;

    private final int utcSeconds;

    public GetRtcResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not RtcResponse");

        if (isPayloadIncluded()) {
            ByteBuffer buffer = getPayloadBuffer(rawData);
            if (buffer.remaining() != PAYLOAD_LENGTH)
                throw new PacketFormatException("RtcResponse packet length is invalid");

            buffer.getShort(); // reserved
            // Read as a big-endian signed int: bytes 00 00 01 00 give 256, and a field above
            // 0x7FFFFFFF comes back negative.
            utcSeconds = buffer.getInt();
        } else {
            utcSeconds = 0;
        }
    }

    public GetRtcResponsePacket(int token, PacketError error, int utcSeconds) {
        super(TYPE, token, error);
        this.utcSeconds = utcSeconds;
    }

    public int getUtcSeconds() {
        return utcSeconds;
    }

    @Override
    public String toString() {
        return String.format("RtcResponsePacket (token=%d utc=%d)", getToken(), utcSeconds);
    }

    @Override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        buffer.putShort((short) 0);  // reserved
        buffer.putInt(utcSeconds);
        return buffer.array();
    }

}
