/*
 * Maps test patterns to the integer codes 0 to 7. parse returns the constant whose code matches,
 * found by linear scan, or null for anything outside that range, such as 8.
 */
package com.lorviria.model.type;

public enum TestPattern {

    Pn9(0),
    Pn15(1),
    Z0Z0(2),
    AllOnes(3),
    AllZeroes(4),
    F0F0(5),
    FF00(6),
    UserDefined(7)
    ;

    private int value;

    TestPattern(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TestPattern parse(final int testValue) {
        for (final TestPattern val : TestPattern.values()) {
            if (val.getValue() == testValue) {
                return val;
            }
        }
        return null;
    }
}
