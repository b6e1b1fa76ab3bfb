/*
 * Mutable holder for the figures of one dribbling record: every field has a plain getter and
 * setter, no setter checks its value, and toString prints them all on one line.
 */
package com.lorviria.model;

/**
 * One dribbling activity record, as a record notification or a record response carries it.
 */
public class DribblingRecord {

    /**
     * The only boolean field; toString prints it with %s as true or false.
     */
    private boolean lastNotification;
    /**
     * Same types as activityId (long) and recordId (int) in ActivityRecordRequest, so a record's
     * ids can be set on a record request without a cast.
     */
    private long activityId;
    private int recordId;
    /**
     * The four sample counts are stored independently; no ordering between them is checked here.
     */
    private long sampleCountToFirstDribble;
    private long sampleCountToLastDribble;
    private long sampleCountToBufferEnd;
    private long sampleCountInControl;
    /**
     * Held as a long, while the consecutive, average, speed, intensity and restart figures below
     * are ints.
     */
    private long totalDribbles;
    private int maxConsecutiveDribbles;
    /**
     * Not compared with maxConsecutiveDribbles; a current count above the max is stored as given.
     */
    private int currentConsecutiveDribbles;
    private int averageConsecutiveDribbles;
    private int averageDribbleSpeed;
    /**
     * The moving and activity intensity averages are separate fields set separately; neither is
     * computed from the other here.
     */
    private int dribbleIntensityMovingAverage;
    private int dribbleIntensityActivityAverage;
    private int dribbleRestartCount;

    /**
     * Leaves every field at its Java default, so a fresh record reads false and zeros until the
     * setters fill it.
     */
    public DribblingRecord() {
    }

    public boolean isLastNotification() {
        return lastNotification;
    }

    public void setLastNotification(final boolean lastNotification) {
        this.lastNotification = lastNotification;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(final long activityId) {
        this.activityId = activityId;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(final int recordId) {
        this.recordId = recordId;
    }

    public long getSampleCountToFirstDribble() {
        return sampleCountToFirstDribble;
    }

    public void setSampleCountToFirstDribble(final long sampleCountToFirstDribble) {
        this.sampleCountToFirstDribble = sampleCountToFirstDribble;
    }

    public long getSampleCountToLastDribble() {
        return sampleCountToLastDribble;
    }

    public void setSampleCountToLastDribble(final long sampleCountToLastDribble) {
        this.sampleCountToLastDribble = sampleCountToLastDribble;
    }

    public long getSampleCountToBufferEnd() {
        return sampleCountToBufferEnd;
    }

    public void setSampleCountToBufferEnd(final long sampleCountToBufferEnd) {
        this.sampleCountToBufferEnd = sampleCountToBufferEnd;
    }

    public long getSampleCountInControl() {
        return sampleCountInControl;
    }

    public void setSampleCountInControl(final long sampleCountInControl) {
        this.sampleCountInControl = sampleCountInControl;
    }

    public long getTotalDribbles() {
        return totalDribbles;
    }

    public void setTotalDribbles(final long totalDribbles) {
        this.totalDribbles = totalDribbles;
    }

    public int getMaxConsecutiveDribbles() {
        return maxConsecutiveDribbles;
    }

    public void setMaxConsecutiveDribbles(final int maxConsecutiveDribbles) {
        this.maxConsecutiveDribbles = maxConsecutiveDribbles;
    }

    public int getCurrentConsecutiveDribbles() {
        return currentConsecutiveDribbles;
    }

    public void setCurrentConsecutiveDribbles(final int currentConsecutiveDribbles) {
        this.currentConsecutiveDribbles = currentConsecutiveDribbles;
    }

    public int getAverageConsecutiveDribbles() {
        return averageConsecutiveDribbles;
    }

    public void setAverageConsecutiveDribbles(final int averageConsecutiveDribbles) {
        this.averageConsecutiveDribbles = averageConsecutiveDribbles;
    }

    public int getAverageDribbleSpeed() {
        return averageDribbleSpeed;
    }

    public void setAverageDribbleSpeed(final int averageDribbleSpeed) {
        this.averageDribbleSpeed = averageDribbleSpeed;
    }

    public int getDribbleIntensityMovingAverage() {
        return dribbleIntensityMovingAverage;
    }

    public void setDribbleIntensityMovingAverage(final int dribbleIntensityMovingAverage) {
        this.dribbleIntensityMovingAverage = dribbleIntensityMovingAverage;
    }

    public int getDribbleIntensityActivityAverage() {
        return dribbleIntensityActivityAverage;
    }

    public void setDribbleIntensityActivityAverage(final int dribbleIntensityActivityAverage) {
        this.dribbleIntensityActivityAverage = dribbleIntensityActivityAverage;
    }

    public int getDribbleRestartCount() {
        return dribbleRestartCount;
    }

    public void setDribbleRestartCount(final int dribbleRestartCount) {
        this.dribbleRestartCount = dribbleRestartCount;
    }

    @Override
    public String toString() {
        // Prints name=value pairs in field declaration order, separated by single spaces, with no
        // class name or brackets. A fresh record begins lastNotification=false activityId=0
        // recordId=0 and every later figure is 0. Longs and ints both go through %d, so they print
        // as plain decimals, and negative values print with a minus sign.
        return String.format("lastNotification=%s activityId=%d recordId=%d sampleCountToFirstDribble=%d sampleCountToLastDribble=%d sampleCountToBufferEnd=%d sampleCountInControl=%d totalDribbles=%d maxConsecutiveDribbles=%d currentConsecutiveDribbles=%d averageConsecutiveDribbles=%d averageDribbleSpeed=%d dribbleIntensityMovingAverage=%d dribbleIntensityActivityAverage=%d dribbleRestartCount=%d",
                lastNotification,
                activityId,
                recordId,
                sampleCountToFirstDribble,
                sampleCountToLastDribble,
                sampleCountToBufferEnd,
                sampleCountInControl,
                totalDribbles,
                maxConsecutiveDribbles,
                currentConsecutiveDribbles,
                averageConsecutiveDribbles,
                averageDribbleSpeed,
                dribbleIntensityMovingAverage,
                dribbleIntensityActivityAverage,
                dribbleRestartCount);
    }
}
