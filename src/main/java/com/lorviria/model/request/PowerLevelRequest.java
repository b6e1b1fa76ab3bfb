/*
 * Request carrying a target PowerLevelType and a delay. The setter refuses a null level, so the
 * field stays non-null, while the delay is stored without checks.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;
import com.lorviria.model.type.PowerLevelType;

/**
 * Defaults are Off with no delay.
 */
public class PowerLevelRequest extends AbstractRequest {

    private PowerLevelType powerLevel = PowerLevelType.Off;
    private int timeTillPowerLevelChange = 0;

    public PowerLevelRequest() {
        super(InvocationType.PowerLevel);
    }

    public PowerLevelType getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(final PowerLevelType powerLevel) {
        if (powerLevel == null) {
            throw new IllegalArgumentException("powerLevel is null");
        }
        this.powerLevel = powerLevel;
    }

    /**
     * The delay in milliseconds before the ball changes its power level.
     */
    public int getTimeTillPowerLevelChange() {
        return timeTillPowerLevelChange;
    }

    public void setTimeTillPowerLevelChange(final int timeTillPowerLevelChange) {
        this.timeTillPowerLevelChange = timeTillPowerLevelChange;
    }

    @Override
    public String toString() {
        // Prints the level through its toString and the delay as a number, so a delay of 500 gives
        // PowerLevelRequest(token=2 level=<level> delay=500).
        return String.format("PowerLevelRequest(token=%d level=%s delay=%d)", getToken(), powerLevel, timeTillPowerLevelChange);
    }

}
