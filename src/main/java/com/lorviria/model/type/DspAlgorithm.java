/*
 * Names six algorithm choices as plain constants with no numeric code attached.
 */
package com.lorviria.model.type;

public enum DspAlgorithm {
    Idle,
    Raw,
    Orientation,
    BandwidthTesting,
    Dribbling,
    Shooting
}
