/*
 * Wraps one shooting record under the ShootingActivityRecord invocation type. The payload text
 * relies on the record's own toString through %s, so a null record appears as null rather than
 * failing.
 */
package com.lorviria.model.response;

import com.lorviria.model.ShootingRecord;
import com.lorviria.model.type.InvocationType;

public class GetShootingActivityRecordResponse extends AbstractResponse {

    private final ShootingRecord record;

    public GetShootingActivityRecordResponse(final ShootingRecord record) {
        super(InvocationType.ShootingActivityRecord);
        this.record = record;
    }

    public ShootingRecord getRecord() {
        return record;
    }

    @Override
    protected String toStringName() {
        return "GetShootingActivityRecordResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("record=%s", record);
    }
}
