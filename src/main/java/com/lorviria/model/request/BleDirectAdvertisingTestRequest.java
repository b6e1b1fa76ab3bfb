/*
 * Request that carries only the BleDirectAdvertisingTest invocation type and no payload fields;
 * toString shows its token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class BleDirectAdvertisingTestRequest extends AbstractRequest {

    public BleDirectAdvertisingTestRequest() {
        super(InvocationType.BleDirectAdvertisingTest);
    }

    @Override
    public String toString() {
        return String.format("BleDirectAdvertisingTestRequest(token=%d)", getToken());
    }

}
