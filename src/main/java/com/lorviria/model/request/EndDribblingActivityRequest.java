/*
 * Request that carries only the EndDribblingActivity invocation type and no payload fields;
 * toString shows its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class EndDribblingActivityRequest extends AbstractRequest {

    public EndDribblingActivityRequest() {
        super(InvocationType.EndDribblingActivity);
    }

    @Override
    public String toString() {
        return String.format("EndDribblingActivityRequest(token=%d)", getToken());
    }

}
