/*
 * Base for commands that start an activity: it holds a user id, UTC time, notify method, activity
 * limit and notify interval, and converts them to and from a fixed 20-byte big-endian payload.
 * Both constructors send every field through the private setters, so the unsigned 32-bit masking
 * is the same whether values come from a caller or from the wire. The packet type is supplied and
 * checked by subclasses.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

public abstract class ActivityStartPacket extends CommandPacket {

    public static final int TIME_BASED_LIMIT = 0;
    public static final int EVENT_BASED_LIMIT = 1;

    public static final int TIME_BASED_TRIGGER = 0;
    public static final int EVENT_BASED_TRIGGER = 2;

    public static final int EVENT_INTERVAL_MIN = 1;
    public static final int EVENT_LIMIT_MIN = 1;
    public static final int TIME_INTERVAL_MIN = 100;
    public static final int TIME_LIMIT_MIN = 100;

    /**
     * Layout: user id in bytes 0-3, UTC time in 4-7, spare in 8-9, notify method in 10-11,
     * activity limit in 12-15 and notify interval in 16-19. This payload alone gives a 28-byte
     * packet, a multiple of 4 as BasePacket requires.
     */
    protected static final int PAYLOAD_LENGTH = 20;

    private long userId; // 32-bit int
    private long utcTime; // 32-bit int
    private int notifyMethod;  // 16-bit int
    private long activityLimit;  // 32-bit int
    private long notifyInterval;  // 32-bit int

    public ActivityStartPacket(int type, int token, long userId, long utcTime, int notifyMethod, long activityLimit, long notifyInterval) {
        super(type, token);

        setUserId(userId);
        setUtcTime(utcTime);
        setNotifyMethod(notifyMethod);
        setActivityLimit(activityLimit);
        setNotifyInterval(notifyInterval);
    }

    /**
     * Only the payload length is checked here, not the packet type. Subclasses whose fields follow
     * these 20 bytes check the rest.
     */
    public ActivityStartPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        ByteBuffer payload = getPayloadBuffer(rawData);
        if(payload.remaining() < PAYLOAD_LENGTH) {
            throw new PacketFormatException("ActivityStartPacket length is incorrect");
        }

        // getInt returns a signed int that the setters widen and mask, so wire bytes FF FF FF FF
        // become 4294967295 rather than -1. The reads must stay in this order, because each one
        // advances the buffer position.
        setUserId(payload.getInt());
        setUtcTime(payload.getInt());
        payload.getShort();  // don't use spare
        // Masking with 0xffff keeps the notify method in the range 0 to 65535.
        setNotifyMethod(payload.getShort() & 0xffff);
        setActivityLimit(payload.getInt());
        setNotifyInterval(payload.getInt());
    }

    public long getUserId() {
        return userId;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public int getNotifyMethod() {
        return notifyMethod;
    }

    public long getActivityLimit() {
        return activityLimit;
    }

    public long getNotifyInterval() {
        return notifyInterval;
    }

    /**
     * Only the low 32 bits are kept, so a caller's 0x100000005L is stored as 5.
     */
    private void setUserId(long userId) {
        this.userId = userId & 0xFFFFFFFFL;
    }

    private void setUtcTime(long utcTime) {
        this.utcTime = utcTime & 0xFFFFFFFFL;
    }

    /**
     * Unlike the other setters this one applies no mask. A caller's value outside 0 to 65535 is
     * kept as given and is only cut to 16 bits by the cast when serialized.
     */
    private void setNotifyMethod(int notifyMethod) {
        this.notifyMethod = notifyMethod;
    }

    private void setActivityLimit(long activityLimit) {
        this.activityLimit = activityLimit & 0xFFFFFFFFL;
    }

    private void setNotifyInterval(long notifyInterval) {
        this.notifyInterval = notifyInterval & 0xFFFFFFFFL;
    }

    // override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);

        buffer.putInt((int) userId);
        buffer.putInt((int) utcTime);
        // The spare field is always sent as zero, whatever value was received.
        buffer.putShort((short) 0);  // don't use spare
        buffer.putShort((short) notifyMethod);
        buffer.putInt((int) activityLimit);
        buffer.putInt((int) notifyInterval);

        return buffer.array();
    }
}
