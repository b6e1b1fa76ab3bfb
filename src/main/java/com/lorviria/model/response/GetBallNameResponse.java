package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * The name is the ball's whole 48-byte name field; unused bytes are zero.
 */
public class GetBallNameResponse extends AbstractResponse {

    private final byte[] ballName;

    public GetBallNameResponse(final byte[] ballName) {
        super(InvocationType.GetBallName);
        this.ballName = ballName;
    }

    public byte[] getBallName() {
        return ballName;
    }

    @Override
    protected String toStringName() {
        return "GetBallNameResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("length=%d", ballName.length);
    }
}
