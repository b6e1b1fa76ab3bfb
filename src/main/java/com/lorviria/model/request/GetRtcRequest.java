/*
 * Request that carries only the GetRtc invocation type and no payload fields; toString shows its
 * token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class GetRtcRequest extends AbstractRequest {

    public GetRtcRequest() {
        super(InvocationType.GetRtc);
    }

    @Override
    public String toString() {
        return String.format("GetRtcRequest(token=%d)", getToken());
    }

}
