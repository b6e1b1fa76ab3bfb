/*
 * Carries the sensor's filler data for a bandwidth test response: up to 2036 bytes of arbitrary
 * data are held and sent back unchanged as the payload. When parsing, isPayloadIncluded decides
 * whether the payload is read at all; if it is not, the data is an empty array.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;

public class BandwidthTestResponsePacket extends ResponsePacket {
    public static final int TYPE = 0x8080;
    private static final int MAX_PAYLOAD_LENGTH = 2036;

    /**
     * This array is shared, not copied. The constructor keeps the caller's array and getDummyData
     * returns this same one, so changes made through either show up in the next transmit format.
     */
    private final byte[] dummyData;

    public BandwidthTestResponsePacket(int token, PacketError error, byte[] dummyData) {
        super(TYPE, token, error);

        // A null array fails here with NullPointerException, while an empty array is accepted.
        if(dummyData.length > MAX_PAYLOAD_LENGTH) {
            throw new IllegalArgumentException("dummy data is too long");
        }

        this.dummyData = dummyData;
    }

    public BandwidthTestResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not BandwidthTest");
        }

        if(isPayloadIncluded()) {
            ByteBuffer payload = getPayloadBuffer(rawData);

            // This is the same 2036-byte limit as the sending constructor, but here it is raised
            // as a format error.
            if(payload.remaining() > MAX_PAYLOAD_LENGTH) {
                throw new PacketFormatException("dummy data is too long");
            }

            dummyData = new byte[payload.remaining()];
            payload.get(dummyData);
        }
        else {
            dummyData = new byte[0];
        }
    }

    public byte[] getDummyData() {
        return payloadToBytes();
    }

    public String toString() {
        return String.format("BandwidthTestPacket (token=%d dataLength=%d)", getToken(), dummyData.length);
    }

    // override
    protected byte[] payloadToBytes() {
        // responsibility is to provide the bytes necessary to encode the payload part of the full bytearray
        return dummyData;
    }
}
