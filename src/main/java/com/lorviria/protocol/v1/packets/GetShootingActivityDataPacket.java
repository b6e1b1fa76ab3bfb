/*
 * Command requesting shooting activity data. The superclass takes the activity and record
 * identifiers, and this class only fixes the type to 0x0321 and rejects raw packets of any other
 * type.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

public class GetShootingActivityDataPacket extends ActivityGetDataPacket {

    public final static int TYPE = 0x0321;

    public GetShootingActivityDataPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not GetShootingActivityData");
    }

    public GetShootingActivityDataPacket(int token, long activityId, int recordId) {
        super(TYPE, token, activityId, recordId);
    }

    @Override
    public String toString() {
        return String.format("GetShootingActivityDataPacket (token=%d)", getToken());
    }

}
