package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

/**
 * A command packet is any packet sent by the app to the sensor. It can also be parsed from its full byte form.
 */
public class CommandPacket extends BasePacket {

    public CommandPacket(int type, int token) {
        super(type, token);
    }

    /**
     * Performs no type check; the concrete command classes compare getType() against their own
     * TYPE.
     */
    public CommandPacket(byte[] packetBytes) throws PacketFormatException {
        super(packetBytes);
    }
}
