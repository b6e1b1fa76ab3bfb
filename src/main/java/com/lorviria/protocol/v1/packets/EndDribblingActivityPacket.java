/*
 * Tells the sensor to end a dribbling activity; the packet carries only type 0x0220 and a token.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

public class EndDribblingActivityPacket extends CommandPacket {
	
    /**
     * The response type 0x8220 is this value plus 0x8000.
     */
    public static final int TYPE = 0x0220;

    public EndDribblingActivityPacket(int token) {
        super(TYPE, token);
    }

    /**
     * With no payload the transmit form is 8 bytes: type, token and CRC. Parsing rejects any other
     * type after BasePacket's checks.
     */
    public EndDribblingActivityPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE) {
            throw new PacketFormatException("type is not EndDribblingActivity");
        }
    }

    public String toString() {
        return String.format("EndDribblingActivityPacket (token=%d)", getToken());
    }

}
