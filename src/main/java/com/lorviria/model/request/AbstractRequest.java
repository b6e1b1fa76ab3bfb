package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

/**
 * Base of every request sent through a DeviceBridge. The token is echoed by the ball in its
 * response; token 0 is reserved for notifications, so callers give requests tokens from 1.
 */
public abstract class AbstractRequest {

    private final InvocationType type;
    private int token = 0;

    public AbstractRequest(final InvocationType type) {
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
}
