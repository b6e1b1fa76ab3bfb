package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class MaxOutputPowerResponse extends AbstractResponse {

    public MaxOutputPowerResponse() {
        super(InvocationType.MaxOutputPower);
    }

    @Override
    protected String toStringName() {
        return "MaxOutputPowerResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
