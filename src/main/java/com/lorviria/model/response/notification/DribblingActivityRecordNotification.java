/*
 * Carries one dribbling record as a DribblingActivityRecord notification. Both its
 * last-notification answer and its printed payload come from the record itself.
 */
package com.lorviria.model.response.notification;

import com.lorviria.model.DribblingRecord;
import com.lorviria.model.type.InvocationType;

public class DribblingActivityRecordNotification extends AbstractNotification {

    // ==========================================================
    // Fields
    // ==========================================================

    private final DribblingRecord record;

    // ==========================================================
    // Constructor
    // ==========================================================

    /**
     * Construct the Activity Record
     */
    public DribblingActivityRecordNotification(final DribblingRecord record) {
        super(InvocationType.DribblingActivityRecord);

        // Rejecting null makes the record field non-null for the object's whole life, which
        // toStringPayload and isLastNotification rely on.
        if (record == null) {
            throw new IllegalArgumentException("dribbling record is null");
        }

        this.record = record;
    }

    // ==========================================================
    // Public getters
    // ==========================================================

    public DribblingRecord getRecord() {
        return record;
    }

    @Override
    public boolean isLastNotification() {
        // Because the constructor refuses null and the field is final, the result is always the
        // record's own isLastNotification.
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
        return "DribblingActivityRecordNotification";
    }

    @Override
    protected String toStringPayload() {
        // Formatting is delegated entirely to DribblingRecord, so its toString decides what the
        // payload part of the log line shows.
        return record.toString();
    }
}
