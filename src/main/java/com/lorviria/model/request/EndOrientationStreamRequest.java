/*
 * Request that carries only the EndOrientationStream invocation type and no payload fields;
 * toString shows its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class EndOrientationStreamRequest extends AbstractRequest {

    public EndOrientationStreamRequest() {
        super(InvocationType.EndOrientationStream);
    }

    @Override
    public String toString() {
        return String.format("EndOrientationStreamRequest(token=%d)", getToken());
    }

}
