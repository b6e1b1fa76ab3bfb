/*
 * Base for notification responses: the token is fixed at 0, and each subclass reports through
 * isLastNotification whether its stream is finished.
 */
package com.lorviria.model.response.notification;

import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.type.InvocationType;

public abstract class AbstractNotification extends AbstractResponse {

    /**
     * Construct a notification
     */
    public AbstractNotification(final InvocationType type) {
        super(type);
        // This calls the parent setter directly because the override below ignores its argument,
        // so later setToken calls on any notification leave the token at 0.
        super.setToken(0);
    }

    @Override
    public final void setToken(final int token) {
        //Do nothing
    }

    //Decides when the notification is done
    public abstract boolean isLastNotification();

    @Override
    public String toString() {
        return String.format("%s(status=%s %s)", toStringName(),
                             getStatus().toString(), toStringPayload());
    }
}
