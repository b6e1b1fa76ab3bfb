package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class EndBandwidthTestResponse extends AbstractResponse {

    public EndBandwidthTestResponse() {
        super(InvocationType.EndBandwidthTest);
    }

    @Override
    protected String toStringName() {
        return "EndBandwidthTestResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
