/*
 * Request for the FirmwareSegment invocation that carries one numbered chunk of firmware, at most
 * 1012 bytes, held in its own array. The sequence number and the bytes are set separately, so a
 * caller must set both for each chunk.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class FirmwareSegmentRequest extends AbstractRequest {

    /**
     * This is the upper bound on segment length. A length of 1012 is accepted and 1013 is
     * rejected.
     */
    public static final int FIRMWARE_SEGMENT_MAX_LENGTH = 1012;

    /**
     * Starts as an empty array, so toString reports length=0 before any bytes are set.
     */
    private byte[] firmwareSegment = {};
    private int sequenceNumber = 0;

    public FirmwareSegmentRequest() {
        super(InvocationType.FirmwareSegment);
    }

    /**
     * Returns the stored array itself, so writes to the result change this request's segment.
     */
    public byte[] getFirmareSegment() {
        return firmwareSegment;
    }

    public void setFirmwareBytes(final byte[] firmwareSegment) {
        if (firmwareSegment == null) {
            throw new IllegalArgumentException("firmwareSegment is null");
        }
        // Passes the whole array, so an input longer than 1012 bytes fails the length check.
        setFirmwareBytes(firmwareSegment, 0, firmwareSegment.length);
    }

    public void setFirmwareBytes(final byte[] firmwareSegment, final int start, final int length) {
        if (firmwareSegment == null) {
            throw new IllegalArgumentException("firmwareSegment is null");
        }
        // Only the upper bound is checked here. A negative length fails at array allocation, and a
        // start or length past the end of the source fails inside System.arraycopy.
        if (length > FIRMWARE_SEGMENT_MAX_LENGTH) {
            throw new IllegalArgumentException("firmwareSegment is too long");
        }

        // Copied before it is stored, so a failed copy leaves the previous segment in place.
        byte[] segment = new byte[length];

        System.arraycopy(firmwareSegment, start, segment, 0, length);
        this.firmwareSegment = segment;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(final int sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public String toString() {
        // Reports the stored segment's length, not the length of the source array it was copied
        // from.
        return String.format("FirmwareSegmentRequest(token=%d seq=%d length=%d)", getToken(), sequenceNumber, firmwareSegment.length);
    }

}
