/*
 * Command requesting dribbling activity data. The superclass takes the activity and record
 * identifiers, and this class only fixes the type to 0x0320 and rejects raw packets of any other
 * type.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

public class GetDribblingActivityDataPacket extends ActivityGetDataPacket {

    public final static int TYPE = 0x0320;

    public GetDribblingActivityDataPacket(byte[] rawData) throws PacketFormatException {
        super(rawData);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not GetDribblingActivityData");
    }

    public GetDribblingActivityDataPacket(int token, long activityId, int recordId) {
        super(TYPE, token, activityId, recordId);
    }

    @Override
    public String toString() {
        return String.format("GetDribblingActivityDataPacket (token=%d)", getToken());
    }

}
