/*
 * Payload-free response: with an empty toStringPayload the shared format prints e.g.
 * BleUndirectAdvertisingTestResponse(token=3 status=<status> ), keeping the space before the
 * closing bracket.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class BleUndirectAdvertisingTestResponse extends AbstractResponse {

    public BleUndirectAdvertisingTestResponse() {
        super(InvocationType.BleUndirectAdvertisingTest);
    }

    @Override
    protected String toStringName() {
        return "BleUndirectAdvertisingTestResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
