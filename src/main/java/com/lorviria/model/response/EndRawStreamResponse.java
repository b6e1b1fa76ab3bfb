/*
 * Response carrying a notification count fixed at construction, with no setter; token and status
 * come later through the inherited setters. toString appends it, so 30 gives
 * EndRawStreamResponse(token=6 status=<status> notificationCount=30).
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

public class EndRawStreamResponse extends AbstractResponse {

    private final int notificationCount;

    public EndRawStreamResponse(final int notificationCount) {
        super(InvocationType.EndRawStream);
        this.notificationCount = notificationCount;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    @Override
    protected String toStringName() {
        return "EndRawStreamResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("notificationCount=%d", notificationCount);
    }
}
