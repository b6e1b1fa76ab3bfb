/*
 * Requests the StartBandwidthTest invocation; it holds nothing but that type and the inherited
 * token, which stays 0 until setToken.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class StartBandwidthTestRequest extends AbstractRequest {

    public StartBandwidthTestRequest() {
        super(InvocationType.StartBandwidthTest);
    }

    @Override
    public String toString() {
        return String.format("StartBandwidthTestRequest(token=%d)", getToken());
    }

}
