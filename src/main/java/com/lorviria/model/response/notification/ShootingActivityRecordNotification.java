/*
 * Carries one shooting record as a ShootingActivityRecord notification. The last-notification
 * answer and the printed payload are both taken from the record.
 */
package com.lorviria.model.response.notification;

import com.lorviria.model.ShootingRecord;
import com.lorviria.model.type.InvocationType;

public class ShootingActivityRecordNotification extends AbstractNotification {

    // ==========================================================
    // Fields
    // ==========================================================

    private final ShootingRecord record;

    // ==========================================================
    // Constructor
    // ==========================================================

    /**
     * Construct the Activity Record
     */
    public ShootingActivityRecordNotification(final ShootingRecord record) {
        super(InvocationType.ShootingActivityRecord);

        // A null record is refused, so the field stays non-null for the object's life and
        // toStringPayload can call it directly.
        if (record == null) {
            throw new IllegalArgumentException("shooting record is null");
        }

        this.record = record;
    }

    // ==========================================================
    // Public getters
    // ==========================================================

    public ShootingRecord getRecord() {
        return record;
    }

    @Override
    public boolean isLastNotification() {
        // Given the constructor's null check, the result always equals the record's own
        // isLastNotification.
        if (record != null) {
            return record.isLastNotification();
        }
        return false;
    }

    // ==========================================================
    // Protected methods
    // ==========================================================

    @Override
    protected String toStringName() {
        return "ShootingActivityRecordNotification";
    }

    @Override
    protected String toStringPayload() {
        // Formatting is left to ShootingRecord's toString, which decides what the payload part of
        // the log line shows.
        return record.toString();
    }
}
