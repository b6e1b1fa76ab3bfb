/*
 * Turns one raw packet into its typed packet object in two passes over the same bytes. A
 * BasePacket is built first only to read the type field, and the switch then hands the full byte
 * array to the constructor of the class whose TYPE constant matches. Each case returns at once, so
 * no state is shared between calls and the factory can be reused freely. Any PacketFormatException
 * from either constructor reaches the caller unchanged. A type with no case gives null instead of
 * an exception.
 */
package com.lorviria.protocol.v1;

import com.lorviria.protocol.Packet;
import com.lorviria.protocol.PacketFactory;
import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.v1.packets.AbortPacket;
import com.lorviria.protocol.v1.packets.AbortResponsePacket;
import com.lorviria.protocol.v1.packets.BandwidthTestResponsePacket;
import com.lorviria.protocol.v1.packets.BasePacket;
import com.lorviria.protocol.v1.packets.BleDirectAdvertisingTestPacket;
import com.lorviria.protocol.v1.packets.BleDirectAdvertisingTestResponsePacket;
import com.lorviria.protocol.v1.packets.BleUndirectAdvertisingTestPacket;
import com.lorviria.protocol.v1.packets.BleUndirectAdvertisingTestResponsePacket;
import com.lorviria.protocol.v1.packets.DribblingDataResponsePacket;
import com.lorviria.protocol.v1.packets.DummyPacket;
import com.lorviria.protocol.v1.packets.DummyResponsePacket;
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

/**
 * Creates instances of Packet objects
 */
public class PacketFactoryImpl implements PacketFactory
{
    /**
     * For the given series of bytes,
     * constructs an appropriate packet
     * object
     *
     * @param packetBytes The bytes to parse into a packet
     * @return The packet object. May return null if we don't understand the packet type
     */
    public Packet createPacket(byte[] packetBytes) throws PacketFormatException
    {
        // Parse the very base set of fields and see if we understand this
        Packet testPacket = new BasePacket(packetBytes);

        // Java requires every TYPE used as a case label to be a compile-time constant that fits
        // the type returned by getType(), and two equal labels fail compilation. A clash between
        // packet classes therefore shows up at build time, not as a wrong object at run time.
        // Because each case returns, the order of the cases has no effect on which class is
        // picked.
        switch(testPacket.getType())
        {
            // Types 0x0001 to 0x000D are system requests.
            case SystemInfoPacket.TYPE : return new SystemInfoPacket(packetBytes);
            // Each constructor receives the whole array, header included, so the subclass parses
            // the same fields BasePacket just read as well as its own payload.
            case FirmwareSegmentPacket.TYPE : return new FirmwareSegmentPacket(packetBytes);
            case FirmwareFinalizePacket.TYPE : return new FirmwareFinalizePacket(packetBytes);
            // Parsing only builds the object here; nothing in this switch acts on a power or
            // status request.
            case PowerControlPacket.TYPE : return new PowerControlPacket(packetBytes);
            case StatusPacket.TYPE : return new StatusPacket(packetBytes);
            case StartBandwidthTestPacket.TYPE : return new StartBandwidthTestPacket(packetBytes);
            case EndBandwidthTestPacket.TYPE : return new EndBandwidthTestPacket(packetBytes);
            // The get and set variants need separate cases because each class has its own TYPE
            // value, even when the payloads are related.
            case GetRtcPacket.TYPE : return new GetRtcPacket(packetBytes);
            case SetRtcPacket.TYPE : return new SetRtcPacket(packetBytes);
            case AbortPacket.TYPE : return new AbortPacket(packetBytes);
            case GetBallNamePacket.TYPE : return new GetBallNamePacket(packetBytes);
            case SetBallNamePacket.TYPE : return new SetBallNamePacket(packetBytes);
            // To support a new packet, import its class and add one case like these. Until that is
            // done, its bytes fall through to the default and come back as null.
            case GetHardwareDiagPacket.TYPE : return new GetHardwareDiagPacket(packetBytes);

            // Response classes are decoded by the same switch as requests, so one factory serves
            // both directions of the link. The code never checks whether a matching request was
            // sent earlier.
            case SystemInfoResponsePacket.TYPE : return new SystemInfoResponsePacket(packetBytes);
            case FirmwareSegmentResponsePacket.TYPE : return new FirmwareSegmentResponsePacket(packetBytes);
            case FirmwareFinalizeResponsePacket.TYPE : return new FirmwareFinalizeResponsePacket(packetBytes);
            case PowerControlResponsePacket.TYPE : return new PowerControlResponsePacket(packetBytes);
            case StatusResponsePacket.TYPE : return new StatusResponsePacket(packetBytes);
            case GetRtcResponsePacket.TYPE : return new GetRtcResponsePacket(packetBytes);
            case SetRtcResponsePacket.TYPE : return new SetRtcResponsePacket(packetBytes);
            // A response object is built from its bytes alone. Whether it carries an error code is
            // left to the class and its caller.
            case AbortResponsePacket.TYPE : return new AbortResponsePacket(packetBytes);
            case StartBandwidthTestResponsePacket.TYPE : return new StartBandwidthTestResponsePacket(packetBytes);
            case EndBandwidthTestResponsePacket.TYPE : return new EndBandwidthTestResponsePacket(packetBytes);
            // BandwidthTestResponsePacket is listed among the responses with no request case of
            // the same name. It is still chosen purely by its TYPE value, like every other entry.
            case BandwidthTestResponsePacket.TYPE :
                return new BandwidthTestResponsePacket(packetBytes);
            case GetBallNameResponsePacket.TYPE : return new GetBallNameResponsePacket(packetBytes);
            case SetBallNameResponsePacket.TYPE : return new SetBallNameResponsePacket(packetBytes);
            case GetHardwareDiagResponsePacket.TYPE : return new GetHardwareDiagResponsePacket(packetBytes);

            // The raw stream start and end requests and their two responses form one group. The
            // raw data packets themselves are handled further down.
            case StartRawStreamPacket.TYPE : return new StartRawStreamPacket(packetBytes);
            case EndRawStreamPacket.TYPE : return new EndRawStreamPacket(packetBytes);
            case StartRawStreamResponsePacket.TYPE : return new StartRawStreamResponsePacket(packetBytes);
            case EndRawStreamResponsePacket.TYPE : return new EndRawStreamResponsePacket(packetBytes);

            // The orientation stream group has the same shape: start and end requests plus one
            // response for each.
            case StartOrientationStreamPacket.TYPE : return new StartOrientationStreamPacket(packetBytes);
            case EndOrientationStreamPacket.TYPE : return new EndOrientationStreamPacket(packetBytes);
            case StartOrientationStreamResponsePacket.TYPE : return new StartOrientationStreamResponsePacket(packetBytes);
            case EndOrientationStreamResponsePacket.TYPE : return new EndOrientationStreamResponsePacket(packetBytes);

            // The dribbling group has three requests and three responses. Which response follows
            // which request is not decided here; each is matched only by its own TYPE.
            case StartDribblingActivityPacket.TYPE : return new StartDribblingActivityPacket(packetBytes);
            case EndDribblingActivityPacket.TYPE : return new EndDribblingActivityPacket(packetBytes);
            case GetDribblingActivityDataPacket.TYPE : return new GetDribblingActivityDataPacket(packetBytes);
            case StartDribblingActivityResponsePacket.TYPE : return new StartDribblingActivityResponsePacket(packetBytes);
            case EndDribblingActivityResponsePacket.TYPE : return new EndDribblingActivityResponsePacket(packetBytes);
            // DribblingDataResponsePacket is constructed like any response. Any size or field
            // checks on its data happen inside that constructor.
            case DribblingDataResponsePacket.TYPE : return new DribblingDataResponsePacket(packetBytes);

            // The shooting group mirrors the dribbling group case for case.
            case StartShootingActivityPacket.TYPE : return new StartShootingActivityPacket(packetBytes);
            case EndShootingActivityPacket.TYPE : return new EndShootingActivityPacket(packetBytes);
            case GetShootingActivityDataPacket.TYPE : return new GetShootingActivityDataPacket(packetBytes);
            case StartShootingActivityResponsePacket.TYPE : return new StartShootingActivityResponsePacket(packetBytes);
            case EndShootingActivityResponsePacket.TYPE : return new EndShootingActivityResponsePacket(packetBytes);
            case ShootingDataResponsePacket.TYPE : return new ShootingDataResponsePacket(packetBytes);
            // The raw and orientation data responses sit among the shooting cases, but a switch
            // ignores position, so moving them changes nothing.
            case RawDataResponsePacket.TYPE : return new RawDataResponsePacket(packetBytes);
            case OrientationDataResponsePacket.TYPE : return new OrientationDataResponsePacket(packetBytes);

            // Each test-mode request is listed next to its response. The pairing only helps the
            // reader, because each case stands alone.
            case EnterFccTestModePacket.TYPE : return new EnterFccTestModePacket(packetBytes);
            case EnterFccTestModeResponsePacket.TYPE : return new EnterFccTestModeResponsePacket(packetBytes);

            // The space before the argument list is only formatting. These cases call their
            // constructors exactly as the others do.
            case EnterRfSigTestModePacket.TYPE : return new EnterRfSigTestModePacket (packetBytes);
            case EnterRfSigTestModeResponsePacket.TYPE : return new EnterRfSigTestModeResponsePacket (packetBytes);

            // SetMaxOutputPowerPacket follows the same request-and-response pattern as the other
            // test packets.
            case SetMaxOutputPowerPacket.TYPE : return new SetMaxOutputPowerPacket(packetBytes);
            case SetMaxOutputPowerResponsePacket.TYPE : return new SetMaxOutputPowerResponsePacket(packetBytes);

            // The TxRx mode pair is separate from the earlier FCC test mode pair, so each class
            // needs its own distinct TYPE constant.
            case EnterFccTxRxModePacket.TYPE : return new EnterFccTxRxModePacket(packetBytes);
            case EnterFccTxRxModeResponsePacket.TYPE : return new EnterFccTxRxModeResponsePacket(packetBytes);

            // Directed and undirected advertising tests each have their own request and response
            // classes, giving four separate labels.
            case BleDirectAdvertisingTestPacket.TYPE : return new BleDirectAdvertisingTestPacket(packetBytes);
            case BleDirectAdvertisingTestResponsePacket.TYPE : return new BleDirectAdvertisingTestResponsePacket(packetBytes);
            case BleUndirectAdvertisingTestPacket.TYPE : return new BleUndirectAdvertisingTestPacket(packetBytes);
            case BleUndirectAdvertisingTestResponsePacket.TYPE : return new BleUndirectAdvertisingTestResponsePacket(packetBytes);

            // The dummy packets go through the same path as real ones. They exercise parsing
            // without any dedicated handling here.
            case DummyPacket.TYPE : return new DummyPacket(packetBytes);
            case DummyResponsePacket.TYPE : return new DummyResponsePacket(packetBytes);

            // An unknown type gives null, not a PacketFormatException, so callers must null-check
            // the result. Bytes that fail to parse throw, while bytes that parse but carry an
            // unrecognised type are returned as null.
            default: return null;
        }
    }
}
