/*
 * Base for commands that ask for one record of an activity: it holds a 32-bit activity id and a
 * 16-bit record id, read from an exactly 8-byte payload and written back in the same big-endian
 * order. No packet type is checked here, so subclasses must do that.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

public abstract class ActivityGetDataPacket extends CommandPacket {
    private static final int PAYLOAD_LENGTH = 8;

    private final long activityId;  // 32-bit actually
    private int recordId;           // 16-bit actually

    public ActivityGetDataPacket(int type, int token, long activityId, int recordId) {
        super(type, token);

        this.activityId = activityId;
        this.recordId = recordId;
    }

    public ActivityGetDataPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        ByteBuffer payload = getPayloadBuffer(rawData);
        if(payload.remaining() != PAYLOAD_LENGTH) {
            throw new PacketFormatException("ActivityGetData packet length is invalid");
        }

        // Masking keeps both ids unsigned. Bytes FF FF FF FF read by getInt as -1 become
        // 4294967295, and the record id spans 0 to 65535. The last two of the eight payload bytes
        // are never read.
        activityId = payload.getInt() & 0xFFFFFFFFL;
        recordId = payload.getShort() & 0xffff;
    }

    public long getActivityId() {
        return activityId;
    }

    public int getRecordId() {
        return recordId;
    }

    public String toString() {
        return String.format("ActivityGetDataPacket (token=%d)", getToken());
    }

    protected byte[] payloadToBytes() {
        // Eight bytes are allocated but only six are written, so the last two stay zero. With the
        // 4-byte header and 4-byte CRC the packet is 16 bytes, which passes BasePacket's
        // divisible-by-4 check; the casts keep only the low 32 and 16 bits.
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);

        buffer.putInt((int) activityId);
        buffer.putShort((short) recordId);

        return buffer.array();
    }
}
