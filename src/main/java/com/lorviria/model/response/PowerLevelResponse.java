package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class PowerLevelResponse extends AbstractResponse {

    public PowerLevelResponse() {
        super(InvocationType.PowerLevel);
    }

    @Override
    protected String toStringName() {
        return "PowerLevelResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
