/*
 * Models the sensor's reply to the directed-advertising test command. It adds nothing to
 * ResponsePacket except the fixed type 0x8405, which is used both when building a reply from a
 * token and error and when checking a parsed frame.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.PacketError;

/**
 * Response to {@link BleDirectAdvertisingTestPacket}.
 */
public class BleDirectAdvertisingTestResponsePacket extends ResponsePacket {
    /**
     * 0x8000 plus BleDirectAdvertisingTestPacket.TYPE.
     */
    public static final int TYPE = 0x8405;

    public BleDirectAdvertisingTestResponsePacket(int token, PacketError packetError) {
        super(TYPE, token, packetError);
    }

    /**
     * Rejects any frame whose type is not 0x8405.
     */
    public BleDirectAdvertisingTestResponsePacket(byte[] rawData) throws PacketFormatException {
        // Length and CRC are checked in BasePacket through the super chain before this type check.
        // A corrupt frame therefore fails with a length or CRC error rather than a type error.
        super(rawData);

        if(getType() != TYPE) {
            throw new PacketFormatException("type is not BleDirectAdvertisingTestResponsePacket");
        }
    }

    public String toString() {
        return String.format("BleDirectAdvertisingTestResponsePacket (token=%d)", getToken());
    }
}
