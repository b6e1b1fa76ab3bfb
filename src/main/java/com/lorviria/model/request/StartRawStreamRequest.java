/*
 * Extends AbstractRequest directly, so it has no limit basis or notification trigger, only a
 * duration in milliseconds, zero by default and unchecked; toString prints it as durationMs.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class StartRawStreamRequest extends AbstractRequest {

    private long activityDurationMs = 0;

    public StartRawStreamRequest() {
        super(InvocationType.StartRawStream);
    }

    public long getActivityDurationMs() {
        return activityDurationMs;
    }

    public void setActivityDurationMs(final long activityDurationMs) {
        this.activityDurationMs = activityDurationMs;
    }

    @Override
    public String toString() {
        return String.format("StartRawStreamRequest(token=%d durationMs=%d)", getToken(), activityDurationMs);
    }

}
