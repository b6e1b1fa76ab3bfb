package com.lorviria.protocol.v1.packets;

import com.lorviria.protocol.PacketFormatException;

import java.nio.ByteBuffer;

/**
 * Packet representing shooting activity data sent from W-02.
 *
 * This packet type may also be sent when the clock is not running so check
 * {@link #getActivityId()} > 0 if required.
 */
public class ShootingDataResponsePacket extends ResponsePacket {
  /**
   * Packet type specific to this packet format
   */
  public static final int TYPE = 0x8321;

  /**
   * Sum of the fields read below: 2+4+2+2, then 12 bytes of sample counts, 2+2, 8 more bytes of
   * counts, then ten 2-byte fields. That is 10+12+4+8+20 = 54. Adding or removing a read means
   * changing this value.
   */
  private static final int PAYLOAD_LENGTH = 54;

  private final boolean isLastNotification;
  private final long activityId;
  private final int recordId;
  private final long sampleCountToFirstShot;
  private final long sampleCountToLastShot;
  private final long sampleCountToBufferEnd;
  private final short currentShotMade;
  private final long sampleCountToShotRelease;
  private final long sampleCountToShotRimDetection;
  private final int currentShotReleaseTime;
  private final int averageShotReleaseTime;
  private final int currentShotArc;
  private final int averageShotArc;
  private final short currentShotSpin;
  private final short averageShotSpin;
  private final int currentShotLaunchHeight;
  private final boolean smartNetDetected;
  private final int currentShotDistance;

  public ShootingDataResponsePacket(byte[] packetBytes) throws PacketFormatException {
    super(packetBytes);

    if (this.getType() != TYPE) {
      throw new PacketFormatException("type is not ShootingDataResponsePacket");
    }

    // Without a payload every field stays zero, so getActivityId() returns 0, the same as when the
    // clock is not running.
    if (isPayloadIncluded()) {
      ByteBuffer payloadBuffer = getPayloadBuffer(packetBytes);
      // Only an exact match is accepted, so a short or long payload is rejected before any field
      // is read and the reads below cannot underflow.
      if (payloadBuffer.remaining() != PAYLOAD_LENGTH) {
        throw new PacketFormatException("ShootingDataResponsePacket packet length is invalid");
      }

      // Any nonzero 16-bit value counts as true, not only 1.
      isLastNotification = payloadBuffer.getShort() != 0;
      activityId = payloadBuffer.getInt() & 0xFFFFFFFFL;
      // The mask reads the 16 bits as unsigned, so 0xFFFF becomes 65535 rather than -1.
      recordId = payloadBuffer.getShort() & 0xffff;
      // The read must stay so the sample counts that follow start at the right offset.
      payloadBuffer.getShort(); // unused field

      sampleCountToFirstShot = payloadBuffer.getInt() & 0xFFFFFFFFL;
      sampleCountToLastShot = payloadBuffer.getInt() & 0xFFFFFFFFL;
      sampleCountToBufferEnd = payloadBuffer.getInt() & 0xFFFFFFFFL;

      // Read signed with no mask, unlike the unsigned 16-bit fields around it.
      currentShotMade = payloadBuffer.getShort();
      payloadBuffer.getShort(); // unused field

      sampleCountToShotRelease = payloadBuffer.getInt() & 0xFFFFFFFFL;
      sampleCountToShotRimDetection = payloadBuffer.getInt() & 0xFFFFFFFFL;

      currentShotReleaseTime = payloadBuffer.getShort() & 0xffff;
      averageShotReleaseTime = payloadBuffer.getShort() & 0xffff;

      currentShotArc = payloadBuffer.getShort() & 0xffff;
      averageShotArc = payloadBuffer.getShort() & 0xffff;

      // Both spin values are kept as signed shorts, so 0xFFFF reads as -1.
      currentShotSpin = payloadBuffer.getShort();
      averageShotSpin = payloadBuffer.getShort();

      currentShotLaunchHeight = payloadBuffer.getShort() & 0xffff;

      smartNetDetected = payloadBuffer.getShort() != 0;
      currentShotDistance = payloadBuffer.getShort() & 0xffff;

      // Reading the trailing reserved field leaves remaining() at 0.
      payloadBuffer.getShort(); // unused field
    } else {
      // A packet with no payload gets zero or false for every value.
      isLastNotification = false;
      activityId = 0;
      recordId = 0;
      sampleCountToFirstShot = 0;
      sampleCountToLastShot = 0;
      sampleCountToBufferEnd = 0;
      currentShotMade = 0;
      sampleCountToShotRelease = 0;
      sampleCountToShotRimDetection = 0;
      currentShotReleaseTime = 0;
      averageShotReleaseTime = 0;
      currentShotArc = 0;
      averageShotArc = 0;
      currentShotSpin = 0;
      averageShotSpin = 0;
      currentShotLaunchHeight = 0;
      smartNetDetected = false;
      currentShotDistance = 0;
    }
  }

  /**
   * @return true if this notification is the last notification for the current
   *   Nth shot
   */
  public boolean isLastNotification() {
    return isLastNotification;
  }

  /**
   * @return the global activity ID, where 0 means the clock is not running
   */
  public long getActivityId() {
    return activityId;
  }

  /**
   * @return (sequential or absolute) shot number since clock was started
   */
  public int getRecordId() {
    return recordId;
  }

  /**
   * @return number of samples between the clock getting the first shot and the
   *   global activity start (0 means it was also the last shot) — divide by
   *   {@link IMUSample#SAMPLE_FREQ_HZ} to get seconds
   */
  public long getSampleCountToFirstShot() {
    return sampleCountToFirstShot;
  }

  /**
   * @return number of samples between the clock getting the last shot and the
   *   global activity end (if 0 means it was also the first shot) — divide by
   *   {@link IMUSample#SAMPLE_FREQ_HZ} to get seconds
   */
  public long getSampleCountToLastShot() {
    return sampleCountToLastShot;
  }

  /**
   * @return number of samples that are buffered before the last block was written —
   *   divide by {@link IMUSample#SAMPLE_FREQ_HZ} to get seconds
   */
  public long getSampleCountToBufferEnd() {
    return sampleCountToBufferEnd;
  }

  /**
   * @return whether the current shot has not been missed
   */
  public short getCurrentShotMade() {
    return currentShotMade;
  }

  /**
   * @return samples between rim detection and ball release
   */
  public long getSampleCountToShotRelease() {
    return sampleCountToShotRelease;
  }

  /**
   * @return samples between the last ball position being detected and rim detection
   */
  public long getSampleCountToShotRimDetection() {
    return sampleCountToShotRimDetection;
  }

  /**
   * @return release time in milliseconds
   */
  public int getCurrentShotReleaseTime() {
    return currentShotReleaseTime;
  }

  /**
   * @return release time in milliseconds
   */
  public int getAverageShotReleaseTime() {
    return averageShotReleaseTime;
  }

  /**
   * @return shot arc in degrees
   */
  public int getCurrentShotArc() {
    return currentShotArc;
  }

  /**
   * @return shot arc in degrees
   */
  public int getAverageShotArc() {
    return averageShotArc;
  }

  /**
   * @return spin velocity in RPM
   */
  public short getCurrentShotSpin() {
    return currentShotSpin;
  }

  /**
   * @return spin velocity in RPM
   */
  public short getAverageShotSpin() {
    return averageShotSpin;
  }

  /**
   * @return shot launch height in millimeters
   */
  public int getCurrentShotLaunchHeight() {
    return currentShotLaunchHeight;
  }

  /**
   * @return whether the SmartNet was detected, if zero the clock used a fallback
   *   algorithm to calculate shot distance
   */
  public boolean isSmartNetDetected() {
    return smartNetDetected;
  }

  /**
   * @return shot distance in millimeters
   */
  public int getCurrentShotDistance() {
    return currentShotDistance;
  }

  @Override
  public String toString() {
    // Only the token is reported, none of the shot data.
    return String.format("ShootingDataResponsePacket (token=%d)", getToken());
  }
}
