/*
 * The field starts as an empty array and the setter refuses null, so toString's length never
 * fails.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

/**
 * Carries the ball name as bytes. The packet refuses a name longer than 48 bytes.
 */
public class SetBallNameRequest extends AbstractRequest {

    private byte[] ballName = {};

    public SetBallNameRequest() {
        super(InvocationType.SetBallName);
    }

    public byte[] getBallName() {
        return ballName;
    }

    public void setBallName(final byte[] ballName) {
        if (ballName == null) {
            throw new IllegalArgumentException("ballName is null");
        }
        // Keeps the caller's array itself, so later edits to it change what this request holds;
        // "Practice ball" in UTF-8 gives length=13.
        this.ballName = ballName;
    }

    @Override
    public String toString() {
        return String.format("SetBallNameRequest(token=%d length=%d)", getToken(), ballName.length);
    }

}
