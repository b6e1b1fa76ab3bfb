/*
 * Tests the streaming jobs end to end: a start request answered OK, the notifications the ball
 * then sends by itself, read in order from the RecordingDelegate, and an end request whose
 * response reports a count or the highest record id. The activity tests also fetch a kept record
 * by activity id and record id and compare it with its notification through toString. One test
 * pushes hand-built frames straight from the ball to check that activity ids with the top bit set
 * come back positive.
 */
package com.lorviria.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorviria.model.DribblingRecord;
import com.lorviria.model.ShootingRecord;
import com.lorviria.model.request.EndBandwidthTestRequest;
import com.lorviria.model.request.EndDribblingActivityRequest;
import com.lorviria.model.request.EndOrientationStreamRequest;
import com.lorviria.model.request.EndRawStreamRequest;
import com.lorviria.model.request.EndShootingActivityRequest;
import com.lorviria.model.request.GetDribblingActivityRecordRequest;
import com.lorviria.model.request.GetShootingActivityRecordRequest;
import com.lorviria.model.request.GetStatusRequest;
import com.lorviria.model.request.StartBandwidthTestRequest;
import com.lorviria.model.request.StartDribblingActivityRequest;
import com.lorviria.model.request.StartOrientationStreamRequest;
import com.lorviria.model.request.StartRawStreamRequest;
import com.lorviria.model.request.StartShootingActivityRequest;
import com.lorviria.model.response.EndDribblingActivityResponse;
import com.lorviria.model.response.EndOrientationStreamResponse;
import com.lorviria.model.response.EndRawStreamResponse;
import com.lorviria.model.response.EndShootingActivityResponse;
import com.lorviria.model.response.GetDribblingActivityRecordResponse;
import com.lorviria.model.response.GetShootingActivityRecordResponse;
import com.lorviria.model.response.GetStatusResponse;
import com.lorviria.model.response.StartDribblingActivityResponse;
import com.lorviria.model.response.StartShootingActivityResponse;
import com.lorviria.model.response.notification.BandwidthTestDataNotification;
import com.lorviria.model.response.notification.DribblingActivityRecordNotification;
import com.lorviria.model.response.notification.OrientationDataNotification;
import com.lorviria.model.response.notification.RawDataNotification;
import com.lorviria.model.response.notification.ShootingActivityRecordNotification;
import com.lorviria.model.type.ActivityLimitBasis;
import com.lorviria.model.type.DspAlgorithm;
import com.lorviria.model.type.NotificationTrigger;
import com.lorviria.model.type.ResponseStatus;
import com.lorviria.model.type.ShootingAlgorithmType;
import com.lorviria.protocol.v1.PacketError;
import com.lorviria.protocol.v1.packets.ShootingDataResponsePacket;
import com.lorviria.protocol.v1.packets.StartOrientationStreamPacket;
import com.lorviria.protocol.v1.packets.StartShootingActivityPacket;
import com.lorviria.protocol.v1.packets.StartShootingActivityResponsePacket;
import com.lorviria.stub.StandInBall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The streams, activities and bandwidth test: a start, the notifications the ball sends with
 * token 0, and an end, each through BluetoothDeviceBridgeFactory and a stand-in ball.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeStreamTest {

    /**
     * A new connection for each test, so notification ids and record ids start again at 1.
     */
    private ConnectedBall connected;

    @Before
    public void connect() throws Exception {
        // The constructor returns only after the bridge is Open, so the start requests below do
        // not race the opening exchange.
        connected = new ConnectedBall();
    }

    @After
    public void stopBall() throws Exception {
        // Stopping the ball after each test ends any stream a failed test left running.
        connected.ball.stop();
    }

    @Test
    public void rawDataStreamEndsEarlyWithItsCount() throws Exception {
        StartRawStreamRequest start = new StartRawStreamRequest();
        // A 60-second limit keeps the stream going while three notifications are read, so the end
        // request, not the limit, is what stops it.
        start.setActivityDurationMs(60000);
        connected.askOk(start);

        // Each notification is expected to carry id n, not to be marked last, and to hold 1324
        // bytes whose first byte is n + 10, so notification 2 starts with 12.
        for (int id = 1; id <= 3; id++) {
            RawDataNotification raw = connected.delegate.nextNotification();
            assertEquals(id, raw.getNotificationId());
            assertFalse(raw.isLastNotification());
            assertEquals(1324, raw.getRawData().length);
            // The cast makes both sides bytes; without it the int id + 10 would be compared with a
            // boxed Byte and the assertion would fail.
            assertEquals((byte) (id + 10), raw.getRawData()[0]);
        }

        // More notifications can arrive between the third read and the end request, so the
        // expected count adds those still waiting in the queue.
        EndRawStreamResponse end = connected.askOk(new EndRawStreamRequest());
        // Every notification sent before the end has arrived before its response.
        assertEquals(3 + connected.delegate.notifications.size(), end.getNotificationCount());
    }

    @Test
    public void orientationStreamSendsWhatItsLimitAsks() throws Exception {
        StartOrientationStreamRequest start = new StartOrientationStreamRequest();
        // Event basis with a limit of 3 and a notification every event makes the ball send exactly
        // three notifications and stop by itself.
        start.setActivityLimitBasis(ActivityLimitBasis.Event);
        start.setNotificationTrigger(NotificationTrigger.Event);
        start.setActivityLimit(3);
        start.setNotificationInterval(1);
        connected.askOk(start);
        StartOrientationStreamPacket sent = (StartOrientationStreamPacket) connected.ball.lastRequest();
        // The two Event choices are packed into the single notify-method value 0x03.
        assertEquals(0x03, sent.getNotifyMethod());
        assertEquals(3, sent.getActivityLimit());
        assertEquals(1, sent.getNotifyInterval());

        for (int id = 1; id <= 3; id++) {
            OrientationDataNotification orientation = connected.delegate.nextNotification();
            assertEquals(id, orientation.getNotificationId());
            // Only the third notification is marked last, because the limit is 3.
            assertEquals(id == 3, orientation.isLastNotification());
            assertEquals(8, orientation.getOrientationData().length);
        }

        EndOrientationStreamResponse end = connected.askOk(new EndOrientationStreamRequest());
        // Here the count is exactly 3: the stream ended at its limit before the end request.
        assertEquals(3, end.getNotificationCount());
    }

    @Test
    public void dribblingActivityKeepsItsRecords() throws Exception {
        StartDribblingActivityRequest start = new StartDribblingActivityRequest();
        start.setActivityLimitBasis(ActivityLimitBasis.Event);
        start.setNotificationTrigger(NotificationTrigger.Event);
        start.setActivityLimit(3);
        start.setNotificationInterval(1);
        start.setDspAlgorithm(2);
        start.setDribbleWindowSize(50);
        // The type witness is needed because the result is used directly for getActivityId, where
        // nothing else tells the compiler what T is.
        long activityId = connected.<StartDribblingActivityResponse>askOk(start).getActivityId();
        assertTrue(activityId > 0);

        DribblingRecord second = null;
        for (int id = 1; id <= 3; id++) {
            DribblingRecord record = connected.delegate.<DribblingActivityRecordNotification>nextNotification().getRecord();
            assertEquals(activityId, record.getActivityId());
            assertEquals(id, record.getRecordId());
            // Record n is expected to show 2n dribbles and n - 1 restarts, so record 2 shows 4 and
            // 1.
            assertEquals(2 * id, record.getTotalDribbles());
            assertEquals(id - 1, record.getDribbleRestartCount());
            assertEquals(id == 3, record.isLastNotification());
            // Keeps record 2 so it can be compared with the copy the ball returns for that id
            // later.
            second = id == 2 ? record : second;
        }

        GetDribblingActivityRecordRequest get = new GetDribblingActivityRecordRequest();
        get.setActivityId(activityId);
        get.setRecordId(2);
        GetDribblingActivityRecordResponse kept = connected.askOk(get);
        // The fetched record must print exactly like the notification, which checks that both
        // paths decode every field the same way.
        assertEquals(second.toString(), kept.getRecord().toString());

        EndDribblingActivityResponse end = connected.askOk(new EndDribblingActivityRequest());
        assertEquals(3, end.getHighestRecordId());

        // After the end, record 4 of the right activity is rejected as an invalid record, and then
        // the next activity id is rejected as an invalid activity; ask is used because these
        // replies are not OK.
        get.setRecordId(4);
        assertEquals(ResponseStatus.InvalidRecordId, connected.ask(get).getStatus());
        get.setActivityId(activityId + 1);
        assertEquals(ResponseStatus.InvalidActivityId, connected.ask(get).getStatus());
    }

    @Test
    public void shootingActivityKeepsItsRecords() throws Exception {
        StartShootingActivityRequest start = new StartShootingActivityRequest();
        start.setActivityLimit(60);
        start.setNotificationInterval(20);
        start.setPlayerHeight(1850);
        start.setShotDistance(4600);
        start.setShootingAlgorithmType(ShootingAlgorithmType.WithMagnometerDbg);
        long activityId = connected.<StartShootingActivityResponse>askOk(start).getActivityId();
        StartShootingActivityPacket sent = (StartShootingActivityPacket) connected.ball.lastRequest();
        // WithMagnometerDbg goes out as 3, and the height and distance pass through unchanged.
        assertEquals(3, sent.getShootingAlgorithmType());
        assertEquals(1850, sent.getPlayerHeight());
        assertEquals(4600, sent.getShotDistance());

        ShootingRecord third = null;
        for (int id = 1; id <= 3; id++) {
            // third holds each record in turn, so after the loop it is record 3.
            third = connected.delegate.<ShootingActivityRecordNotification>nextNotification().getRecord();
            assertEquals(activityId, third.getActivityId());
            assertEquals(id, third.getRecordId());
            // Record n is expected to show spin -n and made n % 2: record 1 shows -1 and 1, record
            // 2 shows -2 and 0; the negative spin checks signed decoding.
            assertEquals(-id, third.getCurrentShotSpin());
            assertEquals(id % 2, third.getCurrentShotMade());
            assertTrue(third.isSmartNetDetected());
        }
        // Only the last record is checked for the last-notification flag.
        assertTrue(third.isLastNotification());

        GetShootingActivityRecordRequest get = new GetShootingActivityRecordRequest();
        get.setActivityId(activityId);
        get.setRecordId(3);
        GetShootingActivityRecordResponse kept = connected.askOk(get);
        assertEquals(third.toString(), kept.getRecord().toString());

        EndShootingActivityResponse end = connected.askOk(new EndShootingActivityRequest());
        assertEquals(3, end.getHighestRecordId());
    }

    @Test
    public void shootingActivityIdsAreUnsigned32BitValues() throws Exception {
        // The ball sends this response with token 9 without any request, and the bridge must still
        // pass it on. 0x80000001 has its top bit set, so read as a signed int it would be
        // -2147483647.
        connected.ball.sendFrame(new StartShootingActivityResponsePacket(9, PacketError.NoError, 0x80000001L)
                .getTransmitFormat());
        StartShootingActivityResponse started = connected.delegate.nextResponse();
        assertEquals(0x80000001L, started.getActivityId());

        // 54 zero bytes with a 2-byte 1, the 4-byte activity id and another 2-byte 1 written at
        // the front; the remaining 46 bytes stay zero.
        byte[] payload = ByteBuffer.allocate(54).putShort((short) 1).putInt(0x80000001).putShort((short) 1).array();
        // The frame carries token 0, as the ball's notifications do, so the bridge must deliver it
        // as a notification, not as a response.
        connected.ball.sendFrame(new StandInBall.Data(ShootingDataResponsePacket.TYPE, 0, payload).getTransmitFormat());
        ShootingRecord record = connected.delegate.<ShootingActivityRecordNotification>nextNotification().getRecord();
        assertEquals(0x80000001L, record.getActivityId());
    }

    @Test
    public void bandwidthTestRunsUntilItsEnd() throws Exception {
        // The bandwidth test has no limit: it sends 62-byte notifications until the end request.
        connected.askOk(new StartBandwidthTestRequest());
        for (int i = 0; i < 3; i++) {
            BandwidthTestDataNotification data = connected.delegate.nextNotification();
            assertEquals(62, data.getDummyData().length);
        }
        GetStatusResponse running = connected.askOk(new GetStatusRequest());
        // While the test runs, the status lists BandwidthTesting followed by Idle; after the end
        // only Idle remains.
        assertEquals(Arrays.asList(DspAlgorithm.BandwidthTesting, DspAlgorithm.Idle), running.getDspAlgorithms());

        connected.askOk(new EndBandwidthTestRequest());
        GetStatusResponse idle = connected.askOk(new GetStatusRequest());
        assertEquals(Arrays.asList(DspAlgorithm.Idle), idle.getDspAlgorithms());
    }
}
