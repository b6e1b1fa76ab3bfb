package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class FirmwareSegmentResponse extends AbstractResponse {

    public FirmwareSegmentResponse() {
        super(InvocationType.FirmwareSegment);
    }

    @Override
    protected String toStringName() {
        return "FirmwareSegmentResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
