/*
 * Translates between the app-side request, response and notification model objects and the
 * version-one binary packets exchanged with the ball. Outgoing, createPacket switches on the
 * request type and builds the matching packet, passing the request token along and using private
 * helpers to build power, stream, activity and radio-test packets. Incoming, createResponse and
 * createNotification switch on the packet's numeric type code and build model objects. Record
 * packets for dribbling and shooting are accepted by both methods, so the caller decides which one
 * to use. Every object built on the way in gets a status through packetErrorToStatus; responses
 * also get the packet's token. The class keeps no fields, so each call depends only on its
 * argument.
 */
package com.lorviria.device;

import com.lorviria.model.DeviceInfo;
import com.lorviria.model.DribblingRecord;
import com.lorviria.model.ShootingRecord;
import com.lorviria.model.Version;
import com.lorviria.model.request.AbstractRequest;
import com.lorviria.model.request.FccTestModeRequest;
import com.lorviria.model.request.FccTxRxModeRequest;
import com.lorviria.model.request.FirmwareSegmentRequest;
import com.lorviria.model.request.GetDribblingActivityRecordRequest;
import com.lorviria.model.request.GetShootingActivityRecordRequest;
import com.lorviria.model.request.MaxOutputPowerRequest;
import com.lorviria.model.request.PowerLevelRequest;
import com.lorviria.model.request.SetBallNameRequest;
import com.lorviria.model.request.SetRtcRequest;
import com.lorviria.model.request.StartDribblingActivityRequest;
import com.lorviria.model.request.StartOrientationStreamRequest;
import com.lorviria.model.request.StartRawStreamRequest;
import com.lorviria.model.request.StartShootingActivityRequest;
import com.lorviria.model.response.AbortResponse;
import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.response.BleDirectAdvertisingTestResponse;
import com.lorviria.model.response.BleUndirectAdvertisingTestResponse;
import com.lorviria.model.response.EndBandwidthTestResponse;
import com.lorviria.model.response.EndDribblingActivityResponse;
import com.lorviria.model.response.EndOrientationStreamResponse;
import com.lorviria.model.response.EndRawStreamResponse;
import com.lorviria.model.response.EndShootingActivityResponse;
import com.lorviria.model.response.FccTestModeResponse;
import com.lorviria.model.response.FccTxRxModeResponse;
import com.lorviria.model.response.FirmwareFinalizeResponse;
import com.lorviria.model.response.FirmwareSegmentResponse;
import com.lorviria.model.response.GetBallNameResponse;
import com.lorviria.model.response.GetDribblingActivityRecordResponse;
import com.lorviria.model.response.GetHardwareDiagResponse;
import com.lorviria.model.response.GetRtcResponse;
import com.lorviria.model.response.GetShootingActivityRecordResponse;
import com.lorviria.model.response.GetStatusResponse;
import com.lorviria.model.response.GetSystemInfoResponse;
import com.lorviria.model.response.MaxOutputPowerResponse;
import com.lorviria.model.response.PowerLevelResponse;
import com.lorviria.model.response.RfSigTestModeResponse;
import com.lorviria.model.response.SetBallNameResponse;
import com.lorviria.model.response.SetRtcResponse;
import com.lorviria.model.response.StartBandwidthTestResponse;
import com.lorviria.model.response.StartDribblingActivityResponse;
import com.lorviria.model.response.StartOrientationStreamResponse;
import com.lorviria.model.response.StartRawStreamResponse;
import com.lorviria.model.response.StartShootingActivityResponse;
import com.lorviria.model.response.notification.AbstractNotification;
import com.lorviria.model.response.notification.BandwidthTestDataNotification;
import com.lorviria.model.response.notification.DribblingActivityRecordNotification;
import com.lorviria.model.response.notification.OrientationDataNotification;
import com.lorviria.model.response.notification.RawDataNotification;
import com.lorviria.model.response.notification.ShootingActivityRecordNotification;
import com.lorviria.model.type.DspAlgorithm;
import com.lorviria.model.type.ResponseStatus;
import com.lorviria.protocol.Packet;
import com.lorviria.protocol.v1.PacketError;
import com.lorviria.protocol.v1.packets.AbortPacket;
import com.lorviria.protocol.v1.packets.AbortResponsePacket;
import com.lorviria.protocol.v1.packets.BandwidthTestResponsePacket;
import com.lorviria.protocol.v1.packets.BleDirectAdvertisingTestPacket;
import com.lorviria.protocol.v1.packets.BleDirectAdvertisingTestResponsePacket;
import com.lorviria.protocol.v1.packets.BleUndirectAdvertisingTestPacket;
import com.lorviria.protocol.v1.packets.BleUndirectAdvertisingTestResponsePacket;
import com.lorviria.protocol.v1.packets.DribblingDataResponsePacket;
import com.lorviria.protocol.v1.packets.EndBandwidthTestPacket;
import com.lorviria.protocol.v1.packets.EndBandwidthTestResponsePacket;
import com.lorviria.protocol.v1.packets.EndDribblingActivityPacket;
import com.lorviria.protocol.v1.packets.EndDribblingActivityResponsePacket;
import com.lorviria.protocol.v1.packets.EndOrientationStreamPacket;
import com.lorviria.protocol.v1.packets.EndOrientationStreamResponsePacket;
import com.lorviria.protocol.v1.packets.EndRawStreamPacket;
import com.lorviria.protocol.v1.packets.EndRawStreamResponsePacket;
import com.lorviria.protocol.v1.packets.EndShootingActivityPacket;
import com.lorviria.protocol.v1.packets.EndShootingActivityResponsePacket;
import com.lorviria.protocol.v1.packets.EnterFccTestModePacket;
import com.lorviria.protocol.v1.packets.EnterFccTestModeResponsePacket;
import com.lorviria.protocol.v1.packets.EnterFccTxRxModePacket;
import com.lorviria.protocol.v1.packets.EnterFccTxRxModeResponsePacket;
import com.lorviria.protocol.v1.packets.EnterRfSigTestModePacket;
import com.lorviria.protocol.v1.packets.EnterRfSigTestModeResponsePacket;
import com.lorviria.protocol.v1.packets.FirmwareFinalizePacket;
import com.lorviria.protocol.v1.packets.FirmwareFinalizeResponsePacket;
import com.lorviria.protocol.v1.packets.FirmwareSegmentPacket;
import com.lorviria.protocol.v1.packets.FirmwareSegmentResponsePacket;
import com.lorviria.protocol.v1.packets.GetBallNamePacket;
import com.lorviria.protocol.v1.packets.GetBallNameResponsePacket;
import com.lorviria.protocol.v1.packets.GetDribblingActivityDataPacket;
import com.lorviria.protocol.v1.packets.GetHardwareDiagPacket;
import com.lorviria.protocol.v1.packets.GetHardwareDiagResponsePacket;
import com.lorviria.protocol.v1.packets.GetRtcPacket;
import com.lorviria.protocol.v1.packets.GetRtcResponsePacket;
import com.lorviria.protocol.v1.packets.GetShootingActivityDataPacket;
import com.lorviria.protocol.v1.packets.OrientationDataResponsePacket;
import com.lorviria.protocol.v1.packets.PowerControlPacket;
import com.lorviria.protocol.v1.packets.PowerControlResponsePacket;
import com.lorviria.protocol.v1.packets.RawDataResponsePacket;
import com.lorviria.protocol.v1.packets.ResponsePacket;
import com.lorviria.protocol.v1.packets.SetBallNamePacket;
import com.lorviria.protocol.v1.packets.SetBallNameResponsePacket;
import com.lorviria.protocol.v1.packets.SetMaxOutputPowerPacket;
import com.lorviria.protocol.v1.packets.SetMaxOutputPowerResponsePacket;
import com.lorviria.protocol.v1.packets.SetRtcPacket;
import com.lorviria.protocol.v1.packets.SetRtcResponsePacket;
import com.lorviria.protocol.v1.packets.ShootingDataResponsePacket;
import com.lorviria.protocol.v1.packets.StartBandwidthTestPacket;
import com.lorviria.protocol.v1.packets.StartBandwidthTestResponsePacket;
import com.lorviria.protocol.v1.packets.StartDribblingActivityPacket;
import com.lorviria.protocol.v1.packets.StartDribblingActivityResponsePacket;
import com.lorviria.protocol.v1.packets.StartOrientationStreamPacket;
import com.lorviria.protocol.v1.packets.StartOrientationStreamResponsePacket;
import com.lorviria.protocol.v1.packets.StartRawStreamPacket;
import com.lorviria.protocol.v1.packets.StartRawStreamResponsePacket;
import com.lorviria.protocol.v1.packets.StartShootingActivityPacket;
import com.lorviria.protocol.v1.packets.StartShootingActivityResponsePacket;
import com.lorviria.protocol.v1.packets.StatusPacket;
import com.lorviria.protocol.v1.packets.StatusResponsePacket;
import com.lorviria.protocol.v1.packets.SystemInfoPacket;
import com.lorviria.protocol.v1.packets.SystemInfoResponsePacket;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is an adapter that acts as a bridge between the attached device and the protocol module.  It converts device
 * requests into binary packets defined by the supported protocol version.  It also converts binary packets defined
 * by the supported protocol version into responses and notifications for consumption by attached devices.
 * <p/>
 * The ProtocolAdapterImpl class is a package private member of the com.lorviria.device package.
 */
class ProtocolAdapterImpl implements ProtocolAdapter {

    /**
     * Creates a packet of the supported protocol version that can be sent to the ball.  The request provided
     * originated from a device connected to the ball.
     *
     * @param request
     *         The client request that represents task that will be performed by the ball.
     * @return The protocol packet that is ready to be sent to the ball or null if the client request could not be
     *         converted.
     */
    @Override
    public Packet createPacket(AbstractRequest request) {
        // A null request is rejected with IllegalArgumentException before the switch, so a null
        // return always means that the request type matched no case, never that the argument was
        // missing.
        if(request == null) {
            throw new IllegalArgumentException("request is null");
        }

        // Stays null when no case below matches, which is how the method reports a request it
        // cannot convert.
        Packet packet = null;
        // Each case casts the request to the concrete subclass tied to its type. A request whose
        // getType value does not fit its class fails here with a ClassCastException instead of
        // producing a packet.
        switch(request.getType()) {
            case SystemInfo:
                // Requests that carry nothing but a token map straight to a packet built from that
                // token. The token goes out with the packet, and createResponse later copies the
                // reply packet's token onto the response it builds.
                packet = new SystemInfoPacket(request.getToken());
                break;
            case FirmwareSegment:
                // Sequence number and segment bytes are passed through without checks here; a
                // FirmwareOutOfSequence error from the ball comes back as the OutOfSequence status
                // through packetErrorToStatus.
                packet = new FirmwareSegmentPacket(request.getToken(),
                        ((FirmwareSegmentRequest) request).getSequenceNumber(), ((FirmwareSegmentRequest) request).getFirmareSegment());
                break;
            // Carries only the token; an ImageCorrupted error in the reply is reported to callers
            // as the ImageCorrupted status.
            case FirmwareFinalize:
                packet = new FirmwareFinalizePacket(request.getToken());
                break;
            case PowerLevel:
                // The model power-level enum differs from the packet's Mode enum, so the mapping
                // is done in createPowerControlPacket.
                packet = createPowerControlPacket((PowerLevelRequest) request);
                break;
            case Status:
                packet = new StatusPacket(request.getToken());
                break;
            case GetBallName:
                packet = new GetBallNamePacket(request.getToken());
                break;
            case SetBallName:
                // The ball name is passed to the packet unchanged; any length or character limits
                // are not checked in this method.
                packet = new SetBallNamePacket(request.getToken(), ((SetBallNameRequest)request).getBallName());
                break;
            case GetHardwareDiag:
                packet = new GetHardwareDiagPacket(request.getToken());
                break;
            case GetRtc:
                packet = new GetRtcPacket(request.getToken());
                break;
            case SetRtc:
                // The request date's millisecond value from getTime() is divided by 1000 with long
                // integer division, which drops the remainder, and the quotient is then narrowed
                // to int. For example, 1,500,999 ms becomes 1,500 seconds. GetRtc replies are
                // handed on as raw seconds, without converting back.
                int utcSeconds = (int)(((SetRtcRequest)request).getDateTime().getTime() / 1000);
                packet = new SetRtcPacket(request.getToken(), utcSeconds);
                break;
            case Abort:
                packet = new AbortPacket(request.getToken());
                break;
            case StartBandwidthTest:
                packet = new StartBandwidthTestPacket(request.getToken());
                break;
            case EndBandwidthTest:
                packet = new EndBandwidthTestPacket(request.getToken());
                break;
            case StartRawStream:
                // The raw stream request supplies only a duration in milliseconds, which goes into
                // the packet as is.
                packet = new StartRawStreamPacket(request.getToken(), ((StartRawStreamRequest) request).getActivityDurationMs());
                break;
            case StartOrientationStream:
                // Orientation, dribbling and shooting starts each need a notify-method bit mask
                // built from two request enums, so each one is built by its own helper below.
                packet = createStartOrientationStreamPacket((StartOrientationStreamRequest) request);
                break;
            case StartDribblingActivity:
                packet = createStartDribblingActivityPacket((StartDribblingActivityRequest)request);
                break;
            case StartShootingActivity:
                packet = createStartShootingActivityPacket((StartShootingActivityRequest) request);
                break;
            case EndRawStream:
                packet = new EndRawStreamPacket(request.getToken());
                break;
            case EndOrientationStream:
                packet = new EndOrientationStreamPacket(request.getToken());
                break;
            case EndDribblingActivity:
                packet = new EndDribblingActivityPacket(request.getToken());
                break;
            case EndShootingActivity:
                packet = new EndShootingActivityPacket(request.getToken());
                break;
            case DribblingActivityRecord:
                // Activity id and record id together select the record to fetch. The ball's
                // DribblingDataResponsePacket reply is turned into a
                // GetDribblingActivityRecordResponse by createResponse.
                packet = new GetDribblingActivityDataPacket(request.getToken(),
                        ((GetDribblingActivityRecordRequest) request).getActivityId(),
                        ((GetDribblingActivityRecordRequest) request).getRecordId());
                break;
            case ShootingActivityRecord:
                // Same shape as the dribbling case, using the shooting request and packet types.
                packet = new GetShootingActivityDataPacket(request.getToken(),
                        ((GetShootingActivityRecordRequest) request).getActivityId(),
                        ((GetShootingActivityRecordRequest) request).getRecordId());
                break;
            case FccTestMode:
                // Modulation type and test pattern are enums whose getValue results are the
                // numbers written into the packet, so the conversion is kept in
                // createFccTestModePacket.
                packet = createFccTestModePacket((FccTestModeRequest)request);
                break;
            case RfSigTestMode:
                packet = new EnterRfSigTestModePacket(request.getToken());
                break;
            case MaxOutputPower:
                // The power level is passed as a raw value, unlike the FCC helpers, which convert
                // enums with getValue.
                packet = new SetMaxOutputPowerPacket(request.getToken(), ((MaxOutputPowerRequest) request).getPowerLevel());
                break;
            case FccTxRxMode:
                // The frequency mode, ACL type and ACL pattern enums need getValue conversions,
                // which createFccTxRxModePacket performs.
                packet = createFccTxRxModePacket((FccTxRxModeRequest)request);
                break;
            case BleDirectAdvertisingTest:
                packet = new BleDirectAdvertisingTestPacket(request.getToken());
                break;
            case BleUndirectAdvertisingTest:
                packet = new BleUndirectAdvertisingTestPacket(request.getToken());
                // There is no default case, so a request type without a case here returns null
                // from the method.
                break;
        }

        return packet;
    }

    /**
     * Creates a response containing information about a task that a device requested the ball to perform.
     *
     * @param packet
     *         The protocol packet received from the ball in reply to a device request
     * @return A response object containing results about the request or null if the resultant packet could not be
     *         converted.
     */
    @Override
    public AbstractResponse createResponse(ResponsePacket packet) {
        // A null packet is rejected up front, so a null result always means an unrecognized type
        // code.
        if(packet == null){
            throw new IllegalArgumentException("packet is null");
        }

        // Stays null for any type code handled only by createNotification, such as raw or
        // orientation data, or for one unknown to this adapter.
        AbstractResponse response = null;
        switch(packet.getType()) {
            // Every response code in this switch is its request code with the 0x8000 bit set.
            case SystemInfoResponsePacket.TYPE:
                // The system info reply needs its revision fields wrapped in Version objects,
                // which is done in createSystemInfo.
                response = createSystemInfo((SystemInfoResponsePacket)packet);
                break;
            case FirmwareSegmentResponsePacket.TYPE:
                // Acknowledgement-only replies become responses with no fields of their own; their
                // outcome lives entirely in the status set below.
                response = new FirmwareSegmentResponse();
                break;
            case FirmwareFinalizeResponsePacket.TYPE:
                response = new FirmwareFinalizeResponse();
                break;
            case PowerControlResponsePacket.TYPE:
                response = new PowerLevelResponse();
                break;
            case StatusResponsePacket.TYPE:
                // The activity-state field packs algorithm codes that createStatusResponse unpacks
                // into a list.
                response = createStatusResponse((StatusResponsePacket)packet);
                break;
            case GetRtcResponsePacket.TYPE:
                // The seconds value from the packet is passed through raw, matching the
                // whole-second value that the SetRtc case sends.
                response = new GetRtcResponse(((GetRtcResponsePacket)packet).getUtcSeconds());
                break;
            case SetRtcResponsePacket.TYPE:
                response = new SetRtcResponse();
                break;
            case AbortResponsePacket.TYPE:
                response = new AbortResponse();
                break;
            case StartBandwidthTestResponsePacket.TYPE:
                response = new StartBandwidthTestResponse();
                break;
            case EndBandwidthTestResponsePacket.TYPE:
                response = new EndBandwidthTestResponse();
                break;
            case GetBallNameResponsePacket.TYPE:
                // Payload-bearing replies copy the one field they carry from the packet into the
                // response constructor.
                response = new GetBallNameResponse(((GetBallNameResponsePacket)packet).getBallName());
                break;
            case SetBallNameResponsePacket.TYPE:
                response = new SetBallNameResponse();
                break;
            case GetHardwareDiagResponsePacket.TYPE:
                response = new GetHardwareDiagResponse(((GetHardwareDiagResponsePacket)packet).getHardwareError());
                break;
            case StartRawStreamResponsePacket.TYPE:
                response = new StartRawStreamResponse();
                break;
            case StartOrientationStreamResponsePacket.TYPE:
                response = new StartOrientationStreamResponse();
                break;
            case StartDribblingActivityResponsePacket.TYPE:
                // The activity id returned when an activity starts is the same kind of id that
                // record requests carry when they fetch that activity's records.
                response = new StartDribblingActivityResponse(((StartDribblingActivityResponsePacket)packet).getActivityId());
                break;
            case StartShootingActivityResponsePacket.TYPE:
                response = new StartShootingActivityResponse(((StartShootingActivityResponsePacket)packet).getActivityId());
                break;
            case EndRawStreamResponsePacket.TYPE:
                // End-of-stream replies report how many notifications the ball sent during the
                // stream.
                response = new EndRawStreamResponse(((EndRawStreamResponsePacket)packet).getNotificationCount());
                break;
            case EndOrientationStreamResponsePacket.TYPE:
                response = new EndOrientationStreamResponse(((EndOrientationStreamResponsePacket)packet).getNotificationCount());
                break;
            case EndDribblingActivityResponsePacket.TYPE:
                // End-of-activity replies carry the highest record id the ball produced, which
                // gives an upper bound for record-fetch requests.
                response = new EndDribblingActivityResponse(((EndDribblingActivityResponsePacket)packet).getHighestRecordId());
                break;
            case EndShootingActivityResponsePacket.TYPE:
                response = new EndShootingActivityResponse(((EndShootingActivityResponsePacket)packet).getHighestRecordId());
                break;
            case DribblingDataResponsePacket.TYPE:
                // The same packet type also reaches createNotification. In this path the record
                // answers an explicit fetch request, so it is wrapped as a response that gets a
                // token.
                response = new GetDribblingActivityRecordResponse(createDribblingRecord((DribblingDataResponsePacket)packet));
                break;
            case ShootingDataResponsePacket.TYPE:
                response = new GetShootingActivityRecordResponse(createShootingRecord((ShootingDataResponsePacket)packet));
                break;
            case EnterFccTestModeResponsePacket.TYPE:
                response = new FccTestModeResponse();
                break;
            case EnterRfSigTestModeResponsePacket.TYPE:
                response = new RfSigTestModeResponse();
                break;
            case SetMaxOutputPowerResponsePacket.TYPE:
                response = new MaxOutputPowerResponse();
                break;
            case EnterFccTxRxModeResponsePacket.TYPE:
                response = new FccTxRxModeResponse();
                break;
            case BleDirectAdvertisingTestResponsePacket.TYPE:
                response = new BleDirectAdvertisingTestResponse();
                break;
            case BleUndirectAdvertisingTestResponsePacket.TYPE:
                response = new BleUndirectAdvertisingTestResponse();
                break;
            // Unknown codes leave response null, and the token and status steps below are skipped.
            default:
                break;
        }

        // Token and status are set only on a built response. The status is derived from the
        // packet's error code, so a response object exists even when the ball reported a failure,
        // and callers must check its status rather than treat a non-null result as success.
        if(response != null) {
            response.setToken(packet.getToken());
            response.setStatus(packetErrorToStatus(packet.getErrorCode()));
        }

        return response;
    }

    /**
     * Creates a notification containing data that the ball sends for an activity a device requested it to perform.
     *
     * @param packet
     *         The protocol packet that came from the ball based on a previous device request.
     * @return The notification that is generated from the packet or null if the notification could not be generated.
     */
    @Override
    public AbstractNotification createNotification(ResponsePacket packet) {
        // Stays null unless the type code is one of the five streamed-data types handled below.
        AbstractNotification notification = null;

        // Dribbling and shooting record types are accepted here as well as in createResponse. Here
        // they are treated as unsolicited pushes during an activity, not as replies to a fetch.
        switch (packet.getType()) {
            case RawDataResponsePacket.TYPE:
                // Each stream notification carries the packet's last-notification flag, its
                // notification id and its data payload, each read with a separate cast of the same
                // packet.
                notification = new RawDataNotification( ((RawDataResponsePacket) packet).isLastNotification(),
                                                        ((RawDataResponsePacket) packet).getNotificationId(),
                                                        ((RawDataResponsePacket) packet).getRawData());
                break;
            case OrientationDataResponsePacket.TYPE:
                notification = new OrientationDataNotification( ((OrientationDataResponsePacket) packet).isLastNotification(),
                                                                ((OrientationDataResponsePacket) packet).getNotificationId(),
                                                                ((OrientationDataResponsePacket) packet).getOrientationData());
                break;
            case DribblingDataResponsePacket.TYPE:
                // Uses the same createDribblingRecord conversion as the response path, so both
                // paths yield identical record contents.
                notification = new DribblingActivityRecordNotification(createDribblingRecord((DribblingDataResponsePacket) packet));
                break;
            case ShootingDataResponsePacket.TYPE:
                notification = new ShootingActivityRecordNotification(createShootingRecord((ShootingDataResponsePacket) packet));
                break;
            case BandwidthTestResponsePacket.TYPE:
                // Only the bandwidth test payload is carried; it has no id or last flag.
                notification = new BandwidthTestDataNotification( ((BandwidthTestResponsePacket) packet).getDummyData());
                break;
        }

        // Only the status is copied onto the notification; unlike createResponse, no token is set
        // here.
        if(notification != null) {
            notification.setStatus(packetErrorToStatus(packet.getErrorCode()));
        }

        return notification;
    }

    /**
     * Maps the request's power level onto the packet's Mode enum and carries the delay until the
     * change.
     */
    private Packet createPowerControlPacket(PowerLevelRequest request) {
        // Off is the starting value, so any power level without its own case below, including one
        // named Off, yields Mode.Off.
        PowerControlPacket.Mode mode = PowerControlPacket.Mode.Off;
        switch(request.getPowerLevel()) {
            case Reset:
                mode = PowerControlPacket.Mode.Reset;
                break;
            case Airplane:
                mode = PowerControlPacket.Mode.Airplane;
                break;
            case Disconnect:
                mode = PowerControlPacket.Mode.Disconnect;
                break;
            case DisableBluetooth:
                mode = PowerControlPacket.Mode.DisableBluetooth;
                break;
        }

        // The time until the power level changes is passed through unchanged from the request.
        return new PowerControlPacket(request.getToken(), mode, request.getTimeTillPowerLevelChange());
    }

    /**
     * Builds the notify-method mask: bit 0x01 is set when the activity limit is event-based, and
     * bit 0x02 is set when notifications are event-triggered. Time-based choices add nothing. For
     * example, an event limit with a timed trigger gives 0x01, and event for both gives 0x03.
     */
    private Packet createStartOrientationStreamPacket(StartOrientationStreamRequest request) {
        int notifyMethod = 0;
        switch(request.getActivityLimitBasis()) {
            case Event:
                // Plain assignment works here because notifyMethod is still 0 at this point. The
                // Event case has no break, so it falls into the Time case, whose OR with 0x00
                // leaves the value as it is.
                notifyMethod = 0x01;
            case Time:
                notifyMethod |= 0x00;
                break;
        }

        switch(request.getNotificationTrigger()) {
            case Event:
                // Falls through into Time in the same way; ORing 0x00 keeps the 0x02 bit, so the
                // mask matches what the dribbling and shooting helpers produce.
                notifyMethod |= 0x02;
            case Time:
                notifyMethod |= 0x00;
                break;
        }

        // Activity limit and notification interval are passed unchanged. Whether they count events
        // or time depends on the mask bits above.
        return new StartOrientationStreamPacket(request.getToken(),
                                                notifyMethod,
                                                request.getActivityLimit(),
                                                request.getNotificationInterval());
    }

    /**
     * Builds the same two-bit notify mask as the orientation helper, using explicit breaks, then
     * adds the DSP algorithm and the dribble window size.
     */
    private Packet createStartDribblingActivityPacket(StartDribblingActivityRequest request) {
        int notifyMethod = 0;
        switch(request.getActivityLimitBasis()) {
            case Event:
                notifyMethod |= 0x01;
                break;
            case Time:
                notifyMethod |= 0x00;
                break;
        }

        switch(request.getNotificationTrigger()) {
            case Event:
                notifyMethod |= 0x02;
                break;
            case Time:
                notifyMethod |= 0x00;
                break;
        }

        // The DSP algorithm is passed as the enum object itself, while the shooting helper passes
        // its algorithm type through getValue.
        return new StartDribblingActivityPacket(request.getToken(),
                notifyMethod,
                request.getActivityLimit(),
                request.getNotificationInterval(),
                request.getDspAlgorithm(),
                request.getDribbleWindowSize());
    }

    /**
     * Same two-bit notify mask as the other start helpers. Player height and shot distance go
     * through unchanged, and the shooting algorithm type is reduced to its numeric value.
     */
    private Packet createStartShootingActivityPacket(StartShootingActivityRequest request) {
        int notifyMethod = 0;
        switch(request.getActivityLimitBasis()) {
            case Event:
                notifyMethod |= 0x01;
                break;
            case Time:
                notifyMethod |= 0x00;
                break;
        }

        switch(request.getNotificationTrigger()) {
            case Event:
                notifyMethod |= 0x02;
                break;
            case Time:
                notifyMethod |= 0x00;
                break;
        }

        return new StartShootingActivityPacket(request.getToken(),
                notifyMethod,
                request.getActivityLimit(),
                request.getNotificationInterval(),
                request.getPlayerHeight(),
                request.getShotDistance(),
                request.getShootingAlgorithmType().getValue());
    }

    /**
     * Modulation type and test pattern are converted to their wire values with getValue. Channel,
     * power level, generator value and generator mask are passed through unchanged.
     */
    private Packet createFccTestModePacket(FccTestModeRequest request) {
        return new EnterFccTestModePacket(
                request.getToken(),
                request.getModulationType().getValue(),
                request.getTestPattern().getValue(),
                request.getChannel(),
                request.getPowerLevel(),
                request.getGeneratorValue(),
                request.getGeneratorMask());
    }

    /**
     * Frequency mode, ACL type and ACL pattern are converted with getValue. Frequency indexes, ACL
     * length, power level, the whitening flag and the PRBS9 initial value pass through as given.
     */
    private Packet createFccTxRxModePacket(FccTxRxModeRequest request) {
        return new EnterFccTxRxModePacket(request.getToken(),
                request.getFrequencyMode().getValue(),
                request.getTxFrequencyIndex(),
                request.getRxFrequencyIndex(),
                request.getAclType().getValue(),
                request.getAclPattern().getValue(),
                request.getAclLength(),
                request.getPowerLevel(),
                request.isDisableWhitening(),
                request.getPrbs9InitValue());
    }

    /**
     * Unpacks the two low octets of the activity state into DSP algorithms. The low octet's entry
     * comes first in the list.
     */
    private AbstractResponse createStatusResponse(StatusResponsePacket packet) {
        List<DspAlgorithm> stateList = new ArrayList<DspAlgorithm>();
        // the activity state holds one algorithm code per octet, two octets
        for(int i=0; i<2; ++i) {
            // Octet i is shifted down by 8*i bits and masked to one byte. For example, an activity
            // state of 0x0201 gives 0x01 for i=0 and 0x02 for i=1. Bits above the second octet are
            // never read.
            int algorithm = ( packet.getActivityState() >> (8*i) ) & 0xFF;

            DspAlgorithm dspAlgorithm;
            switch(algorithm) {
                case StatusResponsePacket.RAW_OCTET:
                    dspAlgorithm = DspAlgorithm.Raw;
                    break;
                case StatusResponsePacket.ORIENTATION_OCTET:
                    dspAlgorithm = DspAlgorithm.Orientation;
                    break;
                case StatusResponsePacket.BANDWIDTH_TEST_OCTET:
                    dspAlgorithm = DspAlgorithm.BandwidthTesting;
                    break;
                case StatusResponsePacket.DRIBBLING_OCTET:
                    dspAlgorithm = DspAlgorithm.Dribbling;
                    break;
                case StatusResponsePacket.SHOOTING_OCTET:
                    dspAlgorithm = DspAlgorithm.Shooting;
                    break;
                // Zero and any code not listed above map to Idle, so an unrecognized octet is
                // reported as no running activity.
                default:
                    dspAlgorithm = DspAlgorithm.Idle;
            }

            // Duplicates are skipped, so the list holds one or two entries. For example, if both
            // octets are unrecognized, the list is just [Idle].
            if(!stateList.contains(dspAlgorithm))
                stateList.add(dspAlgorithm);
        }

        // Battery voltage is passed through as the packet reports it, with no scaling.
        return new GetStatusResponse(packet.getBatteryVoltage(), stateList);
    }

    /**
     * Each of the three revision values is wrapped in its own Version. Release type, hardware
     * revision and serial number are passed to DeviceInfo unchanged.
     */
    private AbstractResponse createSystemInfo(SystemInfoResponsePacket packet) {
        Version protocol = new Version(packet.getProtocolRevision());
        Version bootloader = new Version(packet.getBootloaderRevision());
        Version firmware = new Version(packet.getFirmwareRevision());

        DeviceInfo deviceInfo = new DeviceInfo(packet.getReleaseType(), protocol, bootloader, firmware,
                                               packet.getHardwareRevision(), packet.getSerialNumber());

        return new GetSystemInfoResponse(deviceInfo);
    }

    /**
     * Copies every field of the dribbling packet into a new record. Both createResponse and
     * createNotification build their records here, so a field added to the packet needs a setter
     * line here to reach either path.
     */
    private DribblingRecord createDribblingRecord(DribblingDataResponsePacket packet) {
        DribblingRecord tempRecord = new DribblingRecord();
        tempRecord.setLastNotification(packet.isLastNotification());
        tempRecord.setActivityId(packet.getActivityId());
        tempRecord.setRecordId(packet.getRecordId());
        tempRecord.setSampleCountToFirstDribble(packet.getSampleCountToFirstDribble());
        tempRecord.setSampleCountToLastDribble(packet.getSampleCountToLastDribble());
        tempRecord.setSampleCountToBufferEnd(packet.getSampleCountToBufferEnd());
        tempRecord.setSampleCountInControl(packet.getSampleCountInControl());
        tempRecord.setTotalDribbles(packet.getTotalDribbles());
        tempRecord.setMaxConsecutiveDribbles(packet.getMaxConsecutiveDribbles());
        tempRecord.setCurrentConsecutiveDribbles(packet.getCurrentConsecutiveDribbles());
        tempRecord.setAverageConsecutiveDribbles(packet.getAverageConsecutiveDribbles());
        tempRecord.setAverageDribbleSpeed(packet.getAverageDribbleSpeed());
        tempRecord.setDribbleIntensityMovingAverage(packet.getDribbleIntensityMovingAverage());
        tempRecord.setDribbleIntensityActivityAverage(packet.getDribbleIntensityActivityAverage());
        tempRecord.setDribbleRestartCount(packet.getDribbleRestartCount());

        return tempRecord;
    }

    /**
     * Field-by-field copy for shooting data, shared by the response and notification paths in the
     * same way as createDribblingRecord. The shot-made and smart-net flags are copied as they
     * come.
     */
    private ShootingRecord createShootingRecord(ShootingDataResponsePacket packet) {
        ShootingRecord tempRecord = new ShootingRecord();
        tempRecord.setLastNotification(packet.isLastNotification());
        tempRecord.setActivityId(packet.getActivityId());
        tempRecord.setRecordId(packet.getRecordId());
        tempRecord.setSampleCountToFirstShot(packet.getSampleCountToFirstShot());
        tempRecord.setSampleCountToLastShot(packet.getSampleCountToLastShot());
        tempRecord.setSampleCountToBufferEnd(packet.getSampleCountToBufferEnd());
        tempRecord.setCurrentShotMade(packet.getCurrentShotMade());
        tempRecord.setSampleCountToShotRelease(packet.getSampleCountToShotRelease());
        tempRecord.setSampleCountToShotRimDetection(packet.getSampleCountToShotRimDetection());
        tempRecord.setCurrentShotReleaseTime(packet.getCurrentShotReleaseTime());
        tempRecord.setAverageShotReleaseTime(packet.getAverageShotReleaseTime());
        tempRecord.setCurrentShotArc(packet.getCurrentShotArc());
        tempRecord.setAverageShotArc(packet.getAverageShotArc());
        tempRecord.setCurrentShotSpin(packet.getCurrentShotSpin());
        tempRecord.setAverageShotSpin(packet.getAverageShotSpin());
        tempRecord.setCurrentShotLaunchHeight(packet.getCurrentShotLaunchHeight());
        tempRecord.setSmartNetDetected(packet.isSmartNetDetected());
        tempRecord.setCurrentShotDistance(packet.getCurrentShotDistance());

        return tempRecord;
    }

    /**
     * Maps each protocol error onto the public status enum. Most names match, but some differ,
     * such as UnknownPacketType to UnknownRequest and InvalidState to InvalidDspState.
     */
    private ResponseStatus packetErrorToStatus(PacketError packetError) {
        ResponseStatus status;
        switch(packetError) {
            // NoError is the only error code that produces OK. Every other outcome, mapped or not,
            // yields a non-OK status.
            case NoError:
                status = ResponseStatus.OK;
                break;
            case UnknownPacketType:
                status = ResponseStatus.UnknownRequest;
                break;
            case SystemBusy:
                status = ResponseStatus.SystemBusy;
                break;
            case InProgress:
                status = ResponseStatus.InProgress;
                break;
            // Only the firmware out-of-sequence error is reported under the shorter OutOfSequence
            // status name.
            case FirmwareOutOfSequence:
                status = ResponseStatus.OutOfSequence;
                break;
            case ImageCorrupted:
                status = ResponseStatus.ImageCorrupted;
                break;
            case InvalidPacketSize:
                status = ResponseStatus.InvalidPacketSize;
                break;
            case InvalidPacketField:
                status = ResponseStatus.InvalidField;
                break;
            case LowBattery:
                status = ResponseStatus.LowBattery;
                break;
            case InvalidState:
                status = ResponseStatus.InvalidDspState;
                break;
            case InvalidActivityId:
                status = ResponseStatus.InvalidActivityId;
                break;
            case InvalidRecordId:
                status = ResponseStatus.InvalidRecordId;
                break;
            case ActivityNotRunning:
                status = ResponseStatus.ActivityNotRunning;
                break;
            case ScoringEngineFailed:
                status = ResponseStatus.ScoringEngineFailed;
                break;
            case OutOfResources:
                status = ResponseStatus.OutofResources;
                break;
            // Any PacketError without its own case, including ones added to the enum later, is
            // reported as ErrorUnknown rather than failing.
            default:
                status = ResponseStatus.ErrorUnknown;
        }

        return status;
    }
}
