package com.lorviria.model.type;

/**
 * Packet status type
 */
public enum RequestStatus {
    /**
     * No explicit values; OK has ordinal 0 while the order stays as is.
     */
    OK,
    Disconnected,
    Error;
}
