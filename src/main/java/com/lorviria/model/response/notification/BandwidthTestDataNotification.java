/*
 * Wraps one block of bandwidth-test bytes as a BandwidthTestData notification. The constructor
 * rejects a null array, and the getter hands back that same array reference. toString reports only
 * the array's length, never its contents.
 */
package com.lorviria.model.response.notification;

import com.lorviria.model.type.InvocationType;

public class BandwidthTestDataNotification extends AbstractNotification {

    // ==========================================================
    // Fields
    // ==========================================================

    private final byte[] dummyData;

    // ==========================================================
    // Constructor
    // ==========================================================

    /**
     * Construct the notification
     */
    public BandwidthTestDataNotification(final byte[] dummyData) {
        super(InvocationType.BandwidthTestData);

        // Null is refused here so that getDummyData and toStringPayload can use the array without
        // further checks.
        if (dummyData == null) {
            throw new IllegalArgumentException("dummyData is null");
        }

        this.dummyData = dummyData;
    }

    // ==========================================================
    // Public getters
    // ==========================================================

    public byte[] getDummyData() {
        return dummyData;
    }

    /**
     * This always answers false, so this notification never marks the end of the test stream by
     * itself.
     */
    @Override
    public boolean isLastNotification() {
        //Ignore for now
        return false;
    }

    // ==========================================================
    // Protected methods
    // ==========================================================

    @Override
    protected String toStringName() {
        return "BandwidthTestDataNotification";
    }

    @Override
    protected String toStringPayload() {
        // An empty array prints as dataLength=0.
        return String.format("dataLength=%d", dummyData.length);
    }
}
