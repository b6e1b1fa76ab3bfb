package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class AbortResponse extends AbstractResponse {

    public AbortResponse() {
        super(InvocationType.Abort);
    }

    @Override
    protected String toStringName() {
        return "AbortResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
