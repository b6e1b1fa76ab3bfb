/*
 * Parses and builds the response that carries release type, protocol, bootloader, firmware and
 * hardware revisions and a serial number, tagged with packet type 0x8001. The byte-array
 * constructor lets the superclass decode the header, rejects any other type, then reads the
 * payload as either a 14-byte or an 18-byte layout. The field constructor takes the same values
 * directly. payloadToBytes always writes the 18-byte layout, so a packet parsed from 14 bytes is
 * sent back out with two reserved zero bytes and a release type of 0.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

public class SystemInfoResponsePacket extends ResponsePacket {

    public static final int TYPE = 0x8001;

    /**
     * Three 2-byte revisions plus the reserved and release-type shorts give 10 bytes, and the
     * hardware revision and serial number ints add 8.
     */
    private static final int PAYLOAD_LENGTH = 18;

    private final int releaseType;
    private final int protocolRevision;
    private final int bootloaderRevision;
    private final int firmwareRevision;
    private final int hardwareRevision;
    private final int serialNumber;

    public SystemInfoResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not SystemInfoResponse");
        }

        if (this.isPayloadIncluded()) {
            ByteBuffer buffer = this.getPayloadBuffer(rawData);

            // Both a 14-byte layout (without reserved bytes and release
            // type) and an 18-byte layout are accepted.
            if (buffer.remaining() == 14) {
                this.releaseType = 0;
                // getShort is signed, so a stored 0xFFFF reads into these int fields as -1.
                this.protocolRevision = buffer.getShort();
                this.bootloaderRevision = buffer.getShort();
                this.firmwareRevision = buffer.getShort();
                this.hardwareRevision = buffer.getInt();
                this.serialNumber = buffer.getInt();

                // One final sanity check to see if our assumption here
                // isn't way off
                if (this.protocolRevision > 3) {
                    // A protocol revision above 3 from the short layout is taken as a sign the
                    // bytes are not this layout, so it is rejected like a wrong length.
                    throw new PacketFormatException("SystemInfoResponsePacket length is incorrect");
                }
            }

            else if (buffer.remaining() == PAYLOAD_LENGTH) {
                // Skip the first 2 reserved bytes
                buffer.getShort();

                this.releaseType = buffer.getShort();
                this.protocolRevision = buffer.getShort();
                this.bootloaderRevision = buffer.getShort();
                this.firmwareRevision = buffer.getShort();
                this.hardwareRevision = buffer.getInt();
                this.serialNumber = buffer.getInt();
            }

            else {
                // Any other payload length, including zero, fails.
                throw new PacketFormatException("SystemInfoResponsePacket length is incorrect");
            }
        }
        else {
            // Without a payload every field is zero.
            this.releaseType = 0;
            this.protocolRevision = 0;
            this.bootloaderRevision = 0;
            this.firmwareRevision = 0;
            this.hardwareRevision = 0;
            this.serialNumber = 0;
        }
    }

    public SystemInfoResponsePacket(int token,
                                    PacketError error,
                                    int releaseType,
                                    int protocolRevision,
                                    int bootloaderRevision,
                                    int firmwareRevision,
                                    int hardwareRevision,
                                    int serialNumber) {

        // Values are not checked here; payloadToBytes keeps only the low 16 bits of each short
        // field, so 0x12345 goes out as 0x2345.
        super(TYPE, token, error);

        this.releaseType = releaseType;
        this.protocolRevision = protocolRevision;
        this.bootloaderRevision = bootloaderRevision;
        this.firmwareRevision = firmwareRevision;
        this.hardwareRevision = hardwareRevision;
        this.serialNumber = serialNumber;
    }

    public int getReleaseType() {
        return releaseType;
    }

    public int getProtocolRevision() {
        return protocolRevision;
    }

    public int getBootloaderRevision() {
        return bootloaderRevision;
    }

    public int getFirmwareRevision() {
        return firmwareRevision;
    }

    public int getHardwareRevision() {
        return hardwareRevision;
    }

    public int getSerialNumber() {
        return serialNumber;
    }

    @Override
    public String toString() {
        // Only the token appears; the info fields are left out of the text.
        return String.format("SystemInfoResponse (token=%d)", this.getToken());
    }

    @Override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);

        // The parser skips this zero word unread.
        buffer.putShort((short)0); // Reserved

        buffer.putShort((short) (releaseType & 0xFFFF));
        buffer.putShort((short) (protocolRevision & 0xFFFF));
        buffer.putShort((short) (bootloaderRevision & 0xFFFF));
        buffer.putShort((short) (firmwareRevision & 0xFFFF));
        buffer.putInt(hardwareRevision);
        buffer.putInt(serialNumber);

        // Exactly 18 bytes are written, so the whole backing array is the payload.
        return buffer.array();
    }
}
