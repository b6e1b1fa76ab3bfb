/*
 * Decodes the sensor's dribbling statistics for one activity record from a received frame; there
 * is no constructor for building one. After the type check the payload must be exactly 46 bytes,
 * read in a fixed big-endian order with each counter masked to an unsigned value. If
 * isPayloadIncluded reports no payload, every field is zero and isLastNotification is false.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

/**
 * Contains the dribbling summary and statistics information of a dribble activity record.
 * All fields are in big endian.
 */
public class DribblingDataResponsePacket extends ResponsePacket {
    public static final int TYPE = 0x8320;

    /**
     * The 46 bytes are 2 for the last flag, 4 for the activity id, 2 for the record id, 2 spare, 5
     * × 4 for the sample counts and total dribbles, 7 × 2 for the consecutive, speed, intensity
     * and restart values, and 2 spare.
     */
    private static final int PAYLOAD_LENGTH = 46;

    /**
     * Every field is final, so each must be assigned in both branches of the constructor. A new
     * field needs both a wire read and a zero default.
     */
    private final boolean isLastNotification;
    private final long activityId;
    private final int recordId;
    private final long sampleCountToFirstDribble;
    private final long sampleCountToLastDribble;
    private final long sampleCountToBufferEnd;
    private final long sampleCountInControl;
    private final long totalDribbles;
    private final int maxConsecutiveDribbles;
    private final int currentConsecutiveDribbles;
    private final int averageConsecutiveDribbles;
    private final int averageDribbleSpeed;
    private final int dribbleIntensityMovingAverage;
    private final int dribbleIntensityActivityAverage;
    private final int dribbleRestartCount;

    public DribblingDataResponsePacket(byte[] packetBytes) throws PacketFormatException {
        super(packetBytes);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not DribblingDataResponse");
        }

        if(isPayloadIncluded()) {
            ByteBuffer payload = getPayloadBuffer(packetBytes);
            if(payload.remaining() != PAYLOAD_LENGTH) {
                throw new PacketFormatException("DribblingDataResponse packet length is invalid");
            }

            // Any non-zero 16-bit value counts as true, so 0x0001 and 0xFFFF both give true.
            this.isLastNotification = payload.getShort() != 0;
            // Payload offsets: activity id at 2-5, record id at 6-7, spare at 8-9, the four sample
            // counts at 10, 14, 18 and 22, and total dribbles at 26. Reordering any read would
            // shift every later field.
            this.activityId = payload.getInt() & 0xFFFFFFFFL;
            this.recordId = payload.getShort() & 0xffff;
            payload.getShort(); // spare 2 bytes
            this.sampleCountToFirstDribble = payload.getInt() & 0xFFFFFFFFL;
            this.sampleCountToLastDribble = payload.getInt() & 0xFFFFFFFFL;
            this.sampleCountToBufferEnd = payload.getInt() & 0xFFFFFFFFL;
            this.sampleCountInControl = payload.getInt() & 0xFFFFFFFFL;
            this.totalDribbles = payload.getInt() & 0xFFFFFFFFL;
            // The seven 16-bit values sit at offsets 30 through 43, and two spare bytes end the
            // payload at 46. Masking turns a wire 0xFFFF into 65535 rather than -1.
            this.maxConsecutiveDribbles = payload.getShort() & 0xffff;
            this.currentConsecutiveDribbles = payload.getShort() & 0xffff;
            this.averageConsecutiveDribbles = payload.getShort() & 0xffff;
            this.averageDribbleSpeed = payload.getShort() & 0xffff;
            this.dribbleIntensityMovingAverage = payload.getShort() & 0xffff;
            this.dribbleIntensityActivityAverage = payload.getShort() & 0xffff;
            this.dribbleRestartCount = payload.getShort() & 0xffff;
            payload.getShort(); // spare 2 bytes
        }
        else {
            // These zero defaults make a frame with no payload look the same, through the getters,
            // as one that reports genuine zero counts.
            this.isLastNotification = false;
            this.activityId = 0L;
            this.recordId = 0;
            this.sampleCountToFirstDribble = 0L;
            this.sampleCountToLastDribble = 0L;
            this.sampleCountToBufferEnd = 0L;
            this.sampleCountInControl = 0L;
            this.totalDribbles = 0L;
            this.maxConsecutiveDribbles = 0;
            this.currentConsecutiveDribbles = 0;
            this.averageConsecutiveDribbles = 0;
            this.averageDribbleSpeed = 0;
            this.dribbleIntensityMovingAverage = 0;
            this.dribbleIntensityActivityAverage = 0;
            this.dribbleRestartCount = 0;
        }
    }

    public boolean isLastNotification() {
        return isLastNotification;
    }

    public long getActivityId() {
        return activityId;
    }

    public int getRecordId() {
        return recordId;
    }

    public long getSampleCountToFirstDribble() {
        return sampleCountToFirstDribble;
    }

    public long getSampleCountToLastDribble() {
        return sampleCountToLastDribble;
    }

    public long getSampleCountToBufferEnd() {
        return sampleCountToBufferEnd;
    }

    public long getSampleCountInControl() {
        return sampleCountInControl;
    }

    public long getTotalDribbles() {
        return totalDribbles;
    }

    public int getMaxConsecutiveDribbles() {
        return maxConsecutiveDribbles;
    }

    public int getCurrentConsecutiveDribbles() {
        return currentConsecutiveDribbles;
    }

    public int getAverageConsecutiveDribbles() {
        return averageConsecutiveDribbles;
    }

    public int getAverageDribbleSpeed() {
        return averageDribbleSpeed;
    }

    public int getDribbleIntensityMovingAverage() {
        return dribbleIntensityMovingAverage;
    }

    public int getDribbleIntensityActivityAverage() {
        return dribbleIntensityActivityAverage;
    }

    public int getDribbleRestartCount() {
        return dribbleRestartCount;
    }

    public String toString() {
        return String.format("DribblingDataResponsePacket (token=%d)", getToken());
    }
}
