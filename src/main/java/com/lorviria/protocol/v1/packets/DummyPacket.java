package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

/**
 * Carries arbitrary dummy data of at most 1260 bytes.
 */
public class DummyPacket extends CommandPacket {
    public static final int TYPE = 0x0055;
    /**
     * The limit is enforced only when building; the parsing constructor keeps whatever payload
     * length the frame has.
     */
    private static final int MAX_PAYLOAD_LENGTH = 1260;

    private final byte[] dummyData;

    public DummyPacket(int token, byte[] dummyData) {
        super(TYPE, token);

        // Null data fails here with NullPointerException. The array is stored as given, and
        // getDummyData returns that same instance.
        if(dummyData.length > MAX_PAYLOAD_LENGTH) {
            throw new IllegalArgumentException("dummy data is too long");
        }

        this.dummyData = dummyData;
    }

    public DummyPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not Dummy");
        }

        ByteBuffer payload = getPayloadBuffer(rawData);
        dummyData = new byte[payload.remaining()];
        payload.get(dummyData);
    }

    public byte[] getDummyData() {
        return payloadToBytes();
    }

    public String toString() {
        return String.format("DummyPacket (token=%d)", getToken());
    }

    // override
    protected byte[] payloadToBytes() {
        // responsibility is to provide the bytes necessary to encode the payload part of the full bytearray
        return dummyData;
    }
}
