/*
 * Holds a fixed set of device identity values: a numeric release type, three Version values for
 * protocol, bootloader and firmware, and integer hardware version and serial number. The
 * constructor rejects null versions, which is why toString can call each version's toString
 * without a null check. getReleaseType turns the stored code into a label, while toString prints
 * the raw number.
 */
package com.lorviria.model;

public class DeviceInfo {

    private final int releaseType;
    private final Version protocolVersion;
    private final Version bootloaderVersion;
    private final Version firmwareVersion;
    private final int hardwareVersion;
    private final int serialNumber;

    public DeviceInfo(final int releaseType,
                      final Version protocolVersion,
                      final Version bootloaderVersion,
                      final Version firmwareVersion,
                      final int hardwareVersion,
                      final int serialNumber) {

        // A single null version is enough to fail construction with IllegalArgumentException. The
        // integer fields are stored as given, with no range check.
        if (protocolVersion == null || bootloaderVersion == null || firmwareVersion == null) {
            throw new IllegalArgumentException("no versions can be null");
        }

        this.releaseType      = releaseType;
        this.protocolVersion  = protocolVersion;
        this.bootloaderVersion = bootloaderVersion;
        this.firmwareVersion  = firmwareVersion;
        this.hardwareVersion  = hardwareVersion;
        this.serialNumber     = serialNumber;

    }

    /**
     * Maps the stored code to a label: 1 gives "OEM", 2 gives "Debug" and 3 gives "Manufacture".
     * Any other value, such as 0 or -1, gives "Unknown". No getter returns the raw code.
     */
    public String getReleaseType() {
        switch (releaseType) {
            case 1:
                return "OEM";
            case 2:
                return "Debug";
            case 3:
                return "Manufacture";
            default:
                return "Unknown";
        }
    }

    public Version getProtocolVersion() {
        return protocolVersion;
    }

    public Version getBootloaderVersion() {
        return bootloaderVersion;
    }

    public Version getFirmwareVersion() {
        return firmwareVersion;
    }

    public int getHardwareVersion() {
        return hardwareVersion;
    }

    public int getSerialNumber() {
        return serialNumber;
    }


    @Override
    public String toString() {
        // Prints the raw releaseType number rather than the label, so a type of 2 appears as
        // "type=2".
        return String.format("type=%d protocol=%s boot=%s firm=%s hw=%d serial=%d",
                releaseType,
                protocolVersion.toString(),
                bootloaderVersion.toString(),
                firmwareVersion.toString(),
                hardwareVersion,
                serialNumber
        );
    }

}
