/*
 * Enumerates the invocation types a packet can carry. These include a Start and End command for
 * each stream or activity, plus the data or record type that each one delivers.
 */
package com.lorviria.model.type;

/**
 * Packet Invocation Type
 */
public enum InvocationType {

    Abort,
    PowerLevel,
    Status,
    SystemInfo,
    GetRtc,
    SetRtc,
    UpdateConfiguration,
    FirmwareSegment,
    FirmwareFinalize,
    StartRawStream,
    RawData,
    EndRawStream,
    StartOrientationStream,
    OrientationData,
    EndOrientationStream,
    StartDribblingActivity,
    DribblingActivityRecord,
    EndDribblingActivity,
    StartShootingActivity,
    ShootingActivityRecord,
    EndShootingActivity,
    StartBandwidthTest,
    EndBandwidthTest,
    BandwidthTestData,
    FccTestMode,
    RfSigTestMode,
    MaxOutputPower,
    FccTxRxMode,
    BleDirectAdvertisingTest,
    BleUndirectAdvertisingTest,
    GetBallName,
    SetBallName,
    GetHardwareDiag,
    ;

    /**
     * Returns false only for RawData, OrientationData and BandwidthTestData, the types whose
     * notifications carry byte payloads. Every other constant returns true, including the Start
     * and End commands of those same streams.
     */
    public boolean isLoggable() {
        if (this == RawData) {
            return false;
        }
        if (this == OrientationData) {
            return false;
        }
        if (this == BandwidthTestData) {
            return false;
        }
        return true;
    }
}
