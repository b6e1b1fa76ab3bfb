/*
 * Tests how a bridge behaves when the link misbehaves, each test opening its own connection. A
 * frame with a damaged CRC is reported as an error while the connection stays open. A socket with
 * no ball behind it closes after the default timeout, and a ball that stops closes the bridge
 * once, after which requests return Disconnected.
 */
package com.lorviria.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lorviria.model.request.GetStatusRequest;
import com.lorviria.model.type.ConnectionState;
import com.lorviria.model.type.RequestStatus;
import com.lorviria.protocol.PacketConnectionFactory;
import com.lorviria.protocol.v1.PacketError;
import com.lorviria.protocol.v1.packets.AbortResponsePacket;
import com.lorviria.stub.StandInBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * What a bridge does when the link misbehaves: a corrupt frame, a ball that never answers, and a
 * ball that stops.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionErrorTest {

    @Test
    public void aBadCrcIsReportedAndTheConnectionStaysOpen() throws Exception {
        ConnectedBall connected = new ConnectedBall();
        byte[] frame = new AbortResponsePacket(4, PacketError.NoError).getTransmitFormat();
        // Flipping the low bit of the last byte is expected to be caught as a CRC error, as the
        // message checked below shows.
        frame[frame.length - 1] ^= 0x01;
        connected.ball.sendFrame(frame);

        // The error must arrive within RecordingDelegate.next's limit of 5.
        assertEquals("CRC is invalid", RecordingDelegate.next(connected.delegate.errors, 5));
        connected.askOk(new GetStatusRequest());
        // An empty state queue shows the bad frame did not move the connection out of Open.
        assertNull(connected.delegate.states.poll());
        connected.ball.stop();
    }

    @Test
    public void aBallThatNeverAnswersEndsInCloseAfterTheTimeout() throws Exception {
        RecordingDelegate delegate = new RecordingDelegate();
        // The start time is taken before create, because the wait for the opening reply begins
        // there.
        long start = System.currentTimeMillis();
        // No StandInBall is built on this socket, so the bridge's opening request is never
        // answered.
        DeviceBridge bridge = new BluetoothDeviceBridgeFactory().create(
                StandInBall.connectedSocket("00:11:22:33:44:88"), delegate);
        assertEquals(ConnectionState.Initializing, delegate.nextState());
        assertEquals(ConnectionState.Close, delegate.nextState());
        assertTrue(System.currentTimeMillis() - start >= PacketConnectionFactory.DEFAULT_TIMEOUT_MS);
        // The opening exchange never completed, so no device information is available.
        assertEquals(null, bridge.getDeviceInfo());
    }

    @Test
    public void aBallThatStopsEndsInClose() throws Exception {
        ConnectedBall connected = new ConnectedBall();
        connected.ball.stop();

        assertEquals(ConnectionState.Close, connected.delegate.nextState());
        // Closing is reported only once: no second state may arrive within 500 ms.
        assertNull(connected.delegate.states.poll(500, TimeUnit.MILLISECONDS));
        // A request on a closed bridge returns Disconnected rather than throwing.
        assertEquals(RequestStatus.Disconnected, connected.bridge.executeRequest(new GetStatusRequest()));
    }
}
