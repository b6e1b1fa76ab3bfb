/*
 * Request that carries only the EndShootingActivity invocation type and no payload fields;
 * toString shows its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class EndShootingActivityRequest extends AbstractRequest {

    public EndShootingActivityRequest() {
        super(InvocationType.EndShootingActivity);
    }

    @Override
    public String toString() {
        return String.format("EndShootingActivityRequest(token=%d)", getToken());
    }

}
