/*
 * Stores a two-part major.minor version built from a packed int, from two ints, or parsed from
 * text, and orders versions by major first and then minor.
 */
package com.lorviria.model;

public class Version implements Comparable<Version> {

    private final int minor;
    private final int major;

    public Version(final int combinedRevision) {
        // Keeps only the low two bytes, the low one as minor and the next as major, and ignores
        // higher bits. For example, 0x0103 gives major 1, minor 3 and prints "1.3".
        minor = combinedRevision & 0xff;
        major = (combinedRevision >> 8) & 0xff;
    }

    public Version(final int major, final int minor) {
        this.major = major;
        this.minor = minor;
    }

    public int getMinor() {
        return minor;
    }

    public int getMajor() {
        return major;
    }

    public String toString() {
        return String.format("%d.%d", major, minor);
    }

    public int compareTo(final Version rhs) {
        final Version lhs = this;

        if (lhs.major != rhs.major) {
            // Callers should rely only on the sign of this difference, not its size.
            return lhs.major - rhs.major;
        }

        return lhs.minor - rhs.minor;
    }

    public static Version parse(final String version) {

        // The regex splits on literal dots, so "2.10" gives major 2, minor 10. Inputs with any
        // other part count, such as "1" or "1.2.3", return null. Non-numeric parts throw
        // NumberFormatException.
        final String[] v = version.split("\\.");

        if (v.length == 2) {
            int major = Integer.parseInt(v[0]);
            int minor = Integer.parseInt(v[1]);
            return new Version(major, minor);
        }

        return null;

    }

}
