/*
 * Builds or parses the reply to an end shooting activity command, carrying the activity's highest
 * record id. After ResponsePacket reads the header, the type is checked and a present payload must
 * be exactly two bytes; payloadToBytes writes the id back in two bytes.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

/**
 * Response to {@link EndShootingActivityPacket}. The two byte payload holds the highest record id of the activity.
 */
public class EndShootingActivityResponsePacket extends ResponsePacket {

    public static final int TYPE = 0x8221;

    private static final int PAYLOAD_LENGTH = 2;

    private final int highestRecordId;

    public EndShootingActivityResponsePacket(int token, PacketError packetError, int highestRecordId) {
        super(TYPE, token, packetError);
        this.highestRecordId = highestRecordId;
    }

    public EndShootingActivityResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EndShootingActivityResponse");
        }

        // With no payload the id is set to 0, the same value a payload holding zero would give.
        if (isPayloadIncluded()) {
            ByteBuffer payload = getPayloadBuffer(rawData);
            if (payload.remaining() != PAYLOAD_LENGTH) {
                throw new PacketFormatException("EndShootingActivityResponsePacket payload length is invalid");
            }

            // Read as unsigned 16 bits, so ids run from 0 to 65535 and 0xFF 0xFE gives 65534.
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
        return String.format("EndShootingActivityResponsePacket (token=%d highestRecordId=%d)", getToken(), highestRecordId);
    }

    // override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        // Only the low 16 bits are sent, so an id of 65537 set through the field constructor would
        // go out as 1.
        buffer.putShort((short) highestRecordId);
        return buffer.array();
    }
}
