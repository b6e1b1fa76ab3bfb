package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.Crc32;
import com.lorviria.protocol.Packet;
import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

/**
 * When initializing using bytes, it does all the parsing and throws an exception if anything at this level is invalid
 * such as the CRC is not recognized.
 */
public class BasePacket implements Packet {
    protected static final int TYPE_LENGTH = 2;
    protected static final int TOKEN_LENGTH = 2;
    protected static final int CRC_LENGTH = 4;
    /**
     * Smallest valid frame: 2-byte type, 2-byte token and 4-byte CRC, that is 8 bytes with an
     * empty payload.
     */
    public static final int MIN_LENGTH = TYPE_LENGTH + TOKEN_LENGTH + CRC_LENGTH;

    private static final Crc32 crc32Creator = new Crc32();

    private final int type;
    private final int token;

    /**
     * Values are truncated to 16 bits, so 0x18008 is stored as 0x8008.
     */
    public BasePacket(int type, int token) {
        this.type = type & 0xffff;
        this.token = token & 0xffff;
    }

    public BasePacket(byte[] rawData) throws PacketFormatException {
        // Checked first so that reading the CRC at length - 4 cannot run off the array.
        if(rawData.length < MIN_LENGTH) {
            throw new PacketFormatException("BasePacket length is too short");
        }

        ByteBuffer payload = ByteBuffer.wrap(rawData);
        payload.position(rawData.length - CRC_LENGTH);
        int receivedCrc = payload.getInt();

        // The CRC covers every byte before the trailing 4, and it is verified before type and
        // token are read, so a corrupt frame never yields a type.
        final int calcedCrc = calculateCrc32(rawData, 0, rawData.length - CRC_LENGTH);
        if(receivedCrc != calcedCrc) {
            throw new PacketFormatException("CRC is invalid", rawData);
        }

        // ByteBuffer is big endian by default, so the type is the first two bytes, high byte
        // first; masking makes type and token unsigned, 0..65535.
        payload.position(0);
        type = payload.getShort() & 0xffff;
        token = payload.getShort() & 0xffff;
    }

    public final int getType() {
        return type;
    }

    public final int getToken() {
        return token;
    }

    public byte[] getTransmitFormat() {
        /**
         * 2 bytes - type
         * 2 bytes - token
         * (variable, can be zero) - payload
         * 4 bytes - CRC
         */

        byte[] payloadData = payloadToBytes();
        if(payloadData == null) {
            payloadData = new byte[0];
        }

        // set up the packet byte array based on the number of bytes of the payload data
        final int packetLength = TYPE_LENGTH + TOKEN_LENGTH + payloadData.length + CRC_LENGTH;
        byte[] full = new byte[packetLength];

        ByteBuffer buffer = ByteBuffer.wrap(full);

        // this is an optional check to make sure that the packets in this protocol always are divisible by 4
        if(full.length % 4 != 0) {
            throw new IllegalStateException("packet's transmit format length is not divisible by 4");
        }

        buffer.putShort((short) type);
        buffer.putShort((short) token);
        buffer.put(payloadData);

        // Computed after type, token and payload are in place, over the same span the parsing
        // constructor verifies.
        final int computedCrc = calculateCrc32(full, 0, full.length - CRC_LENGTH);
        buffer.putInt(computedCrc);

        return full;
    }

    public String toString() {
        return String.format("type(%d) token(%d)", type, token);
    }

    /**
     *
     * @return raw bytes that store the payload part of the packet, or null if there is no payload
     */
    protected byte[] payloadToBytes() {
        // a hook that sub classes can over ride if they wish
        return null;
    }

    /**
     * Shares the packet array: position 4 and remaining length - 8, so an 8-byte frame yields an
     * empty buffer.
     */
    protected ByteBuffer getPayloadBuffer(byte[] fullPacket) {
        int payloadStart = TOKEN_LENGTH + TYPE_LENGTH;
        return ByteBuffer.wrap(fullPacket, payloadStart, fullPacket.length - (payloadStart + CRC_LENGTH));
    }

    protected final int calculateCrc32(byte[] buffer, int offset, int length) {
        return crc32Creator.compute(buffer, offset, length);
    }
}
