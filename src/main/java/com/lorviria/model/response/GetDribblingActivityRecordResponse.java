/*
 * Wraps one dribbling record fetched from the ball under the DribblingActivityRecord invocation
 * type; its text payload embeds the record's own toString through the %s format, so a null record
 * prints as null.
 */
package com.lorviria.model.response;

import com.lorviria.model.DribblingRecord;
import com.lorviria.model.type.InvocationType;

public class GetDribblingActivityRecordResponse extends AbstractResponse {

    private final DribblingRecord record;

    public GetDribblingActivityRecordResponse(final DribblingRecord record) {
        super(InvocationType.DribblingActivityRecord);
        this.record = record;
    }

    public DribblingRecord getRecord() {
        return record;
    }

    @Override
    protected String toStringName() {
        return "GetDribblingActivityRecordResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("record=%s", record);
    }
}
