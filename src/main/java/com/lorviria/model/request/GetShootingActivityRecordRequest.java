/*
 * Record request typed ShootingActivityRecord; its ids and toString come from
 * ActivityRecordRequest.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class GetShootingActivityRecordRequest extends ActivityRecordRequest {

    public GetShootingActivityRecordRequest() {
        super(InvocationType.ShootingActivityRecord);
    }

}
