/*
 * Maps shooting algorithm choices to the integer codes 1 to 30. Two pairs of constants share the
 * codes 1 and 2, and fromValue resolves a code by scanning in declaration order.
 */
package com.lorviria.model.type;

public enum ShootingAlgorithmType {

    UsingPass(1),
    Solo(2),
    WithMagnometer(1),
    WithoutMagnometer(2),

    WithMagnometerDbg(3),
    User4(4),
    User5(5),
    User6(6),
    User7(7),
    User8(8),
    User9(9),
    User10(10),
    User11(11),
    User12(12),
    User13(13),
    User14(14),
    User15(15),
    User16(16),
    User17(17),
    User18(18),
    User19(19),
    User20(20),
    User21(21),
    User22(22),
    User23(23),
    User24(24),
    User25(25),
    User26(26),
    User27(27),
    User28(28),
    User29(29),
    User30(30);

    private final int value;

    ShootingAlgorithmType(final int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }



    public static ShootingAlgorithmType fromValue(final int value) {
        for (final ShootingAlgorithmType type : ShootingAlgorithmType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        // Unmatched codes such as 0 or 31 fall back to UsingPass rather than null. Because the
        // scan stops at the first match, 1 yields UsingPass and 2 yields Solo.
        return ShootingAlgorithmType.UsingPass;
    }
}
