/*
 * Builds or parses the command that starts FCC test mode with its six settings. Sending code uses
 * the field constructor and payloadToBytes; received bytes go through the byte constructor, which
 * checks type 0x0401 and a 16-byte payload and reads the fields in the same order they are
 * written, so both sides must change that order together.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

/**
 * Puts the ball into FCC test mode. Payload layout, big endian: modulation type (2), test pattern
 * (2), channel (2), power level (2), generator value (4), generator mask (4), 16 bytes in all.
 */
public class EnterFccTestModePacket extends CommandPacket {

    public static final int TYPE = 0x0401;

    private static final int PAYLOAD_LENGTH = 16;

    private final int modulationType;
    private final int testPattern;
    private final int channel;
    private final int powerLevel;
    private final int generatorValue;
    private final int generatorMask;

    /**
     * The 16-bit fields keep only their low 16 bits.
     */
    public EnterFccTestModePacket(int token, int modulationType, int testPattern, int channel,
                                  int powerLevel, int generatorValue, int generatorMask) {
        super(TYPE, token);

        // Masking makes the stored values match what a round trip through the byte form would
        // give, so 0x12345 is kept as 0x2345.
        this.modulationType = modulationType & 0xffff;
        this.testPattern = testPattern & 0xffff;
        this.channel = channel & 0xffff;
        this.powerLevel = powerLevel & 0xffff;
        this.generatorValue = generatorValue;
        this.generatorMask = generatorMask;
    }

    public EnterFccTestModePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EnterFccTestMode");
        }

        // The length is checked unconditionally, with no branch for a missing payload, so any size
        // other than 16 bytes throws.
        ByteBuffer payload = getPayloadBuffer(rawData);
        if (payload.remaining() != PAYLOAD_LENGTH) {
            throw new PacketFormatException("EnterFccTestMode packet length is invalid");
        }

        modulationType = payload.getShort() & 0xffff;
        testPattern = payload.getShort() & 0xffff;
        channel = payload.getShort() & 0xffff;
        powerLevel = payload.getShort() & 0xffff;
        // The two 32-bit generator fields are read signed and unmasked, so 0xFFFFFFFF comes back
        // as -1, matching how the constructor stores them.
        generatorValue = payload.getInt();
        generatorMask = payload.getInt();
    }

    public int getModulationType() {
        return modulationType;
    }

    public int getTestPattern() {
        return testPattern;
    }

    public int getChannel() {
        return channel;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public int getGeneratorValue() {
        return generatorValue;
    }

    public int getGeneratorMask() {
        return generatorMask;
    }

    public String toString() {
        return String.format("EnterFccTestModePacket (token=%d)", getToken());
    }

    // override
    protected byte[] payloadToBytes() {
        // Writes 4 × 2 + 2 × 4 = 16 bytes, filling the buffer exactly, in the order the parser
        // reads them.
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        buffer.putShort((short) modulationType);
        buffer.putShort((short) testPattern);
        buffer.putShort((short) channel);
        buffer.putShort((short) powerLevel);
        buffer.putInt(generatorValue);
        buffer.putInt(generatorMask);
        return buffer.array();
    }
}
