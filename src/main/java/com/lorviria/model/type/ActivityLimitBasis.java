package com.lorviria.model.type;

/**
 * No explicit values; reordering changes ordinal() for Time and Event.
 */
public enum ActivityLimitBasis {

    //Time based limit
    Time,

    //Event based limit
    Event
}
