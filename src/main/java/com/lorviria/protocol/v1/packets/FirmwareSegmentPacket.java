package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

/**
 * Carries one segment of a firmware image. Payload layout, big endian: sequence number (2),
 * segment length (2), the segment bytes, then zero bytes up to a multiple of 4 so that the frame
 * length stays divisible by 4. A full 1012-byte segment makes a 1024-byte frame.
 */
public class FirmwareSegmentPacket extends CommandPacket {

    public static final int TYPE = 0x0002;

    public static final int MAX_SEGMENT_LENGTH = 1012;

    private static final int HEADER_LENGTH = 4;

    private final int sequenceNumber;
    private final byte[] segment;

    public FirmwareSegmentPacket(int token, int sequenceNumber, byte[] segment) {
        super(TYPE, token);

        if (segment.length > MAX_SEGMENT_LENGTH) {
            throw new IllegalArgumentException("firmware segment is too long");
        }

        this.sequenceNumber = sequenceNumber & 0xffff;
        this.segment = segment;
    }

    public FirmwareSegmentPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not FirmwareSegment");
        }

        ByteBuffer payload = getPayloadBuffer(rawData);
        if (payload.remaining() < HEADER_LENGTH) {
            throw new PacketFormatException("FirmwareSegment packet length is invalid");
        }

        sequenceNumber = payload.getShort() & 0xffff;
        int length = payload.getShort() & 0xffff;
        // The padding after the segment is fewer than 4 bytes.
        if (length > MAX_SEGMENT_LENGTH || payload.remaining() < length || payload.remaining() - length >= 4) {
            throw new PacketFormatException("FirmwareSegment segment length is invalid");
        }

        segment = new byte[length];
        payload.get(segment);
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public byte[] getSegment() {
        return segment;
    }

    public String toString() {
        return String.format("FirmwareSegmentPacket (token=%d seq=%d length=%d)", getToken(), sequenceNumber, segment.length);
    }

    // override
    protected byte[] payloadToBytes() {
        int padded = (HEADER_LENGTH + segment.length + 3) / 4 * 4;
        ByteBuffer buffer = ByteBuffer.allocate(padded);
        buffer.putShort((short) sequenceNumber);
        buffer.putShort((short) segment.length);
        buffer.put(segment);
        return buffer.array();
    }
}
