/*
 * Wraps the device information returned by a system info query under the SystemInfo invocation
 * type; toStringPayload delegates to the DeviceInfo toString and prints null if none was given.
 */
package com.lorviria.model.response;

import com.lorviria.model.DeviceInfo;
import com.lorviria.model.type.InvocationType;

public class GetSystemInfoResponse extends AbstractResponse {

    private final DeviceInfo deviceInfo;

    public GetSystemInfoResponse(final DeviceInfo deviceInfo) {
        super(InvocationType.SystemInfo);
        this.deviceInfo = deviceInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    @Override
    protected String toStringName() {
        return "GetSystemInfoResponse";
    }

    @Override
    protected String toStringPayload() {
        return String.format("deviceInfo=%s", deviceInfo);
    }
}
