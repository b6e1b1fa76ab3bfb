package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class SetRtcResponse extends AbstractResponse {

    public SetRtcResponse() {
        super(InvocationType.SetRtc);
    }

    @Override
    protected String toStringName() {
        return "SetRtcResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
