/*
 * Request that carries only the GetBallName invocation type and no payload fields; toString shows
 * its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class GetBallNameRequest extends AbstractRequest {

    public GetBallNameRequest() {
        super(InvocationType.GetBallName);
    }

    @Override
    public String toString() {
        return String.format("GetBallNameRequest(token=%d)", getToken());
    }

}
