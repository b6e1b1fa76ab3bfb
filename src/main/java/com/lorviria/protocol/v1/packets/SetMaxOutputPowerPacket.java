/*
 * Command that sets a maximum output power level as a 16-bit value in a 4-byte payload whose
 * second word is reserved. Parsing reads the level and ignores the reserved word. payloadToBytes
 * writes the level followed by a zero word.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

public class SetMaxOutputPowerPacket extends CommandPacket {

    public final static int TYPE = 0x0403;

    private static final int PAYLOAD_LENGTH = 4;

    private final int powerLevel;

    public SetMaxOutputPowerPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not SetMaxOutputPower");

        ByteBuffer buffer = getPayloadBuffer(rawData);
        if (buffer.remaining() != PAYLOAD_LENGTH)
            throw new PacketFormatException("SetMaxOutputPower packet length is invalid");

        // Masked to unsigned, so a raw 0xFFFF gives 65535.
        powerLevel = buffer.getShort() & 0x0000FFFF;
    }

    /**
     *
     * @param powerLevel Power level
     */
    public SetMaxOutputPowerPacket(int token, int powerLevel) {
        super(TYPE, token);
        // Uses the same 16-bit mask as the parser so the stored value equals what is sent. For
        // example, 70000 becomes 4464 and -1 becomes 65535.
        this.powerLevel = powerLevel & 0x0000FFFF;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    @Override
    public String toString() {
        return String.format("SetMaxOutputPowerPacket (token=%d power_level=%s)", getToken(), powerLevel);
    }

    @Override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        buffer.putShort((short)powerLevel);
        buffer.putShort((short)0);  // reserved
        return buffer.array();
    }

}
