/*
 * Returns the id given to a newly started shooting activity, kept in a long and printed through
 * %d, for example activityId=7 under the StartShootingActivity invocation type.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

public class StartShootingActivityResponse extends AbstractResponse {

    private final long activityId;

    public StartShootingActivityResponse(final long activityId) {
        super(InvocationType.StartShootingActivity);
        this.activityId = activityId;
    }

    public long getActivityId() {
        return activityId;
    }

    @Override
    protected String toStringName() {
        return "StartShootingActivityResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("activityId=%d", activityId);
    }
}
