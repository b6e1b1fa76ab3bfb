/*
 * Maps ACL data patterns to the integer codes 0 to 5. parse scans every constant for a matching
 * code and returns null when none matches, so callers must check the result.
 */
package com.lorviria.model.type;

public enum AclDataPattern {

    AllZeroes(0),
    AllOnes(1),
    Z0Z0(2),
    F0F0(3),
    Ordered(4),
    Prbs9Random(5)
    ;

    private int value;

    AclDataPattern(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AclDataPattern parse(final int testValue) {
        for (final AclDataPattern val : AclDataPattern.values()) {
            if (val.getValue() == testValue) {
                return val;
            }
        }
        return null;
    }
}
