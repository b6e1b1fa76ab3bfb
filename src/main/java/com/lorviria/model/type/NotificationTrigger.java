package com.lorviria.model.type;

/**
 * No explicit values; reordering changes ordinal() for Time and Event.
 */
public enum NotificationTrigger {

    //Time based trigger
    Time,

    //Event based trigger
    Event,

}
