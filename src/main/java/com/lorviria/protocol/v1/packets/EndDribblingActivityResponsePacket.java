/*
 * Replies to the end-dribbling command with the highest record id of the finished activity. The id
 * is kept as an unsigned 16-bit value and sent as a two-byte big-endian payload; when parsing, the
 * payload is read only if isPayloadIncluded reports one.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

/**
 * Response to {@link EndDribblingActivityPacket}. The two byte payload holds the highest record id of the activity.
 */
public class EndDribblingActivityResponsePacket extends ResponsePacket {
    /**
     * 0x8000 plus EndDribblingActivityPacket.TYPE.
     */
    public static final int TYPE = 0x8220;

    private static final int PAYLOAD_LENGTH = 2;

    private final int highestRecordId;

    /**
     * The id is stored unmasked here. Serialization cuts it to 16 bits, so 70000 goes out as 4464
     * (70000 - 65536).
     */
    public EndDribblingActivityResponsePacket(int token, PacketError packetError, int highestRecordId) {
        super(TYPE, token, packetError);
        this.highestRecordId = highestRecordId;
    }

    public EndDribblingActivityResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EndDribblingActivityResponse");
        }

        // A payload that is present must be exactly two bytes. Without one the id defaults to 0,
        // which is also a possible real id.
        if(isPayloadIncluded()) {
            ByteBuffer payload = getPayloadBuffer(rawData);
            if(payload.remaining() != PAYLOAD_LENGTH) {
                throw new PacketFormatException("EndDribblingActivityResponsePacket payload length is invalid");
            }

            // Masking gives 0 to 65535, so wire bytes FF FF read as 65535.
            this.highestRecordId = payload.getShort() & 0xffff;
        }
        else {
            this.highestRecordId = 0;
        }
    }

    public int getHighestRecordId() {
        return highestRecordId;
    }

    public String toString() {
        return String.format("EndDribblingActivityResponsePacket (token=%d)", getToken());
    }

    // override
    protected byte[] payloadToBytes() {
        // Two bytes are always produced, even for a packet parsed from a frame without a payload,
        // in which case 0 is written.
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        buffer.putShort((short) highestRecordId);
        return buffer.array();
    }
}
