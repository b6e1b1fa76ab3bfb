/*
 * Payload-free response: with an empty toStringPayload the shared format prints e.g.
 * BleDirectAdvertisingTestResponse(token=3 status=<status> ), keeping the space before the closing
 * bracket.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

/**
 * Carries only the status of the request it answers.
 */
public class BleDirectAdvertisingTestResponse extends AbstractResponse {

    public BleDirectAdvertisingTestResponse() {
        super(InvocationType.BleDirectAdvertisingTest);
    }

    @Override
    protected String toStringName() {
        return "BleDirectAdvertisingTestResponse";
    }

    @Override
    protected String toStringPayload() {
        return "";
    }
}
