/*
 * Response carrying one notification in a series of raw data blocks, built only from received
 * bytes. On NoError the payload is a last-notification flag, a reserved int, a notification ID, a
 * reserved short and 1324 data bytes. With any other error code the flag is false, the ID is 0 and
 * the data is empty.
 */
package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

public class RawDataResponsePacket extends ResponsePacket {

    public final static int TYPE = 0x8301;

    /**
     * 10 bytes of header words plus the 1324-byte data block give a payload that must be exactly
     * 1334 bytes.
     */
    private final static int PAYLOAD_LENGTH = 2 + 4 + 2 + 2 + 1324;

    private final boolean isLastNotification;
    private final int notificationId;
    private final byte[] rawData;

    public RawDataResponsePacket(byte[] packetBytes) throws PacketFormatException {
        super(packetBytes);

        if (getType() != TYPE)
            throw new PacketFormatException("type is not RawDataResponse");

        if (isPayloadIncluded()) {
            ByteBuffer buffer = getPayloadBuffer(packetBytes);
            if (buffer.remaining() != PAYLOAD_LENGTH)
                throw new PacketFormatException("RawDataResponse packet length is invalid");

            // Any non-zero word marks the last notification.
            isLastNotification = buffer.getShort() != 0;
            buffer.getInt();  // reserved
            // Masked so the ID is unsigned, from 0 to 65535.
            notificationId = buffer.getShort() & 0x0000FFFF;
            buffer.getShort();  // reserved

            // remainder is raw data
            rawData = new byte[buffer.remaining()];
            // The copy is sized from the remaining bytes, which the length check has already fixed
            // at 1324.
            buffer.get(rawData);
        } else {
            isLastNotification = false;
            notificationId = 0;
            rawData = new byte[0];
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

    public byte[] getRawData() {
        return rawData;
    }

    @Override
    public String toString() {
        return String.format("RawDataResponsePacket (token=%d)", getToken());
    }

}
