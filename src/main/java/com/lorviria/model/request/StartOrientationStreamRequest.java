/*
 * Start request typed StartOrientationStream, with no fields of its own.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

public class StartOrientationStreamRequest extends ActivityStartRequest {

    public StartOrientationStreamRequest() {
        super(InvocationType.StartOrientationStream);
    }

}
