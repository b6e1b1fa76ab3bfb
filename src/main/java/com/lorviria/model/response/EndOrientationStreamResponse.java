/*
 * Response carrying a notification count fixed at construction, with no setter; token and status
 * come later through the inherited setters. toString appends it, so 30 gives
 * EndOrientationStreamResponse(token=5 status=<status> notificationCount=30).
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

public class EndOrientationStreamResponse extends AbstractResponse {

    private final int notificationCount;

    public EndOrientationStreamResponse(final int notificationCount) {
        super(InvocationType.EndOrientationStream);
        this.notificationCount = notificationCount;
    }

    public int getNotificationCount() {
        return notificationCount;
    }

    @Override
    protected String toStringName() {
        return "EndOrientationStreamResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("notificationCount=%d", notificationCount);
    }
}
