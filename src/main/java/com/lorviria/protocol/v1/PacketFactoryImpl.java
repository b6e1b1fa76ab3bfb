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

        // Only the type from this base parse is used; the chosen class parses the whole byte array
        // again. A new type needs a case here, or it falls through to the null default.
        switch(testPacket.getType())
        {
            // Types 0x0001 to 0x000D are system requests. Case order does not matter, so listing
            // 0x0009 and 0x000A ahead of 0x0006 changes nothing.
            case 0x0001 : return new SystemInfoPacket(packetBytes);
            case 0x0002 : return new FirmwareSegmentPacket(packetBytes);
            case 0x0003 : return new FirmwareFinalizePacket(packetBytes);
            case 0x0004 : return new PowerControlPacket(packetBytes);
            case 0x0005 : return new StatusPacket(packetBytes);
            case 0x0009 : return new StartBandwidthTestPacket(packetBytes);
            case 0x000A : return new EndBandwidthTestPacket(packetBytes);
            case 0x0006 : return new GetRtcPacket(packetBytes);
            case 0x0007 : return new SetRtcPacket(packetBytes);
            case 0x0008 : return new AbortPacket(packetBytes);
            case 0x000B : return new GetBallNamePacket(packetBytes);
            case 0x000C : return new SetBallNamePacket(packetBytes);
            case 0x000D : return new GetHardwareDiagPacket(packetBytes);

            // Setting bit 0x8000 on a request type gives its response type, e.g. 0x0005 Status and
            // 0x8005 StatusResponse.
            case 0x8001 : return new SystemInfoResponsePacket(packetBytes);
            case 0x8002 : return new FirmwareSegmentResponsePacket(packetBytes);
            case 0x8003 : return new FirmwareFinalizeResponsePacket(packetBytes);
            case 0x8004 : return new PowerControlResponsePacket(packetBytes);
            case 0x8005 : return new StatusResponsePacket(packetBytes);
            case 0x8006 : return new GetRtcResponsePacket(packetBytes);
            case 0x8007 : return new SetRtcResponsePacket(packetBytes);
            case 0x8008 : return new AbortResponsePacket(packetBytes);
            case 0x8009 : return new StartBandwidthTestResponsePacket(packetBytes);
            case 0x800A : return new EndBandwidthTestResponsePacket(packetBytes);
            // 0x8080 pairs with no request type in this switch; there is no 0x0080 case.
            case 0x8080 :
                return new BandwidthTestResponsePacket(packetBytes);
            case 0x800B : return new GetBallNameResponsePacket(packetBytes);
            case 0x800C : return new SetBallNameResponsePacket(packetBytes);
            case 0x800D : return new GetHardwareDiagResponsePacket(packetBytes);

            // Stream types put the action in the high byte (0x01 start, 0x02 end) and the stream
            // in the low byte (0x01 raw, 0x02 orientation); responses add 0x8000, e.g. 0x0101 to
            // 0x8101.
            case 0x0101 : return new StartRawStreamPacket(packetBytes);
            case 0x0201 : return new EndRawStreamPacket(packetBytes);
            case 0x8101 : return new StartRawStreamResponsePacket(packetBytes);
            case 0x8201 : return new EndRawStreamResponsePacket(packetBytes);

            case 0x0102 : return new StartOrientationStreamPacket(packetBytes);
            case 0x0202 : return new EndOrientationStreamPacket(packetBytes);
            case 0x8102 : return new StartOrientationStreamResponsePacket(packetBytes);
            case 0x8202 : return new EndOrientationStreamResponsePacket(packetBytes);

            // Activity types follow the same layout, with low byte 0x20 for dribbling and 0x21 for
            // shooting; high byte 0x03 fetches activity data, answered by 0x83xx.
            case 0x0120 : return new StartDribblingActivityPacket(packetBytes);
            case 0x0220 : return new EndDribblingActivityPacket(packetBytes);
            case 0x0320 : return new GetDribblingActivityDataPacket(packetBytes);
            case 0x8120 : return new StartDribblingActivityResponsePacket(packetBytes);
            case 0x8220 : return new EndDribblingActivityResponsePacket(packetBytes);
            case 0x8320 : return new DribblingDataResponsePacket(packetBytes);

            case 0x0121 : return new StartShootingActivityPacket(packetBytes);
            case 0x0221 : return new EndShootingActivityPacket(packetBytes);
            case 0x0321 : return new GetShootingActivityDataPacket(packetBytes);
            case 0x8121 : return new StartShootingActivityResponsePacket(packetBytes);
            case 0x8221 : return new EndShootingActivityResponsePacket(packetBytes);
            case 0x8321 : return new ShootingDataResponsePacket(packetBytes);
            // 0x8301 and 0x8302 reuse the 0x83 data prefix with the stream low bytes, but this
            // switch has no 0x0301 or 0x0302 request case.
            case 0x8301 : return new RawDataResponsePacket(packetBytes);
            case 0x8302 : return new OrientationDataResponsePacket(packetBytes);

            // Types 0x0401 to 0x0406 are test-mode requests, each answered by the matching 0x84xx
            // type.
            case 0x0401 : return new EnterFccTestModePacket(packetBytes);
            case 0x8401 : return new EnterFccTestModeResponsePacket(packetBytes);

            case 0x0402 : return new EnterRfSigTestModePacket (packetBytes);
            case 0x8402 : return new EnterRfSigTestModeResponsePacket (packetBytes);

            case 0x0403 : return new SetMaxOutputPowerPacket(packetBytes);
            case 0x8403 : return new SetMaxOutputPowerResponsePacket(packetBytes);

            case 0x0404 : return new EnterFccTxRxModePacket(packetBytes);
            case 0x8404 : return new EnterFccTxRxModeResponsePacket(packetBytes);

            case 0x0405 : return new BleDirectAdvertisingTestPacket(packetBytes);
            case 0x8405 : return new BleDirectAdvertisingTestResponsePacket(packetBytes);
            case 0x0406 : return new BleUndirectAdvertisingTestPacket(packetBytes);
            case 0x8406 : return new BleUndirectAdvertisingTestResponsePacket(packetBytes);

            // 0x0055 and 0x8055 follow the same request/response pairing.
            case 0x0055 : return new DummyPacket(packetBytes);
            case 0x8055 : return new DummyResponsePacket(packetBytes);

            // An unrecognised type returns null instead of throwing, so callers must check the
            // result before using it.
            default: return null;
        }
    }
}
