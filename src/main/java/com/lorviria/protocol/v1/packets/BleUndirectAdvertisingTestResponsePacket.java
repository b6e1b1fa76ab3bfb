/*
 * Models the sensor's reply to the undirected-advertising test command. It adds only the fixed
 * type 0x8406 to ResponsePacket, used when building a reply from a token and error and when
 * validating received bytes.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Response to {@link com.lorviria.protocol.v1.packets.BleUndirectAdvertisingTestPacket}.
 */
public class BleUndirectAdvertisingTestResponsePacket extends ResponsePacket {
    /**
     * 0x8000 plus BleUndirectAdvertisingTestPacket.TYPE.
     */
    public static final int TYPE = 0x8406;

    public BleUndirectAdvertisingTestResponsePacket(int token, PacketError packetError) {
        super(TYPE, token, packetError);
    }

    /**
     * BasePacket's length and CRC checks run first through super. Only a well-formed frame reaches
     * the type comparison, which rejects anything but 0x8406.
     */
    public BleUndirectAdvertisingTestResponsePacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not BleUndirectAdvertisingTestResponsePacket");
        }
    }

    public String toString() {
        return String.format("BleUndirectAdvertisingTestResponsePacket (token=%d)", getToken());
    }
}
