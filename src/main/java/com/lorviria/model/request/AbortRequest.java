/*
 * Request that carries only the Abort invocation type and no payload fields; toString shows its
 * token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class AbortRequest extends AbstractRequest {

    public AbortRequest() {
        super(InvocationType.Abort);
    }

    @Override
    public String toString() {
        return String.format("AbortRequest(token=%d)", getToken());
    }

}
