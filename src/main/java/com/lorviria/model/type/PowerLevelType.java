package com.lorviria.model.type;

/**
 * No explicit values; reordering these changes each one's ordinal().
 */
public enum PowerLevelType {

    //Power off
    Off,

    //Soft reset
    Reset,

    //Airplane mode
    Airplane,

    Disconnect,

    //BLE only mode
    DisableBluetooth;

}
