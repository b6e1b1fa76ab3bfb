/*
 * Builds or parses the reply to an end orientation stream command, which carries the count of
 * notifications sent. Parsing first lets ResponsePacket read the header, then checks the type and,
 * when a payload is present, requires exactly two bytes; payloadToBytes writes the same two bytes
 * back.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

/**
 * Response to {@link EndOrientationStreamPacket}. The two byte payload holds the number of notifications the stream sent.
 */
public class EndOrientationStreamResponsePacket extends ResponsePacket {

    public static final int TYPE = 0x8202;

    private static final int PAYLOAD_LENGTH = 2;

    private final int notificationCount;

    public EndOrientationStreamResponsePacket(int token, PacketError packetError, int notificationCount) {
        super(TYPE, token, packetError);
        this.notificationCount = notificationCount;
    }

    public EndOrientationStreamResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EndOrientationStreamResponse");
        }

        // Without a payload the count falls to 0, so a reply that omits it reads the same as one
        // reporting zero notifications.
        if (isPayloadIncluded()) {
            ByteBuffer payload = getPayloadBuffer(rawData);
            if (payload.remaining() != PAYLOAD_LENGTH) {
                throw new PacketFormatException("EndOrientationStreamResponsePacket payload length is invalid");
            }

            // Masking widens the unsigned 16-bit value, so bytes 0xFF 0xFF give 65535 rather than
            // -1.
            this.notificationCount = payload.getShort() & 0xffff;
        }
        else {
            this.notificationCount = 0;
        }
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    public String toString() {
        return String.format("EndOrientationStreamResponsePacket (token=%d notificationCount=%d)", getToken(), notificationCount);
    }

    // override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        // The cast keeps only the low 16 bits, so a count of 65536 would be sent as 0.
        buffer.putShort((short) notificationCount);
        return buffer.array();
    }
}
