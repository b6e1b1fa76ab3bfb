package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class FirmwareFinalizeResponse extends AbstractResponse {

    public FirmwareFinalizeResponse() {
        super(InvocationType.FirmwareFinalize);
    }

    @Override
    protected String toStringName() {
        return "FirmwareFinalizeResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
