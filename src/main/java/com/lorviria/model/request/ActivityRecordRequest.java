/*
 * Holds the activity and record ids shared by the two record requests; both are zero by default
 * and stored unchecked.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

/**
 * Asks the ball for one stored record of an activity; the subclasses pick the activity kind.
 */
public abstract class ActivityRecordRequest extends AbstractRequest {

    private long activityId = 0;
    private int recordId = 0;

    public ActivityRecordRequest(final InvocationType type) {
        super(type);
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(final long activityId) {
        this.activityId = activityId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(final int recordId) {
        this.recordId = recordId;
    }

    @Override
    public String toString() {
        // getSimpleName gives the subclass name, so token 2, activityId 7 and recordId 3 print
        // GetShootingActivityRecordRequest(token=2 activityId=7 recordId=3).
        return String.format("%s(token=%d activityId=%d recordId=%d)", getClass().getSimpleName(), getToken(), activityId, recordId);
    }

}
