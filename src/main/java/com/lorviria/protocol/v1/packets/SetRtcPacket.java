/*
 * Command that sets the device clock to a 32-bit seconds count. Parsing requires exactly a 4-byte
 * payload and reads it as a big-endian int. payloadToBytes writes it back the same way, so a
 * parsed and rebuilt packet carries the same payload.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

public class SetRtcPacket extends CommandPacket {

    public final static int TYPE = 0x0007;

    private final static int PAYLOAD_LENGTH = 4;

    /**
     * the 32 bit UTC
     */
    private final int utcSeconds;

    /**
     * Constructor
     * @param rawData The byte representation of the packet
     * @throws PacketFormatException
     */
    public SetRtcPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not SetRtc");

        ByteBuffer buffer = getPayloadBuffer(rawData);
        // Unlike GetRtcResponsePacket, there is no reserved word here, so the payload is the int
        // alone.
        if (buffer.remaining() != PAYLOAD_LENGTH)
            throw new PacketFormatException("SetRtc packet length is invalid");

        // get the UTC
        utcSeconds = buffer.getInt();
    }

    public SetRtcPacket(int token, int utcSeconds) {
        super(TYPE, token);
        this.utcSeconds = utcSeconds;
    }

    public int getUtcSeconds() {
        return utcSeconds;
    }

    @Override
    public String toString() {
        return String.format("SetRtcPacket (token=%d utc=%d)", getToken(), utcSeconds);
    }

    @Override
    protected byte[] payloadToBytes() {
        ByteBuffer buffer = ByteBuffer.allocate(PAYLOAD_LENGTH);
        // The value is a signed int, so a negative value is sent as its two's-complement bits; -1,
        // for example, goes out as FF FF FF FF.
        buffer.putInt(utcSeconds);
        return buffer.array();
    }

}
