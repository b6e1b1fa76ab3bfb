/*
 * Acknowledges an orientation stream start under the StartOrientationStream invocation type; with
 * no fields to show, toStringPayload returns an empty string.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class StartOrientationStreamResponse extends AbstractResponse {

    public StartOrientationStreamResponse() {
        super(InvocationType.StartOrientationStream);
    }

    @Override
    protected String toStringName() {
        return "StartOrientationStreamResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
