/*
 * Start request adding player height, shot distance and an algorithm type to the inherited limit
 * and interval settings. The numbers are stored unchecked, while the algorithm setter refuses null
 * so the field stays non-null. It inherits toString from ActivityStartRequest, so none of these
 * three fields appear in the printed form.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;
import com.lorviria.model.type.ShootingAlgorithmType;

/**
 * Defaults are zero for height and distance and UsingPass for the algorithm.
 */
public class StartShootingActivityRequest extends ActivityStartRequest {

    private int playerHeight = 0;
    private int shotDistance = 0;
    private ShootingAlgorithmType shootingAlgorithmType = ShootingAlgorithmType.UsingPass;

    public StartShootingActivityRequest() {
        super(InvocationType.StartShootingActivity);
    }

    /**
     * Height of the player in millimeters.
     */
    public int getPlayerHeight() {
        return playerHeight;
    }

    public void setPlayerHeight(final int playerHeight) {
        this.playerHeight = playerHeight;
    }

    public int getShotDistance() {
        return shotDistance;
    }

    public void setShotDistance(final int shotDistance) {
        this.shotDistance = shotDistance;
    }

    public ShootingAlgorithmType getShootingAlgorithmType() {
        return shootingAlgorithmType;
    }

    public void setShootingAlgorithmType(final ShootingAlgorithmType shootingAlgorithmType) {
        if (shootingAlgorithmType == null) {
            throw new IllegalArgumentException("shootingAlgorithmType is null");
        }
        this.shootingAlgorithmType = shootingAlgorithmType;
    }

}
