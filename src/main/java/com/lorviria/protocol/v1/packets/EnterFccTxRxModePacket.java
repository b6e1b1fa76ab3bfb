/*
 * Builds or parses the command that starts FCC transmit/receive test mode. The field constructor
 * masks each numeric setting to 16 bits for sending; the byte constructor checks type 0x0404 and a
 * 20-byte payload, then reads nine 2-byte fields in the order payloadToBytes writes them.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

/**
 * Puts the ball into FCC transmit/receive test mode. Payload layout, big endian, 2 bytes each:
 * frequency mode, tx frequency index, rx frequency index, ACL type, ACL pattern, ACL length,
 * power level, disable whitening (0 or 1), PRBS9 init value, then 2 spare bytes: 20 bytes in all.
 */
public class EnterFccTxRxModePacket extends CommandPacket {

    public static final int TYPE = 0x0404;

    private static final int PAYLOAD_LENGTH = 20;

    private final int frequencyMode;
    private final int txFrequencyIndex;
    private final int rxFrequencyIndex;
    private final int aclType;
    private final int aclPattern;
    private final int aclLength;
    private final int powerLevel;
    /**
     * Stored as a boolean but carried on the wire as a full 2-byte field.
     */
    private final boolean disableWhitening;
    private final int prbs9InitValue;

    /**
     * The numeric fields keep only their low 16 bits.
     */
    public EnterFccTxRxModePacket(int token, int frequencyMode, int txFrequencyIndex, int rxFrequencyIndex,
                                  int aclType, int aclPattern, int aclLength, int powerLevel,
                                  boolean disableWhitening, int prbs9InitValue) {
        super(TYPE, token);

        // Masking keeps stored values equal to what parsing the sent bytes would give, so -1 is
        // kept as 65535.
        this.frequencyMode = frequencyMode & 0xffff;
        this.txFrequencyIndex = txFrequencyIndex & 0xffff;
        this.rxFrequencyIndex = rxFrequencyIndex & 0xffff;
        this.aclType = aclType & 0xffff;
        this.aclPattern = aclPattern & 0xffff;
        this.aclLength = aclLength & 0xffff;
        this.powerLevel = powerLevel & 0xffff;
        this.disableWhitening = disableWhitening;
        this.prbs9InitValue = prbs9InitValue & 0xffff;
    }

    public EnterFccTxRxModePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EnterFccTxRxMode");
        }

        ByteBuffer payload = getPayloadBuffer(rawData);
        // Nine fields take 18 bytes, yet exactly 20 are required, so a sender that drops the spare
        // bytes is rejected.
        if (payload.remaining() != PAYLOAD_LENGTH) {
            throw new PacketFormatException("EnterFccTxRxMode packet length is invalid");
        }

        frequencyMode = payload.getShort() & 0xffff;
        txFrequencyIndex = payload.getShort() & 0xffff;
        rxFrequencyIndex = payload.getShort() & 0xffff;
        aclType = payload.getShort() & 0xffff;
        aclPattern = payload.getShort() & 0xffff;
        aclLength = payload.getShort() & 0xffff;
        powerLevel = payload.getShort() & 0xffff;
        // Any non-zero value, not only 1, reads as true; a round trip then writes it as 1, so
        // 0x0002 becomes 0x0001.
        disableWhitening = payload.getShort() != 0;
        // This is the last field read; the remaining 2 bytes stay in the buffer unchecked, so
        // their contents never affect the packet.
        prbs9InitValue = payload.getShort() & 0xffff;
    }

    public int getFrequencyMode() {
        return frequencyMode;
    }

    public int getTxFrequencyIndex() {
        return txFrequencyIndex;
    }

    public int getRxFrequencyIndex() {
        return rxFrequencyIndex;
    }

    public int getAclType() {
        return aclType;
    }

    public int getAclPattern() {
        return aclPattern;
    }

    public int getAclLength() {
        return aclLength;
    }

    public int getPowerLevel() {
        return powerLevel;
    }

    public boolean isDisableWhitening() {
        return disableWhitening;
    }

    public int getPrbs9InitValue() {
        return prbs9InitValue;
    }

    public String toString() {
        return String.format("EnterFccTxRxModePacket (token=%d)", getToken());
    }

    // override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        buffer.putShort((short) frequencyMode);
        buffer.putShort((short) txFrequencyIndex);
        buffer.putShort((short) rxFrequencyIndex);
        buffer.putShort((short) aclType);
        buffer.putShort((short) aclPattern);
        buffer.putShort((short) aclLength);
        buffer.putShort((short) powerLevel);
        buffer.putShort((short) (disableWhitening ? 1 : 0));
        buffer.putShort((short) prbs9InitValue);
        // The last 2 bytes are never written; ByteBuffer.allocate zero-fills them, so the array is
        // 20 bytes ending in two zeros.
        return buffer.array();
    }
}
