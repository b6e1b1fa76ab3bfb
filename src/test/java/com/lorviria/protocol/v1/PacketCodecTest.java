/*
 * Passes packets through the same path a connection uses. WriteFrameImpl frames the packet's
 * transmit bytes into memory, ReadFrameImpl reads one frame back, and PacketFactoryImpl parses it.
 * Each test builds packets from known values, round-trips them and compares the parsed fields with
 * the values given.
 */
package com.lorviria.protocol.v1;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lorviria.protocol.Packet;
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
import com.lorviria.protocol.v1.packets.ResponsePacket;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * The packets of the firmware upgrade, the stream and activity ends and the radio test modes,
 * framed, read back and parsed as a connection does it.
 */
public class PacketCodecTest {

    /**
     * Fails unless the factory picks the exact class of the packet sent and the type and token
     * come back unchanged. Because the class already matched, the unchecked cast to T cannot fail
     * for the caller.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Packet> T roundTrip(T packet) throws Exception {
        ByteArrayOutputStream wire = new ByteArrayOutputStream();
        // The frame goes into an in-memory stream, so the reader sees exactly the bytes written,
        // then end of stream.
        new WriteFrameImpl(wire).writeFrame(packet.getTransmitFormat());
        byte[] frame = new ReadFrameImpl(new ByteArrayInputStream(wire.toByteArray()), 2048).readFrame();
        Packet parsed = new PacketFactoryImpl().createPacket(frame);

        assertSame(packet.getClass(), parsed.getClass());
        assertEquals(packet.getType(), parsed.getType());
        assertEquals(packet.getToken(), parsed.getToken());
        return (T) parsed;
    }

    @Test
    public void packetsWithoutFieldsComeBackAsTheirClass() throws Exception {
        // The requests carry only a type and a token, and the responses carry only an error code.
        // The responses mix NoError with other codes, so a lost error code would show up.
        Packet[] packets = {
                new FirmwareFinalizePacket(7), new EndRawStreamPacket(8), new EndOrientationStreamPacket(9),
                new EndShootingActivityPacket(10), new EnterRfSigTestModePacket(0x7e7d),
                new FirmwareSegmentResponsePacket(11, PacketError.NoError),
                new FirmwareFinalizeResponsePacket(12, PacketError.ImageCorrupted),
                new EnterFccTestModeResponsePacket(13, PacketError.NoError),
                new EnterRfSigTestModeResponsePacket(14, PacketError.InvalidState),
                new EnterFccTxRxModeResponsePacket(15, PacketError.NoError),
        };
        for (Packet packet : packets) {
            Packet parsed = roundTrip(packet);
            // Only responses have an error code to compare; requests are checked by class, type
            // and token alone.
            if (packet instanceof ResponsePacket) {
                assertEquals(((ResponsePacket) packet).getErrorCode(), ((ResponsePacket) parsed).getErrorCode());
            }
        }
    }

    @Test
    public void endResponsesCarryTheirCounts() throws Exception {
        // Each count is read from the parsed packet, not from the one sent, so a loss anywhere in
        // framing or parsing changes it.
        assertEquals(65535, roundTrip(new EndRawStreamResponsePacket(1, PacketError.NoError, 65535)).getNotificationCount());
        assertEquals(126, roundTrip(new EndOrientationStreamResponsePacket(2, PacketError.NoError, 126)).getNotificationCount());
        assertEquals(40, roundTrip(new EndShootingActivityResponsePacket(3, PacketError.NoError, 40)).getHighestRecordId());
        // An error reply carries no count.
        assertEquals(0, roundTrip(new EndRawStreamResponsePacket(4, PacketError.SystemBusy, 9)).getNotificationCount());
    }

    @Test
    public void testModePacketsCarryTheirSettingsInOrder() throws Exception {
        // The arguments after the token follow the order of the getters below, from modulation
        // type to generator mask. The -2 checks that a negative mask comes back unchanged.
        EnterFccTestModePacket fcc = roundTrip(new EnterFccTestModePacket(5, 2, 7, 39, 10, 0x7e7d7e7d, -2));
        assertEquals(2, fcc.getModulationType());
        assertEquals(7, fcc.getTestPattern());
        assertEquals(39, fcc.getChannel());
        assertEquals(10, fcc.getPowerLevel());
        assertEquals(0x7e7d7e7d, fcc.getGeneratorValue());
        assertEquals(-2, fcc.getGeneratorMask());

        // The same holds for the TX/RX packet: nine settings, including the whitening flag and the
        // PRBS9 start value, must come back in the order given.
        EnterFccTxRxModePacket txRx = roundTrip(new EnterFccTxRxModePacket(6, 3, 11, 12, 5, 4, 339, 8, true, 0x1ff));
        assertEquals(3, txRx.getFrequencyMode());
        assertEquals(11, txRx.getTxFrequencyIndex());
        assertEquals(12, txRx.getRxFrequencyIndex());
        assertEquals(5, txRx.getAclType());
        assertEquals(4, txRx.getAclPattern());
        assertEquals(339, txRx.getAclLength());
        assertEquals(8, txRx.getPowerLevel());
        assertTrue(txRx.isDisableWhitening());
        assertEquals(0x1ff, txRx.getPrbs9InitValue());
    }

    @Test
    public void firmwareSegmentsOfEveryLengthComeBackExactly() throws Exception {
        // Lengths run from an empty segment to 1012 bytes. For each one, the token is length + 1
        // and the sequence number is the length, so the values differ between packets.
        for (int length : new int[] {0, 1, 3, 1012}) {
            byte[] segment = new byte[length];
            for (int i = 0; i < length; i++) {
                // Each byte depends on its position, so a shifted or reordered segment fails. At i
                // = 4 the sum 0x80 is cast to -128, so longer segments also carry negative bytes.
                segment[i] = (byte) (0x7c + i);
            }
            FirmwareSegmentPacket parsed = roundTrip(new FirmwareSegmentPacket(length + 1, length, segment));
            assertEquals(length, parsed.getSequenceNumber());
            // The empty case must come back as a zero-length array, since assertArrayEquals fails
            // when the actual array is null.
            assertArrayEquals(segment, parsed.getSegment());
        }
    }
}
