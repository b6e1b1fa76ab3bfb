/*
 * Response carrying the ball name as a fixed 48-byte field after a 2-byte leading word. The name
 * is read only when the error code is NoError; for any other code it is empty. The builder accepts
 * names up to 48 bytes, and payloadToBytes zero-pads them to the full 50-byte payload that
 * ResponsePacket places after the error code.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class GetBallNameResponsePacket extends ResponsePacket {

    public final static int TYPE = 0x800B;

    private static final int MAX_BALLNAME_LENGTH = 48;
    /**
     * The leading short plus the 48-byte name means a NoError packet's payload must be exactly 50
     * bytes.
     */
    private static final int PAYLOAD_LENGTH = 2 + MAX_BALLNAME_LENGTH;

    private final byte[] ballName;

    public GetBallNameResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not BallNameResponse");

        if (isPayloadIncluded()) {
            ByteBuffer buffer = getPayloadBuffer(rawData);
            if (buffer.remaining() != PAYLOAD_LENGTH)
                throw new PacketFormatException("BallNameResponse packet length is invalid");

            buffer.getShort();  // unused

            // return the full-length byte array; the recipient interprets
            // which part of the array is the string.
            ballName = new byte[buffer.remaining()];
            buffer.get(ballName);
        } else {
            // With an error code the packet has no payload, so an empty array keeps the getter
            // from returning null.
            ballName = new byte[0];
        }
    }

    public GetBallNameResponsePacket(int token, PacketError error, byte[] name) {
        super(TYPE, token, error);

        if (name.length > MAX_BALLNAME_LENGTH)
            throw new IllegalArgumentException("ball name is too long");

        ballName = name;
    }

    public byte[] getBallName() {
        return ballName;
    }

    @Override
    public String toString() {
        return String.format("BallNameResponsePacket (token=%d ballname=%s)", getToken(), Arrays.toString(ballName));
    }

    @Override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        buffer.putShort((short) 0);
        // A shorter name leaves the rest of the 50-byte buffer zero. For example, a 5-byte name
        // fills bytes 2 to 6 and bytes 7 to 49 stay 0.
        buffer.put(ballName);
        return buffer.array();
    }

}
