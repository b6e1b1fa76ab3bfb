/*
 * Maps the hopping and single modes to the codes 1 and 3. parse returns null for any other code,
 * including 0 and 2.
 */
package com.lorviria.model.type;

public enum FrequencyMode {
    Hopping(1),
    Single(3)
    ;

    private int value;

    FrequencyMode(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static FrequencyMode parse(final int testValue) {
        for (final FrequencyMode val : FrequencyMode.values()) {
            if (val.getValue() == testValue) {
                return val;
            }
        }
        return null;
    }
}
