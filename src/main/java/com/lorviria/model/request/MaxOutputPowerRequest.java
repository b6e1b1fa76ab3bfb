/*
 * Request carrying one int power level, zero by default and stored without range checks; toString
 * prints the token and level, e.g. MaxOutputPowerRequest(token=3 powerLevel=4).
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class MaxOutputPowerRequest extends AbstractRequest {

    private int powerLevel = 0;

    public MaxOutputPowerRequest() {
        super(InvocationType.MaxOutputPower);
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(final int powerLevel) {
        this.powerLevel = powerLevel;
    }

    @Override
    public String toString() {
        return String.format("MaxOutputPowerRequest(token=%d powerLevel=%d)", getToken(), powerLevel);
    }

}
