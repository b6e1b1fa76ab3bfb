/*
 * Request for the FccTestMode invocation that holds radio test settings: a modulation type, a test
 * pattern, a channel, a power level, and a generator value and mask. Every field has a default, so
 * the request is complete even if no setter is called. The enum setters reject null, while the
 * integer setters accept any value, including negatives. toString shows only the token, not these
 * settings.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;
import com.lorviria.model.type.ModulationType;
import com.lorviria.model.type.TestPattern;

public class FccTestModeRequest extends AbstractRequest {

    /**
     * The defaults are continuous wave and Pn9, with every integer at zero.
     */
    private ModulationType modulationType = ModulationType.ContinuousWave;
    private TestPattern    testPattern    = TestPattern.Pn9;
    private int            channel        = 0;
    private int            powerLevel     = 0;
    private int            generatorValue = 0;
    private int            generatorMask  = 0;

    public FccTestModeRequest() {
        super(InvocationType.FccTestMode);
    }

    public ModulationType getModulationType() {
        return modulationType;
    }

    public void setModulationType(final ModulationType modulationType) {
        // Rejecting null means getModulationType never returns null.
        if (modulationType == null) {
            throw new IllegalArgumentException("modulationType is null");
        }
        this.modulationType = modulationType;
    }

    public TestPattern getTestPattern() {
        return testPattern;
    }

    public void setTestPattern(final TestPattern testPattern) {
        // Rejecting null means getTestPattern never returns null.
        if (testPattern == null) {
            throw new IllegalArgumentException("testPattern is null");
        }
        this.testPattern = testPattern;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(final int channel) {
        this.channel = channel;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public void setPowerLevel(final int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public int getGeneratorValue() {
        return generatorValue;
    }

    public void setGeneratorValue(final int generatorValue) {
        this.generatorValue = generatorValue;
    }

    public int getGeneratorMask() {
        return generatorMask;
    }

    public void setGeneratorMask(final int generatorMask) {
        this.generatorMask = generatorMask;
    }

    @Override
    public String toString() {
        return String.format("FccTestModeRequest(token=%d)", getToken());
    }

}
