/*
 * Maps ACL packet types to the integer codes 0 through 11. parse finds a code by linear scan and
 * returns null for any code outside that range, for example 12 or -1.
 */
package com.lorviria.model.type;

public enum AclType {

    DM1(0),
    DH1(1),
    DM3(2),
    DH3(3),
    DM5(4),
    DH5(5),
    DH1_2(6),
    DH3_2(7),
    DH5_2(8),
    DH1_3(9),
    DH3_3(10),
    DH5_3(11)
    ;

    private int value;

    AclType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static AclType parse(final int testValue) {
        for (final AclType val : AclType.values()) {
            if (val.getValue() == testValue) {
                return val;
            }
        }
        return null;
    }
}
