/*
 * Start request adding two ints, both zero by default and stored unchecked. It inherits toString
 * from ActivityStartRequest, so the printed form shows the limit and interval settings but neither
 * dspAlgorithm nor dribbleWindowSize.
 */
package com.lorviria.model.request;

import com.lorviria.model.type.InvocationType;

/**
 * The DSP algorithm and dribble window size are sent as given.
 */
public class StartDribblingActivityRequest extends ActivityStartRequest {

    private int dspAlgorithm = 0;
    private int dribbleWindowSize = 0;

    public StartDribblingActivityRequest() {
        super(InvocationType.StartDribblingActivity);
    }

    public int getDspAlgorithm() {
        return dspAlgorithm;
    }

    public void setDspAlgorithm(final int dspAlgorithm) {
        this.dspAlgorithm = dspAlgorithm;
    }

    public int getDribbleWindowSize() {
        return dribbleWindowSize;
    }

    public void setDribbleWindowSize(final int dribbleWindowSize) {
        this.dribbleWindowSize = dribbleWindowSize;
    }

}
