/*
 * Response holding one notification in a series of orientation data, built only from received
 * bytes. On NoError the payload holds a last-notification flag, a reserved int, a notification ID,
 * a reserved short and 8 data bytes. With any other error code the flag is false, the ID is 0 and
 * the data is empty.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

public class OrientationDataResponsePacket extends ResponsePacket {

    public final static int TYPE = 0x8302;

    /**
     * A 2-byte flag, 4 reserved bytes, a 2-byte ID, 2 reserved bytes and 8 data bytes make 18
     * bytes in all.
     */
    private final static int PAYLOAD_LENGTH = 2 + 4 + 2 + 2 + 8;

    private final boolean isLastNotification;
    private final int notificationId;
    private final byte[] orientationData;

    public OrientationDataResponsePacket(byte[] packetBytes) throws PacketFormatException {
        super(packetBytes);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not OrientationDataResponsePacket");

        if (isPayloadIncluded()) {
            ByteBuffer buffer = getPayloadBuffer(packetBytes);
            if (buffer.remaining() != PAYLOAD_LENGTH)
                throw new PacketFormatException("OrientationDataResponse packet length is invalid");

            // Any non-zero word counts as set, not only 1.
            isLastNotification = buffer.getShort() != 0;
            buffer.getInt();  // reserved
            // Masked to an unsigned value, so a raw 0xFFFF gives 65535 instead of -1.
            notificationId = buffer.getShort() & 0x0000FFFF;
            buffer.getShort();  // reserved

            // remainder is orientation data
            orientationData = new byte[buffer.remaining()];
            buffer.get(orientationData);
        } else {
            isLastNotification = false;
            notificationId = 0;
            orientationData = new byte[0];
        }
    }

    /**
     * Flag if this is the last part of the message
     */
    public boolean isLastNotification() {
        return isLastNotification;
    }

    /**
     * The notification ID of the messages
     */
    public int getNotificationId() {
        return notificationId;
    }

    public byte[] getOrientationData() {
        return orientationData;
    }

    @Override
    public String toString() {
        return String.format("OrientationDataResponsePacket (token=%d)", getToken());
    }

}
