/*
 * Wraps one packet of orientation bytes as an OrientationData notification, along with a
 * notification id and a flag that the builder sets on the stream's final packet. After refusing a
 * null payload, the constructor stores all three values as given. toString prints the flag and the
 * id but not the bytes.
 */
package com.lorviria.model.response.notification;

import com.lorviria.model.type.InvocationType;

public class OrientationDataNotification extends AbstractNotification {

    // ==========================================================
    // Fields
    // ==========================================================

    //Decides when the notification is done
    private final boolean isLastNotification;

    //Notification ID for the source
    private final int notificationId;

    //Orientation data payload
    private final byte[] orientationData;

    // ==========================================================
    // Constructor
    // ==========================================================

    /**
     * Construct notification
     */
    public OrientationDataNotification(final boolean isLastNotification,
                                        final int notificationId,
                                        final byte[] orientationData) {

        super(InvocationType.OrientationData);

        // Null is refused so that getOrientationData never returns null; an empty array is still
        // accepted.
        if (orientationData == null) {
            throw new IllegalArgumentException("orientation data is null");
        }

        this.isLastNotification = isLastNotification;
        this.notificationId = notificationId;
        this.orientationData = orientationData;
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
     * This returns the stored array itself, so any changes a caller makes to it are also seen by
     * this notification.
     */
    public byte[] getOrientationData() {
        return orientationData;
    }

    // ==========================================================
    // Protected methods
    // ==========================================================

    @Override
    protected String toStringName() {
        return "OrientationDataNotification";
    }

    @Override
    protected String toStringPayload() {
        // The byte payload is left out of the text; for example, a final packet with id 7 prints
        // isLast=true notifyId=7.
        return String.format("isLast=%s notifyId=%d",
                             isLastNotification, notificationId);
    }
}
