/*
 * Command that sets the ball name as a fixed 48-byte payload. Parsing copies exactly 48 bytes.
 * Building keeps the caller's array of up to 48 bytes, and payloadToBytes zero-pads it to 48 on
 * output.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class SetBallNamePacket extends CommandPacket {

    public final static int TYPE = 0x000C;

    private static final int MAX_BALLNAME_LENGTH = 48;
    private static final int PAYLOAD_LENGTH = MAX_BALLNAME_LENGTH;

    /**
     * Starts at 48 bytes for the parser to fill. The building constructor replaces it with the
     * caller's array, which may be shorter.
     */
    private byte[] ballName = new byte[MAX_BALLNAME_LENGTH];

    public SetBallNamePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not SetBallName");

        ByteBuffer buffer = getPayloadBuffer(rawData);
        if (buffer.remaining() != PAYLOAD_LENGTH)
            throw new PacketFormatException("SetBallName packet length is invalid");

        buffer.get(ballName);
    }

    public SetBallNamePacket(int token, byte[] name) {
        super(TYPE, token);

        if (name.length > MAX_BALLNAME_LENGTH)
            throw new IllegalArgumentException("ball name is too long");

        ballName = name;
    }

    public byte[] getBallName() {
        // Returns a new zero-padded 48-byte array, so a 3-byte name comes back as those 3 bytes
        // followed by 45 zeros.
        return payloadToBytes();
    }

    @Override
    public String toString() {
        return String.format("SetBallNamePacket (token=%d name=%s)", getToken(), Arrays.toString(ballName));
    }

    @Override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        buffer.put(ballName);
        return buffer.array();
    }

}
