/*
 * Holds, without change after construction, the device details reported at connection setup: a
 * numeric release type, protocol, bootloader and firmware versions, a hardware version and a
 * serial number. PacketConnectionFactory builds one from a system info response and hands it to
 * its listener along with the new connection.
 */
package com.lorviria.protocol;

public class ProtocolInfo {
	private final int releaseType;
	private final ProtocolVersion protocolVersion;
	private final ProtocolVersion bootloaderVersion;
	private final ProtocolVersion firmwareVersion;
	private final int hardwareVersion;
	private final int serialNumber;

	public ProtocolInfo(int releaseType, ProtocolVersion protocolVersion,
			ProtocolVersion bootloaderVersion, ProtocolVersion firmwareVersion,
			int hardwareVersion, int serialNumber) {
		// Rejecting a null version here lets toString call toString on all three versions without
		// checks.
		if (protocolVersion == null || bootloaderVersion == null
				|| firmwareVersion == null) {
			throw new IllegalArgumentException("no versions can be null");
		}

		this.releaseType = releaseType;
		this.protocolVersion = protocolVersion;
		this.bootloaderVersion = bootloaderVersion;
		this.firmwareVersion = firmwareVersion;
		this.hardwareVersion = hardwareVersion;
		this.serialNumber = serialNumber;
	}

	/**
	 * Maps the raw code to a label; any code outside 1 to 3, such as 0 or 7, gives "Unknown".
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

	public int getReleaseTypeValue() {
		return releaseType;
	}

	public ProtocolVersion getProtocolVersion() {
		return protocolVersion;
	}

	public ProtocolVersion getBootloaderVersion() {
		return bootloaderVersion;
	}

	public ProtocolVersion getFirmwareVersion() {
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
		// Prints the raw release type number rather than its label, so code 2 shows as type=2, not
		// Debug.
		return String.format(
				"type=%d protocol=%s boot=%s firm=%s hw=%d serial=%d",
				releaseType, protocolVersion.toString(),
				bootloaderVersion.toString(), firmwareVersion.toString(),
				hardwareVersion, serialNumber);
	}
}
