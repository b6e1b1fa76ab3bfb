/*
 * Lists the status values that a response can carry.
 */
package com.lorviria.model.type;

/**
 * Packet status response type
 */
public enum ResponseStatus {
    OK,
    UnknownRequest,
    SystemBusy,
    InProgress,
    OutOfSequence,
    ImageCorrupted,
    InvalidPacketSize,
    InvalidField,
    LowBattery,
    InvalidDspState,
    InvalidActivityId,
    InvalidRecordId,
    ActivityNotRunning,
    ScoringEngineFailed,
    OutofResources,
    MemoryFull,
    Timeout,
    ErrorUnknown;

    public boolean isOK() {
        return this == OK;
    }
    /**
     * This is the exact negation of isOK, so any status other than OK counts as an error,
     * including InProgress.
     */
    public boolean isError() {
        return this != OK;
    }
}
