/*
 * Echoes a dummy command. Built from a DummyPacket, it reuses that packet's token and data; parsed
 * from bytes, it checks the type and copies the whole payload. The payload is simply the data
 * array.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

public class DummyResponsePacket extends ResponsePacket {
    /**
     * 0x8000 plus DummyPacket.TYPE.
     */
    public static final int TYPE = 0x8055;

    private final byte[] dummyData;

    /**
     * getDummyData returns the command's own array, so the response shares it rather than copying
     * it, and a change to one shows in both. No length limit is applied on this path.
     */
    public DummyResponsePacket(DummyPacket packet, PacketError error) {
        super(TYPE, packet.getToken(), error);

        dummyData = packet.getDummyData();
    }

    public DummyResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not DummyResponse");
        }

        // Every byte the payload buffer holds is copied with no length limit, and an empty payload
        // gives an empty array.
        ByteBuffer payload = getPayloadBuffer(rawData);
        dummyData = new byte[payload.remaining()];
        payload.get(dummyData);
    }

    public byte[] getDummyData() {
        return payloadToBytes();
    }

    public String toString() {
        return String.format("DummyResponsePacket (token=%d)", getToken());
    }

    // override
    protected byte[] payloadToBytes() {
        return dummyData;
    }
}
