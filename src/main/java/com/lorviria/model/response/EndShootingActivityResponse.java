/*
 * Holds the highest record id reported when a shooting activity ends, tagged with the
 * EndShootingActivity invocation type so the shared response base can identify it and build its
 * text form.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

public class EndShootingActivityResponse extends AbstractResponse {

    private final int highestRecordId;

    public EndShootingActivityResponse(final int highestRecordId) {
        super(InvocationType.EndShootingActivity);
        this.highestRecordId = highestRecordId;
    }

    public int getHighestRecordId() {
        return highestRecordId;
    }

    @Override
    protected String toStringName() {
        return "EndShootingActivityResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("highestRecordId=%d", highestRecordId);
    }
}
