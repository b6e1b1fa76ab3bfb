/*
 * Carries one packet of raw bytes as a RawData notification, paired with a notification id and a
 * caller-set flag that marks the final packet. The constructor refuses a null payload and stores
 * all three values unchanged. The getters return those values, with the array returned by
 * reference, and toString reports only the flag and the id.
 */
package com.lorviria.model.response.notification;

import com.lorviria.model.type.InvocationType;

public class RawDataNotification extends AbstractNotification {

    // ==========================================================
    // Fields
    // ==========================================================

    //Decides when the notification is done
    private final boolean isLastNotification;

    //Notification ID for the source
    private final int notificationId;

    //Raw data payload
    private final byte[] rawData;

    // ==========================================================
    // Constructor
    // ==========================================================

    /**
     * Construct notification
     */
    public RawDataNotification(final boolean isLastNotification,
                               final int notificationId,
                               final byte[] rawData) {

        super(InvocationType.RawData);

        // Null is refused so that getRawData never returns null; an empty array is still accepted.
        if (rawData == null) {
            throw new IllegalArgumentException("raw data is null");
        }

        this.isLastNotification = isLastNotification;
        this.notificationId = notificationId;
        this.rawData = rawData;
    }

    // ==========================================================
    // Public getters
    // ==========================================================

    @Override
    public boolean isLastNotification() {
        return isLastNotification;
    }

    public int getNotificationId() {
        return notificationId;
    }

    /**
     * The stored array itself is returned, so a caller that writes into it changes this
     * notification's data.
     */
    public byte[] getRawData() {
        return rawData;
    }

    // ==========================================================
    // Protected methods
    // ==========================================================

    @Override
    protected String toStringName() {
        return "RawDataNotification";
    }

    @Override
    protected String toStringPayload() {
        // The bytes are omitted from the text; for example, a non-final packet with id 3 prints
        // isLast=false notifyId=3.
        return String.format("isLast=%s notifyId=%d",
                             isLastNotification, notificationId);
    }
}
