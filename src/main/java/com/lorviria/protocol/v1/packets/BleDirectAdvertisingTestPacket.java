package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * Forces the sensor into directed advertising mode.
 */
public class BleDirectAdvertisingTestPacket extends CommandPacket {
    /**
     * The matching response type is 0x8405, which is this value plus 0x8000.
     */
    public static final int TYPE = 0x0405;

    public BleDirectAdvertisingTestPacket(int token) {
        super(TYPE, token);
    }

    /**
     * Verifies length and CRC through BasePacket, then accepts only type 0x0405.
     */
    public BleDirectAdvertisingTestPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not Abort");
        }
    }

    public String toString() {
        return String.format("BleDirectAdvertisingTestPacket (token=%d)", getToken());
    }
}
