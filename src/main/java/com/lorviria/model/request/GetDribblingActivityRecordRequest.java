/*
 * Record request typed DribblingActivityRecord; its ids and toString come from
 * ActivityRecordRequest.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class GetDribblingActivityRecordRequest extends ActivityRecordRequest {

    public GetDribblingActivityRecordRequest() {
        super(InvocationType.DribblingActivityRecord);
    }

}
