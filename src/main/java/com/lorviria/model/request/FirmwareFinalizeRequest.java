package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

/**
 * Request with no payload; toString reports only the inherited token.
 */
public class FirmwareFinalizeRequest extends AbstractRequest {

    public FirmwareFinalizeRequest() {
        super(InvocationType.FirmwareFinalize);
    }

    @Override
    public String toString() {
        return String.format("FirmwareFinalizeRequest(token=%d)", getToken());
    }

}
