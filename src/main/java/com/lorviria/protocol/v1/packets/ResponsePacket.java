package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

/**
 * Layout is type(2), token(2), error code(2), payload, CRC(4), all big-endian. MIN_LENGTH 10 is
 * that frame with an empty payload.
 */
public class ResponsePacket extends BasePacket {

    /**
     * This bit must be set on all response packet types
     */
    protected final static int RESPONSE_BIT = 0x8000;

    /**
     * The minimum packet length
     */
    public static final int MIN_LENGTH = 10;

    /**
     * 2 byte Error Code field
     */
    private final static int ERROR_CODE_LENGTH = 2;

    /**
     * Error code field
     */
    protected final PacketError errorCode;

    /**
     * Utility function to identify if a packet is a response packet
     */
    public static boolean isResponsePacket(byte[] rawData) {
        BasePacket basePacket = null;
        try {
            // Any bytes BasePacket accepts qualify, and only the 0x8000 type bit decides; for
            // example, 0x800B is a response and 0x000B is not.
            basePacket = new BasePacket(rawData);
            return (basePacket.getType() & RESPONSE_BIT) != 0;
        } catch (PacketFormatException e) {
            return false;
        }
    }

    public ResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        // With at least 10 bytes, the error code at offsets 4-5 always exists.
        if (rawData.length < MIN_LENGTH)
            throw new PacketFormatException("ResponsePacket length is too short");

        ByteBuffer buffer = ByteBuffer.wrap(rawData);
        buffer.position(TYPE_LENGTH + TOKEN_LENGTH);  // skip type and token
        this.errorCode = PacketError.parse(buffer.getShort());
    }

    /**
     * Response packet constructor
     */
    public ResponsePacket(int type, int token, PacketError errorCode) {
        super(type, token);     // call to BasePacket constructor
        this.errorCode = errorCode;
    }

    public PacketError getErrorCode() {
        return errorCode;
    }

    @Override
    public byte[] getTransmitFormat() {
        byte[] payload = null;
        // Error responses send only two zero bytes as payload, whatever the subclass would
        // serialize.
        if (isPayloadIncluded()) {
            payload = payloadToBytes();
        } else {
            payload = new byte[ERROR_CODE_LENGTH];
        }

        if (payload == null)
            throw new IllegalStateException("payload for transmit format is null");

        byte[] txBytes = new byte[MIN_LENGTH + payload.length];
        ByteBuffer txBuffer = ByteBuffer.wrap(txBytes);
        // Payloads must keep the total a multiple of 4: a 2-byte payload gives 12, 6 gives 16, 50
        // gives 60.
        if (txBytes.length % 4 != 0)
            throw new IllegalStateException("packet's transmit format length is not divisible by 4");

        txBuffer.putShort((short) getType());
        txBuffer.putShort((short) getToken());
        txBuffer.putShort(errorCode.getValue());
        // Must come before the CRC step, which covers every byte except the final 4, where the CRC
        // is then written.
        txBuffer.put(payload);

        // calculate the CRC
        int crc = calculateCrc32(txBytes, 0, txBytes.length - CRC_LENGTH);
        // put the CRC into the bytes being transmitted
        txBuffer.putInt(crc);

        return txBytes;
    }

    protected final boolean isPayloadIncluded() {
        // Subclasses parse and serialize payload fields only when this is true.
        return errorCode == PacketError.NoError;
    }

    @Override
    protected ByteBuffer getPayloadBuffer(byte[] fullPacket) {
        // payload follows the 4 byte header and the error code, and precedes the 4 byte CRC
        int payloadStart = TYPE_LENGTH + TOKEN_LENGTH + ERROR_CODE_LENGTH;
        // For example, a 60-byte packet gives a 50-byte view starting at offset 6. The view shares
        // the array.
        return ByteBuffer.wrap(fullPacket,
                payloadStart,
                fullPacket.length - (payloadStart + CRC_LENGTH));
    }

    @Override
    protected byte[] payloadToBytes() {
        // Default for responses without payload fields: two zero bytes, making a 12-byte packet.
        return new byte[ERROR_CODE_LENGTH];
    }

}
