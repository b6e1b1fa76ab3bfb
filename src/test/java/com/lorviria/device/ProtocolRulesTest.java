/*
 * Checks protocol rules through a ProtocolAdapterImpl, with no connection except in the last test,
 * which builds a bridge over a Robolectric socket. Status replies are built by hand and turned
 * into responses to read their algorithm list. Start requests are turned into packets to read
 * their notify method. Abort replies carrying each error are turned into responses to read their
 * status.
 */
package com.lorviria.device;

import static org.junit.Assert.assertEquals;

import com.lorviria.model.request.ActivityStartRequest;
import com.lorviria.model.request.GetStatusRequest;
import com.lorviria.model.request.StartDribblingActivityRequest;
import com.lorviria.model.request.StartOrientationStreamRequest;
import com.lorviria.model.request.StartShootingActivityRequest;
import com.lorviria.model.response.GetStatusResponse;
import com.lorviria.model.type.ActivityLimitBasis;
import com.lorviria.model.type.ConnectionState;
import com.lorviria.model.type.DspAlgorithm;
import com.lorviria.model.type.NotificationTrigger;
import com.lorviria.model.type.RequestStatus;
import com.lorviria.model.type.ResponseStatus;
import com.lorviria.protocol.v1.PacketError;
import com.lorviria.protocol.v1.packets.AbortResponsePacket;
import com.lorviria.protocol.v1.packets.ActivityStartPacket;
import com.lorviria.protocol.v1.packets.StatusResponsePacket;
import com.lorviria.stub.StandInBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The rules the jobs rest on: how a status reply is decoded, how start packets flag their limit
 * and trigger, how protocol errors map to response statuses, and what a request gets before the
 * connection is open.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolRulesTest {

    /**
     * The helper and the tests share this adapter, and each call passes it a new packet or
     * request.
     */
    private final ProtocolAdapter adapter = new ProtocolAdapterImpl();

    /**
     * Wraps an activity state word in a status reply with token 1 and no error, then returns the
     * algorithms the adapter reads from it. The last packet field, 3700, is the battery reading,
     * which these checks ignore.
     */
    private List<DspAlgorithm> decode(int activityState) {
        GetStatusResponse response = (GetStatusResponse) adapter.createResponse(
                new StatusResponsePacket(1, PacketError.NoError, activityState, 3700));
        return response.getDspAlgorithms();
    }

    @Test
    public void statusDecodesOneAlgorithmPerOctet() {
        // Each octet of the state names one algorithm, low octet first. 0x2001 gives Raw from
        // 0x01, then Dribbling from 0x20. In 0x0221 the low octet 0x21 gives Shooting and the high
        // octet 0x02 gives Orientation.
        assertEquals(Arrays.asList(DspAlgorithm.Raw, DspAlgorithm.Dribbling), decode(0x2001));
        assertEquals(Arrays.asList(DspAlgorithm.Shooting, DspAlgorithm.Orientation), decode(0x0221));
        // Idle and unknown codes read as Idle, and a repeat is listed once.
        assertEquals(Arrays.asList(DspAlgorithm.Idle), decode(0x0000));
        // 0x0303 has 0x03 in both octets, so BandwidthTesting appears only once.
        assertEquals(Arrays.asList(DspAlgorithm.BandwidthTesting), decode(0x0303));
        // The low octet 0x7f is an unknown code, so Idle comes first, then Raw from 0x01.
        assertEquals(Arrays.asList(DspAlgorithm.Idle, DspAlgorithm.Raw), decode(0x017f));
        // Bits above the two octets are not read.
        assertEquals(Arrays.asList(DspAlgorithm.Orientation, DspAlgorithm.Idle), decode(0x210002));
    }

    @Test
    public void startPacketsFlagEventLimitsAndTriggers() {
        // One request of each kind is reused for every pairing of basis and trigger. Both setters
        // run before each packet is built, so no setting carries over from the previous pairing.
        ActivityStartRequest[] requests = {
                new StartOrientationStreamRequest(), new StartDribblingActivityRequest(), new StartShootingActivityRequest()};
        for (ActivityStartRequest request : requests) {
            for (ActivityLimitBasis basis : ActivityLimitBasis.values()) {
                for (NotificationTrigger trigger : NotificationTrigger.values()) {
                    request.setActivityLimitBasis(basis);
                    request.setNotificationTrigger(trigger);
                    // The notify method is the OR of two flags, one per setting. A basis or
                    // trigger other than Event adds nothing, so the method is 0, either flag
                    // alone, or both.
                    int expected = (basis == ActivityLimitBasis.Event ? ActivityStartPacket.EVENT_BASED_LIMIT : 0)
                            | (trigger == NotificationTrigger.Event ? ActivityStartPacket.EVENT_BASED_TRIGGER : 0);
                    // The message names the request and the pairing, so a failure shows which
                    // combination broke.
                    assertEquals(request + " " + basis + " " + trigger, expected,
                            ((ActivityStartPacket) adapter.createPacket(request)).getNotifyMethod());
                }
            }
        }
    }

    @Test
    public void protocolErrorsMapToResponseStatuses() {
        // Each row pairs the error code put into an abort reply with the status that the adapter's
        // response must carry.
        Object[][] cases = {
                {PacketError.NoError, ResponseStatus.OK},
                {PacketError.UnknownPacketType, ResponseStatus.UnknownRequest},
                {PacketError.FirmwareOutOfSequence, ResponseStatus.OutOfSequence},
                {PacketError.InvalidPacketField, ResponseStatus.InvalidField},
                {PacketError.InvalidState, ResponseStatus.InvalidDspState},
                {PacketError.OutOfResources, ResponseStatus.OutofResources},
                {PacketError.UnspecifiedFailure, ResponseStatus.ErrorUnknown},
        };
        for (Object[] c : cases) {
            // Every row uses token 3, so only the error code changes between rows.
            assertEquals(c[1], adapter.createResponse(new AbortResponsePacket(3, (PacketError) c[0])).getStatus());
        }
    }

    @Test
    public void aRequestBeforeTheConnectionIsOpenIsDisconnected() throws Exception {
        // No ball answers this socket, so the bridge stays Initializing.
        RecordingDelegate delegate = new RecordingDelegate();
        DeviceBridge bridge = new BluetoothDeviceBridgeFactory().create(
                StandInBall.connectedSocket("00:11:22:33:44:77"), delegate);
        // The first state reported must be Initializing. nextState waits up to ten seconds for it
        // and fails if none arrives.
        assertEquals(ConnectionState.Initializing, delegate.nextState());
        // executeRequest returns the status itself. Here it must be Disconnected, because the
        // connection never got past Initializing.
        assertEquals(RequestStatus.Disconnected, bridge.executeRequest(new GetStatusRequest()));
    }
}
