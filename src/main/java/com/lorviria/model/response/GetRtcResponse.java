/*
 * Holds the ball's real-time clock as a count of UTC seconds in a signed int; the getter and the
 * text payload both give that count unchanged, with no conversion to a date.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

public class GetRtcResponse extends AbstractResponse {

    private final int utcSeconds;

    public GetRtcResponse(final int utcSeconds) {
        super(InvocationType.GetRtc);
        this.utcSeconds = utcSeconds;
    }

    public int getUtcSeconds() {
        return utcSeconds;
    }

    @Override
    protected String toStringName() {
        return "GetRtcResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("utcSeconds=%d", utcSeconds);
    }
}
