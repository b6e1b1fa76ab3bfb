package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class SetBallNameResponse extends AbstractResponse {

    public SetBallNameResponse() {
        super(InvocationType.SetBallName);
    }

    @Override
    protected String toStringName() {
        return "SetBallNameResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
