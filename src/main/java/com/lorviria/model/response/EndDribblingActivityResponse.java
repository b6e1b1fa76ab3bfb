/*
 * Response carrying one int fixed at construction, with no setter; token and status come later
 * through the inherited setters. toString appends it, so 12 gives
 * EndDribblingActivityResponse(token=4 status=<status> highestRecordId=12).
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

public class EndDribblingActivityResponse extends AbstractResponse {

    private final int highestRecordId;

    public EndDribblingActivityResponse(final int highestRecordId) {
        super(InvocationType.EndDribblingActivity);
        this.highestRecordId = highestRecordId;
    }

    public int getHighestRecordId() {
        return highestRecordId;
    }

    @Override
    protected String toStringName() {
        return "EndDribblingActivityResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("highestRecordId=%d", highestRecordId);
    }
}
