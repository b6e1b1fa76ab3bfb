/*
 * Request that carries only the BleUndirectAdvertisingTest invocation type and no payload fields;
 * toString shows its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class BleUndirectAdvertisingTestRequest extends AbstractRequest {

    public BleUndirectAdvertisingTestRequest() {
        super(InvocationType.BleUndirectAdvertisingTest);
    }

    @Override
    public String toString() {
        return String.format("BleUndirectAdvertisingTestRequest(token=%d)", getToken());
    }

}
