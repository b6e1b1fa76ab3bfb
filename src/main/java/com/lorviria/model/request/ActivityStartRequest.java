/*
 * Base for start requests that share a limit and a notification interval. The two enum settings
 * reject null, the two numbers are stored unchecked, and one toString serves every subclass by
 * naming it through getSimpleName.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.ActivityLimitBasis;
import com.lorviria.model.type.InvocationType;
import com.lorviria.model.type.NotificationTrigger;

/**
 * The settings shared by the orientation stream and the activities: the limit counts milliseconds
 * or events as its basis says, and notifications come every interval of milliseconds or events as
 * the trigger says. Defaults are Time, Time and zero.
 */
public abstract class ActivityStartRequest extends AbstractRequest {

    private ActivityLimitBasis activityLimitBasis = ActivityLimitBasis.Time;
    private NotificationTrigger notificationTrigger = NotificationTrigger.Time;
    private long activityLimit = 0;
    private long notificationInterval = 0;

    public ActivityStartRequest(final InvocationType type) {
        super(type);
    }

    public ActivityLimitBasis getActivityLimitBasis() {
        return activityLimitBasis;
    }

    /**
     * Throwing on null keeps both enum fields non-null from construction on, so the getters and
     * toString never see null.
     */
    public void setActivityLimitBasis(final ActivityLimitBasis activityLimitBasis) {
        if (activityLimitBasis == null) {
            throw new IllegalArgumentException("activityLimitBasis is null");
        }
        this.activityLimitBasis = activityLimitBasis;
    }

    public NotificationTrigger getNotificationTrigger() {
        return notificationTrigger;
    }

    public void setNotificationTrigger(final NotificationTrigger notificationTrigger) {
        if (notificationTrigger == null) {
            throw new IllegalArgumentException("notificationTrigger is null");
        }
        this.notificationTrigger = notificationTrigger;
    }

    public long getActivityLimit() {
        return activityLimit;
    }

    /**
     * No range check; zero, the default, and negative values are stored as given.
     */
    public void setActivityLimit(final long activityLimit) {
        this.activityLimit = activityLimit;
    }

    public long getNotificationInterval() {
        return notificationInterval;
    }

    public void setNotificationInterval(final long notificationInterval) {
        this.notificationInterval = notificationInterval;
    }

    @Override
    public String toString() {
        // Subclass fields are not printed, so subclasses without their own toString show only
        // these settings. For example, token 4, limit 5000 and interval 1000 give
        // StartOrientationStreamRequest(token=4 limit=5000 <basis> interval=1000 <trigger>), each
        // enum shown by its toString.
        return String.format("%s(token=%d limit=%d %s interval=%d %s)", getClass().getSimpleName(), getToken(),
                activityLimit, activityLimitBasis, notificationInterval, notificationTrigger);
    }

}
