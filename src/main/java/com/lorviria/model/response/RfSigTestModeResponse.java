package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class RfSigTestModeResponse extends AbstractResponse {

    public RfSigTestModeResponse() {
        super(InvocationType.RfSigTestMode);
    }

    @Override
    protected String toStringName() {
        return "RfSigTestModeResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
