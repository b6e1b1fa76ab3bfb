/*
 * Mutable holder for the figures of one shooting record: every field has a plain getter and
 * setter, no setter checks its value, and toString prints all eighteen fields on one line.
 */
package com.lorviria.model;

/**
 * One shooting activity record, as a record notification or a record response carries it.
 */
public class ShootingRecord {

    /**
     * One of two boolean fields, with smartNetDetected; both print with %s as true or false.
     */
    private boolean lastNotification;
    /**
     * Same types as activityId (long) and recordId (int) in ActivityRecordRequest, so a record's
     * ids can be set on a record request without a cast.
     */
    private long activityId;
    private int recordId;
    /**
     * The five sample counts (first shot, last shot, buffer end, release, rim detection) are
     * stored independently; no ordering between them is checked here.
     */
    private long sampleCountToFirstShot;
    private long sampleCountToLastShot;
    private long sampleCountToBufferEnd;
    /**
     * Held as a short and printed with %d, so toString shows a number here, not true or false.
     */
    private short currentShotMade;
    private long sampleCountToShotRelease;
    private long sampleCountToShotRimDetection;
    private int currentShotReleaseTime;
    private int averageShotReleaseTime;
    private int currentShotArc;
    private int averageShotArc;
    /**
     * Both spin figures are shorts, while release time, arc, launch height and distance are ints;
     * a caller passing an int value needs a (short) cast, which keeps only the low 16 bits.
     */
    private short currentShotSpin;
    private short averageShotSpin;
    private int currentShotLaunchHeight;
    private boolean smartNetDetected;
    private int currentShotDistance;

    /**
     * Leaves every field at its Java default, so a fresh record reads false and zeros until the
     * setters fill it.
     */
    public ShootingRecord() {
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

    public long getSampleCountToFirstShot() {
        return sampleCountToFirstShot;
    }

    public void setSampleCountToFirstShot(final long sampleCountToFirstShot) {
        this.sampleCountToFirstShot = sampleCountToFirstShot;
    }

    public long getSampleCountToLastShot() {
        return sampleCountToLastShot;
    }

    public void setSampleCountToLastShot(final long sampleCountToLastShot) {
        this.sampleCountToLastShot = sampleCountToLastShot;
    }

    public long getSampleCountToBufferEnd() {
        return sampleCountToBufferEnd;
    }

    public void setSampleCountToBufferEnd(final long sampleCountToBufferEnd) {
        this.sampleCountToBufferEnd = sampleCountToBufferEnd;
    }

    public short getCurrentShotMade() {
        return currentShotMade;
    }

    public void setCurrentShotMade(final short currentShotMade) {
        this.currentShotMade = currentShotMade;
    }

    public long getSampleCountToShotRelease() {
        return sampleCountToShotRelease;
    }

    public void setSampleCountToShotRelease(final long sampleCountToShotRelease) {
        this.sampleCountToShotRelease = sampleCountToShotRelease;
    }

    public long getSampleCountToShotRimDetection() {
        return sampleCountToShotRimDetection;
    }

    public void setSampleCountToShotRimDetection(final long sampleCountToShotRimDetection) {
        this.sampleCountToShotRimDetection = sampleCountToShotRimDetection;
    }

    public int getCurrentShotReleaseTime() {
        return currentShotReleaseTime;
    }

    public void setCurrentShotReleaseTime(final int currentShotReleaseTime) {
        this.currentShotReleaseTime = currentShotReleaseTime;
    }

    public int getAverageShotReleaseTime() {
        return averageShotReleaseTime;
    }

    public void setAverageShotReleaseTime(final int averageShotReleaseTime) {
        this.averageShotReleaseTime = averageShotReleaseTime;
    }

    public int getCurrentShotArc() {
        return currentShotArc;
    }

    public void setCurrentShotArc(final int currentShotArc) {
        this.currentShotArc = currentShotArc;
    }

    public int getAverageShotArc() {
        return averageShotArc;
    }

    public void setAverageShotArc(final int averageShotArc) {
        this.averageShotArc = averageShotArc;
    }

    public short getCurrentShotSpin() {
        return currentShotSpin;
    }

    public void setCurrentShotSpin(final short currentShotSpin) {
        this.currentShotSpin = currentShotSpin;
    }

    public short getAverageShotSpin() {
        return averageShotSpin;
    }

    public void setAverageShotSpin(final short averageShotSpin) {
        this.averageShotSpin = averageShotSpin;
    }

    public int getCurrentShotLaunchHeight() {
        return currentShotLaunchHeight;
    }

    public void setCurrentShotLaunchHeight(final int currentShotLaunchHeight) {
        this.currentShotLaunchHeight = currentShotLaunchHeight;
    }

    public boolean isSmartNetDetected() {
        return smartNetDetected;
    }

    public void setSmartNetDetected(final boolean smartNetDetected) {
        this.smartNetDetected = smartNetDetected;
    }

    public int getCurrentShotDistance() {
        return currentShotDistance;
    }

    public void setCurrentShotDistance(final int currentShotDistance) {
        this.currentShotDistance = currentShotDistance;
    }

    @Override
    public String toString() {
        // Prints name=value pairs in field declaration order, separated by single spaces, with no
        // class name or brackets. A fresh record begins lastNotification=false activityId=0
        // recordId=0 and ends smartNetDetected=false currentShotDistance=0. The shorts
        // currentShotMade, currentShotSpin and averageShotSpin go through %d like the ints and
        // longs.
        return String.format("lastNotification=%s activityId=%d recordId=%d sampleCountToFirstShot=%d sampleCountToLastShot=%d sampleCountToBufferEnd=%d currentShotMade=%d sampleCountToShotRelease=%d sampleCountToShotRimDetection=%d currentShotReleaseTime=%d averageShotReleaseTime=%d currentShotArc=%d averageShotArc=%d currentShotSpin=%d averageShotSpin=%d currentShotLaunchHeight=%d smartNetDetected=%s currentShotDistance=%d",
                lastNotification,
                activityId,
                recordId,
                sampleCountToFirstShot,
                sampleCountToLastShot,
                sampleCountToBufferEnd,
                currentShotMade,
                sampleCountToShotRelease,
                sampleCountToShotRimDetection,
                currentShotReleaseTime,
                averageShotReleaseTime,
                currentShotArc,
                averageShotArc,
                currentShotSpin,
                averageShotSpin,
                currentShotLaunchHeight,
                smartNetDetected,
                currentShotDistance);
    }
}
