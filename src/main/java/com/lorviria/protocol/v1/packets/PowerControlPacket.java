/*
 * Command that asks the device to change power state after a delay. Its 4-byte payload is a 16-bit
 * mode code followed by a 16-bit delay in milliseconds. Parsing maps the code through Mode.parse
 * and rejects unknown codes. payloadToBytes writes both fields back as two big-endian shorts.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

public class PowerControlPacket extends BasePacket {

    /**
     * The packet type constant
     */
    public final static int TYPE = 0x0004;

    public enum Mode {
        Off(0),
        Reset(1),
        Airplane(2),
        Disconnect(3),
        DisableBluetooth(4),
        Invalid(0xFF);

        private int value;
        Mode(int value) { this.value = value; }
        public int getValue() { return value; }
        /**
         * Linear search over the constants. Any code not listed, for example 7, yields Invalid,
         * and so does 0xFF itself.
         */
        public static Mode parse(int testValue) {
            for (Mode mode : Mode.values()) {
                if (mode.getValue() == testValue)
                    return mode;
            }
            return Invalid;
        }
    }

    /**
     * The expected payload length
     */
    private final static int EXPECTED_PAYLOAD_LENGTH = 4;

    /**
     * Mode field
     */
    private final Mode mode;

    /**
     * Delay field
     */
    private final int delayMs;

    /**
     * Constructor
     * @param rawData The byte representation of the packet
     * @throws PacketFormatException
     */
    public PowerControlPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        // verify packet parsed is the intended packet
        if (getType() != TYPE)
            throw new PacketFormatException("type is not PowerControl");

        ByteBuffer buffer = getPayloadBuffer(rawData);
        if (buffer.remaining() != EXPECTED_PAYLOAD_LENGTH)
            throw new PacketFormatException("PowerControlPacket packet length is invalid");

        // Masked to 0–65535 before lookup so a code with the high bit set is compared as positive;
        // 0x0002, for example, maps to Airplane.
        mode = Mode.parse(buffer.getShort() & 0xFFFF);
        delayMs = buffer.getShort() & 0xFFFF;

        // Checked after both fields are read, so an unknown mode makes the whole packet fail
        // instead of carrying Invalid.
        if (mode == Mode.Invalid)
            throw new PacketFormatException("mode field for PowerControlPacket is not valid");
    }

    /**
     * Constructor
     * @param token The token value
     */
    public PowerControlPacket(int token, Mode mode, int delayMs) {
        super(TYPE, token);
        this.mode = mode;
        this.delayMs = delayMs;
    }

    public Mode getMode() {
        return mode;
    }

    public int getDelayMs() {
        return delayMs;
    }

    @Override
    public String toString() {
        return String.format("PowerControl (token=%d mode=%s delay=%d)", getToken(), mode.toString(), delayMs);
    }

    @Override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(EXPECTED_PAYLOAD_LENGTH);
        buffer.putShort((short)mode.getValue());
        // Only the low 16 bits are sent, so a delay of 70000 goes out as 4464.
        buffer.putShort((short)delayMs);
        return buffer.array();
    }

}
