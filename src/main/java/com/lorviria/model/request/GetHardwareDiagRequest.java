/*
 * Request that carries only the GetHardwareDiag invocation type and no payload fields; toString
 * shows its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class GetHardwareDiagRequest extends AbstractRequest {

    public GetHardwareDiagRequest() {
        super(InvocationType.GetHardwareDiag);
    }

    @Override
    public String toString() {
        return String.format("GetHardwareDiagRequest(token=%d)", getToken());
    }

}
