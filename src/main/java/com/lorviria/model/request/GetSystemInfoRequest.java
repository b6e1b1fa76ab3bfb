/*
 * Requests the SystemInfo invocation; it holds nothing but that type and the inherited token, 0
 * until setToken.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class GetSystemInfoRequest extends AbstractRequest {

    public GetSystemInfoRequest() {
        super(InvocationType.SystemInfo);
    }

    @Override
    public String toString() {
        return String.format("GetSystemInfoRequest(token=%d)", getToken());
    }

}
