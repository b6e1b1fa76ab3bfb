/*
 * Request for the FccTxRxMode invocation that carries transmit and receive test settings. These
 * are a frequency mode, transmit and receive frequency indexes, an ACL packet type, data pattern
 * and length, a power level, a whitening flag and a PRBS9 init value. The four enum setters throw
 * IllegalArgumentException on null, so those fields are never null. The integer and boolean
 * setters store any value unchecked. toString shows only the token.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.AclDataPattern;
import com.lorviria.model.type.AclType;
import com.lorviria.model.type.FrequencyMode;
import com.lorviria.model.type.InvocationType;

public class FccTxRxModeRequest extends AbstractRequest {

    /**
     * The defaults are hopping, DM1 and the all-zeroes pattern, with every integer at zero.
     */
    private FrequencyMode frequencyMode = FrequencyMode.Hopping;
    private int txFrequencyIndex = 0;
    private int rxFrequencyIndex = 0;
    private AclType aclType = AclType.DM1;
    private AclDataPattern aclPattern = AclDataPattern.AllZeroes;
    private int aclLength = 0;
    private int powerLevel = 0;
    /**
     * The flag is phrased as a negative, so the default false leaves whitening on.
     */
    private boolean disableWhitening = false;
    private int prbs9InitValue = 0;

    public FccTxRxModeRequest() {
        super(InvocationType.FccTxRxMode);
    }

    public FrequencyMode getFrequencyMode() {
        return frequencyMode;
    }

    public void setFrequencyMode(final FrequencyMode frequencyMode) {
        if (frequencyMode == null) {
            throw new IllegalArgumentException("frequencyMode is null");
        }
        this.frequencyMode = frequencyMode;
    }

    public int getTxFrequencyIndex() {
        return txFrequencyIndex;
    }

    public void setTxFrequencyIndex(final int txFrequencyIndex) {
        this.txFrequencyIndex = txFrequencyIndex;
    }

    public int getRxFrequencyIndex() {
        return rxFrequencyIndex;
    }

    public void setRxFrequencyIndex(final int rxFrequencyIndex) {
        this.rxFrequencyIndex = rxFrequencyIndex;
    }

    public AclType getAclType() {
        return aclType;
    }

    public void setAclType(final AclType aclType) {
        if (aclType == null) {
            throw new IllegalArgumentException("aclType is null");
        }
        this.aclType = aclType;
    }

    public AclDataPattern getAclPattern() {
        return aclPattern;
    }

    public void setAclPattern(final AclDataPattern aclPattern) {
        if (aclPattern == null) {
            throw new IllegalArgumentException("aclPattern is null");
        }
        this.aclPattern = aclPattern;
    }

    public int getAclLength() {
        return aclLength;
    }

    /**
     * No bound is checked, so zero or a negative length is stored as given.
     */
    public void setAclLength(final int aclLength) {
        this.aclLength = aclLength;
    }

    public int getPowerLevel() { return powerLevel; }

    public void setPowerLevel(final int powerLevel) {
        this.powerLevel = powerLevel;
    }

    public boolean isDisableWhitening() {
        return disableWhitening;
    }

    public void setDisableWhitening(final boolean disableWhitening) {
        this.disableWhitening = disableWhitening;
    }

    public int getPrbs9InitValue() {
        return prbs9InitValue;
    }

    public void setPrbs9InitValue(final int prbs9InitValue) {
        this.prbs9InitValue = prbs9InitValue;
    }

    @Override
    public String toString() {
        // Only the token is printed, so two requests with different settings produce identical
        // text.
        return String.format("FccTxRxModeRequest(token=%d)", getToken());
    }

}
