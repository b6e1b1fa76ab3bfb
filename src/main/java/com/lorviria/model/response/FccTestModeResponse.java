package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class FccTestModeResponse extends AbstractResponse {

    public FccTestModeResponse() {
        super(InvocationType.FccTestMode);
    }

    @Override
    protected String toStringName() {
        return "FccTestModeResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
