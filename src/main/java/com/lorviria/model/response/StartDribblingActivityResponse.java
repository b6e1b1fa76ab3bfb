/*
 * Returns the id given to a newly started dribbling activity. The id is kept in a long and printed
 * as activityId followed by the number, for example activityId=42.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

public class StartDribblingActivityResponse extends AbstractResponse {

    private final long activityId;

    public StartDribblingActivityResponse(final long activityId) {
        super(InvocationType.StartDribblingActivity);
        this.activityId = activityId;
    }

    public long getActivityId() {
        return activityId;
    }

    @Override
    protected String toStringName() {
        return "StartDribblingActivityResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("activityId=%d", activityId);
    }
}
