/*
 * Acknowledges a bandwidth test start under the StartBandwidthTest invocation type; it holds no
 * fields, so toStringPayload returns an empty string.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class StartBandwidthTestResponse extends AbstractResponse {

    public StartBandwidthTestResponse() {
        super(InvocationType.StartBandwidthTest);
    }

    @Override
    protected String toStringName() {
        return "StartBandwidthTestResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
