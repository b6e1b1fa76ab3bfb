/*
 * Carries the hardware error value reported by a diagnostics query. The value is a signed short,
 * so toStringPayload prints codes above 0x7fff as negative numbers, for example 0x8001 as -32767.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;

public class GetHardwareDiagResponse extends AbstractResponse {

    private final short hardwareError;

    public GetHardwareDiagResponse(final short hardwareError) {
        super(InvocationType.GetHardwareDiag);
        this.hardwareError = hardwareError;
    }

    public short getHardwareError() {
        return hardwareError;
    }

    @Override
    protected String toStringName() {
        return "GetHardwareDiagResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("hardwareError=%d", hardwareError);
    }
}
