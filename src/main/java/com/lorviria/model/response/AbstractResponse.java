package com.lorviria.model.response;

import com.lorviria.model.type.InvocationType;
import com.lorviria.model.type.ResponseStatus;

/**
 * Base of every response a DeviceBridge hands to its delegates. The type is the InvocationType of
 * the request answered, and the token is the one that request carried.
 */
public abstract class AbstractResponse {

    private final InvocationType type;
    private int token;
    private ResponseStatus status;

    public AbstractResponse(final InvocationType type) {
        this.type = type;
    }

    public InvocationType getType() {
        return type;
    }

    public int getToken() {
        return token;
    }

    public void setToken(final int token) {
        this.token = token;
    }

    public ResponseStatus getStatus() {
        return status;
    }

    public void setStatus(final ResponseStatus status) {
        this.status = status;
    }

    protected abstract String toStringName();

    protected abstract String toStringPayload();

    @Override
    public String toString() {
        return String.format("%s(token=%d status=%s %s)", toStringName(), token, status, toStringPayload());
    }
}
