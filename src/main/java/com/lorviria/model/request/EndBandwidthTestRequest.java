/*
 * Request that carries only the EndBandwidthTest invocation type and no payload fields; toString
 * shows its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class EndBandwidthTestRequest extends AbstractRequest {

    public EndBandwidthTestRequest() {
        super(InvocationType.EndBandwidthTest);
    }

    @Override
    public String toString() {
        return String.format("EndBandwidthTestRequest(token=%d)", getToken());
    }

}
