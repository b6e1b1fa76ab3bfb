package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class FccTxRxModeResponse extends AbstractResponse {

    public FccTxRxModeResponse() {
        super(InvocationType.FccTxRxMode);
    }

    @Override
    protected String toStringName() {
        return "FccTxRxModeResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
