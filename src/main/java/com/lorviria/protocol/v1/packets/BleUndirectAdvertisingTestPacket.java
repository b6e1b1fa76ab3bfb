package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Forces the sensor into undirected advertising mode.
 */
public class BleUndirectAdvertisingTestPacket extends CommandPacket {
    public static final int TYPE = 0x0406;

    public BleUndirectAdvertisingTestPacket(int token) {
        super(TYPE, token);
    }

    /**
     * Verifies length and CRC through BasePacket, then accepts only type 0x0406; the matching
     * response type is 0x8406.
     */
    public BleUndirectAdvertisingTestPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not Abort");
        }
    }

    public String toString() {
        return String.format("BleUndirectAdvertisingTestPacket (token=%d)", getToken());
    }
}
