/*
 * Reports the ball's status, its battery voltage and the DSP algorithms in use, under the Status
 * invocation type.
 */
package com.lorviria.model.response;

import com.lorviria.model.type.DspAlgorithm;
import com.lorviria.model.type.InvocationType;

import java.util.List;

public class GetStatusResponse extends AbstractResponse {

    private final int batteryVoltage;
    private final List<DspAlgorithm> dspAlgorithms;

    public GetStatusResponse(final int batteryVoltage, final List<DspAlgorithm> dspAlgorithms) {
        super(InvocationType.Status);
        this.batteryVoltage = batteryVoltage;
        // The list reference is stored as passed in, with no copy, so later changes the caller
        // makes to that list show through getDspAlgorithms and the text payload.
        this.dspAlgorithms = dspAlgorithms;
    }

    /**
     * The battery voltage in millivolts.
     */
    public int getBatteryVoltage() {
        return batteryVoltage;
    }

    /**
     * The algorithms running on the ball, or [Idle].
     */
    public List<DspAlgorithm> getDspAlgorithms() {
        return dspAlgorithms;
    }

    @Override
    protected String toStringName() {
        return "GetStatusResponse";
    }

    @Override
    protected String toStringPayload() {
        // Prints, for example, millivolts=3700 dsp=[Idle]; the list part comes from the list's own
        // toString.
        return String.format("millivolts=%d dsp=%s", batteryVoltage, dspAlgorithms);
    }
}
