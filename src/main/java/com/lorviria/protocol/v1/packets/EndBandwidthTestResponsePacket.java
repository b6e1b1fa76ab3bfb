/*
 * Models the sensor's reply confirming the end of the bandwidth test. It adds no payload of its
 * own beyond what ResponsePacket handles, and parsing rejects any type other than 0x800A.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Response to {@link EndBandwidthTestPacket}.
 */
public class EndBandwidthTestResponsePacket extends ResponsePacket {
    /**
     * 0x8000 plus EndBandwidthTestPacket.TYPE.
     */
    public static final int TYPE = 0x800A;

    public EndBandwidthTestResponsePacket(int token, PacketError packetError) {
        super(TYPE, token, packetError);
    }

    /**
     * Length and CRC are verified in BasePacket through super before the type is compared.
     */
    public EndBandwidthTestResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not StopBandwidthResponse");
        }
    }

    public String toString() {
        return String.format("EndBandwidthResponse (token=%d)", getToken());
    }
}
