package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class StartRawStreamResponse extends AbstractResponse {

    public StartRawStreamResponse() {
        super(InvocationType.StartRawStream);
    }

    @Override
    protected String toStringName() {
        return "StartRawStreamResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
