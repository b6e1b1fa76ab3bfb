/*
 * Requests the RfSigTestMode invocation; it holds nothing but that type and the inherited token, 0
 * until setToken.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class RfSigTestModeRequest extends AbstractRequest {

    public RfSigTestModeRequest() {
        super(InvocationType.RfSigTestMode);
    }

    @Override
    public String toString() {
        return String.format("RfSigTestModeRequest(token=%d)", getToken());
    }

}
