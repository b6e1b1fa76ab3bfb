/*
 * Request that carries only the Status invocation type and no payload fields, even though the
 * class is named GetStatusRequest; toString shows its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class GetStatusRequest extends AbstractRequest {

    /**
     * Polls the device for status information.
     */
    public GetStatusRequest() {
        super(InvocationType.Status);
    }

    @Override
    public String toString() {
        return String.format("GetStatusRequest(token=%d)", getToken());
    }

}
