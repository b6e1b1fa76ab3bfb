/*
 * Maps modulation types to the integer codes 0 to 4. parse scans the constants for a match and
 * returns null when the code is unknown, for example 5.
 */
package com.lorviria.model.type;

public enum ModulationType {

    ContinuousWave(0),
    Gfsk(1),
    Edr2(2),
    Edr3(3),
    BLE(4)
    ;

    private int value;

    ModulationType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static ModulationType parse(final int testValue) {
        for (final ModulationType val : ModulationType.values()) {
            if (val.getValue() == testValue) {
                return val;
            }
        }
        return null;
    }
}
