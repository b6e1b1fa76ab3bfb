/*
 * Request that carries only the EndRawStream invocation type and no payload fields; toString shows
 * its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class EndRawStreamRequest extends AbstractRequest {

    public EndRawStreamRequest() {
        super(InvocationType.EndRawStream);
    }

    @Override
    public String toString() {
        return String.format("EndRawStreamRequest(token=%d)", getToken());
    }

}
