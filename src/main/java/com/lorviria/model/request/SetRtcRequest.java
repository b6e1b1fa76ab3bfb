package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

import java.util.Date;

/**
 * Sets the ball's clock; the date is sent as whole seconds since the epoch.
 */
public class SetRtcRequest extends AbstractRequest {

    private Date dateTime = new Date();

    public SetRtcRequest() {
        super(InvocationType.SetRtc);
    }

    public Date getDateTime() {
        return dateTime;
    }

    public void setDateTime(final Date dateTime) {
        if (dateTime == null) {
            throw new IllegalArgumentException("dateTime is null");
        }
        this.dateTime = dateTime;
    }

    @Override
    public String toString() {
        return String.format("SetRtcRequest(token=%d dateTime=%s)", getToken(), dateTime);
    }

}
