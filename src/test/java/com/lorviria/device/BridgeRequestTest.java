/*
 * Tests each request job end to end. ConnectedBall opens a bridge through
 * BluetoothDeviceBridgeFactory to a StandInBall, and each test sends requests with rising tokens
 * and checks the typed response that reaches the RecordingDelegate. Where a request carries
 * settings, the test also reads the packet the ball last received to see how the bridge put enum
 * and numeric fields on the wire. Several expected numbers, such as serial 123456, battery 3900
 * and hardware error 0x0041, are the values ConnectedBall gives the ball.
 */
package com.lorviria.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorviria.model.DeviceInfo;
import com.lorviria.model.request.AbortRequest;
import com.lorviria.model.request.AbstractRequest;
import com.lorviria.model.request.BleDirectAdvertisingTestRequest;
import com.lorviria.model.request.BleUndirectAdvertisingTestRequest;
import com.lorviria.model.request.FccTestModeRequest;
import com.lorviria.model.request.FccTxRxModeRequest;
import com.lorviria.model.request.GetBallNameRequest;
import com.lorviria.model.request.GetHardwareDiagRequest;
import com.lorviria.model.request.GetRtcRequest;
import com.lorviria.model.request.GetStatusRequest;
import com.lorviria.model.request.GetSystemInfoRequest;
import com.lorviria.model.request.MaxOutputPowerRequest;
import com.lorviria.model.request.PowerLevelRequest;
import com.lorviria.model.request.RfSigTestModeRequest;
import com.lorviria.model.request.SetBallNameRequest;
import com.lorviria.model.request.SetRtcRequest;
import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.response.GetBallNameResponse;
import com.lorviria.model.response.GetHardwareDiagResponse;
import com.lorviria.model.response.GetRtcResponse;
import com.lorviria.model.response.GetStatusResponse;
import com.lorviria.model.response.GetSystemInfoResponse;
import com.lorviria.model.type.AclDataPattern;
import com.lorviria.model.type.AclType;
import com.lorviria.model.type.DspAlgorithm;
import com.lorviria.model.type.FrequencyMode;
import com.lorviria.model.type.ModulationType;
import com.lorviria.model.type.PowerLevelType;
import com.lorviria.model.type.ResponseStatus;
import com.lorviria.model.type.TestPattern;
import com.lorviria.protocol.v1.PacketError;
import com.lorviria.protocol.v1.packets.EnterFccTestModePacket;
import com.lorviria.protocol.v1.packets.EnterFccTxRxModePacket;
import com.lorviria.protocol.v1.packets.PowerControlPacket;
import com.lorviria.protocol.v1.packets.SetMaxOutputPowerPacket;
import com.lorviria.stub.StandInBall;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Date;

/**
 * The request jobs, each through BluetoothDeviceBridgeFactory and a stand-in ball.
 */
@RunWith(RobolectricTestRunner.class)
public class BridgeRequestTest {

    /**
     * A fresh connection for each test; bridge and ball are copied out of it only to keep the
     * assertions short.
     */
    private ConnectedBall connected;
    private DeviceBridge bridge;
    private StandInBall ball;

    /**
     * ConnectedBall's constructor waits for Initializing and then Open, so every test starts on an
     * open bridge whose device information has been read.
     */
    @Before
    public void connect() throws Exception {
        connected = new ConnectedBall();
        bridge = connected.bridge;
        ball = connected.ball;
    }

    /**
     * Runs after every test, failing ones included, so a ball from one test does not stay running
     * into the next.
     */
    @After
    public void stopBall() throws Exception {
        ball.stop();
    }

    /**
     * T is inferred from the assignment at the call site, so asking for the wrong response type
     * fails there with a ClassCastException.
     */
    private <T extends AbstractResponse> T ask(AbstractRequest request) throws InterruptedException {
        return connected.ask(request);
    }

    /**
     * The response is discarded; askOk has already checked its type, its token and its OK status.
     */
    private void assertAnsweredOk(AbstractRequest request) throws InterruptedException {
        connected.askOk(request);
    }

    @Test
    public void connectReadsTheDeviceInformation() throws Exception {
        DeviceInfo info = bridge.getDeviceInfo();
        // These values follow the arguments ConnectedBall gives StandInBall: 0x0102 reads as 1.2
        // and 0x0203 as 2.3, high byte before low byte.
        assertEquals("Debug", info.getReleaseType());
        assertEquals("0.1", info.getProtocolVersion().toString());
        assertEquals("1.2", info.getBootloaderVersion().toString());
        assertEquals("2.3", info.getFirmwareVersion().toString());
        assertEquals(7, info.getHardwareVersion());
        assertEquals(123456, info.getSerialNumber());
        assertEquals("0.5", bridge.getBridgeVersion().toString());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aNullDelegateIsRefused() throws Exception {
        // The factory must throw IllegalArgumentException for a null delegate; any other
        // exception, or none, fails the test.
        new BluetoothDeviceBridgeFactory().create(StandInBall.connectedSocket("00:11:22:33:44:66"), null);
    }

    @Test
    public void deviceInformationRequests() throws Exception {
        GetSystemInfoResponse systemInfo = ask(new GetSystemInfoRequest());
        // Comparing the toString forms checks every printed field without relying on DeviceInfo
        // having an equals method.
        assertEquals(bridge.getDeviceInfo().toString(), systemInfo.getDeviceInfo().toString());

        GetStatusResponse status = ask(new GetStatusRequest());
        assertEquals(3900, status.getBatteryVoltage());
        assertEquals(Arrays.asList(DspAlgorithm.Idle), status.getDspAlgorithms());

        GetHardwareDiagResponse diag = ask(new GetHardwareDiagRequest());
        assertEquals(0x0041, diag.getHardwareError());
    }

    @Test
    public void clockIsSetAndReadBack() throws Exception {
        SetRtcRequest set = new SetRtcRequest();
        // The 999 milliseconds must be dropped, not rounded: 1700000000999 ms has to read back as
        // 1700000000 s, and rounding would give 1700000001.
        set.setDateTime(new Date(1700000000999L));
        assertAnsweredOk(set);

        GetRtcResponse rtc = ask(new GetRtcRequest());
        assertEquals(1700000000, rtc.getUtcSeconds());
    }

    @Test
    public void ballNameIsSetAndReadBack() throws Exception {
        SetBallNameRequest set = new SetBallNameRequest();
        set.setBallName("Court 3".getBytes("UTF-8"));
        assertAnsweredOk(set);

        GetBallNameResponse name = ask(new GetBallNameRequest());
        // The name comes back as a fixed 48-byte field: the 7 bytes of "Court 3" followed by 41
        // zero bytes.
        assertArrayEquals(Arrays.copyOf("Court 3".getBytes("UTF-8"), 48), name.getBallName());

        // 49 bytes is one more than the 48-byte field. The AssertionError is not an
        // IllegalArgumentException, so the catch does not swallow it if executeRequest returns
        // normally.
        set.setBallName(new byte[49]);
        try {
            bridge.executeRequest(set);
            throw new AssertionError("a 49-byte name was sent");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("too long"));
        }
    }

    @Test
    public void powerLevelAndAbortAreAnswered() throws Exception {
        PowerLevelRequest power = new PowerLevelRequest();
        power.setPowerLevel(PowerLevelType.Airplane);
        power.setTimeTillPowerLevelChange(1500);
        assertAnsweredOk(power);
        // lastRequest shows how the bridge turned PowerLevelType.Airplane and the 1500 ms delay
        // into PowerControlPacket fields.
        PowerControlPacket received = (PowerControlPacket) ball.lastRequest();
        assertEquals(PowerControlPacket.Mode.Airplane, received.getMode());
        assertEquals(1500, received.getDelayMs());

        assertAnsweredOk(new AbortRequest());
    }

    @Test
    public void radioTestModesAreAnsweredWithTheSettingsReceived() throws Exception {
        FccTestModeRequest fcc = new FccTestModeRequest();
        fcc.setModulationType(ModulationType.Edr3);
        fcc.setTestPattern(TestPattern.FF00);
        fcc.setChannel(78);
        fcc.setPowerLevel(4);
        fcc.setGeneratorValue(0x55aa);
        fcc.setGeneratorMask(0xffff);
        assertAnsweredOk(fcc);
        EnterFccTestModePacket fccPacket = (EnterFccTestModePacket) ball.lastRequest();
        // Edr3 must go out as 3 and FF00 as 6. Pinning the wire numbers means that reordering or
        // renumbering the enums shows up here.
        assertEquals(3, fccPacket.getModulationType());
        assertEquals(6, fccPacket.getTestPattern());
        assertEquals(78, fccPacket.getChannel());
        assertEquals(4, fccPacket.getPowerLevel());
        assertEquals(0x55aa, fccPacket.getGeneratorValue());
        assertEquals(0xffff, fccPacket.getGeneratorMask());

        // This request carries no settings, so only the OK reply is checked.
        assertAnsweredOk(new RfSigTestModeRequest());

        MaxOutputPowerRequest maxPower = new MaxOutputPowerRequest();
        maxPower.setPowerLevel(12);
        assertAnsweredOk(maxPower);
        assertEquals(12, ((SetMaxOutputPowerPacket) ball.lastRequest()).getPowerLevel());

        FccTxRxModeRequest txRx = new FccTxRxModeRequest();
        txRx.setFrequencyMode(FrequencyMode.Single);
        txRx.setTxFrequencyIndex(20);
        txRx.setRxFrequencyIndex(21);
        txRx.setAclType(AclType.DH5_3);
        txRx.setAclPattern(AclDataPattern.Prbs9Random);
        txRx.setAclLength(1021);
        txRx.setPowerLevel(6);
        txRx.setDisableWhitening(true);
        txRx.setPrbs9InitValue(0x1ff);
        assertAnsweredOk(txRx);
        EnterFccTxRxModePacket txRxPacket = (EnterFccTxRxModePacket) ball.lastRequest();
        // Single goes out as 3, DH5_3 as 11 and Prbs9Random as 5; the numeric settings pass
        // through unchanged.
        assertEquals(3, txRxPacket.getFrequencyMode());
        assertEquals(20, txRxPacket.getTxFrequencyIndex());
        assertEquals(21, txRxPacket.getRxFrequencyIndex());
        assertEquals(11, txRxPacket.getAclType());
        assertEquals(5, txRxPacket.getAclPattern());
        assertEquals(1021, txRxPacket.getAclLength());
        assertEquals(6, txRxPacket.getPowerLevel());
        assertTrue(txRxPacket.isDisableWhitening());
        assertEquals(0x1ff, txRxPacket.getPrbs9InitValue());

        // The two BLE advertising tests carry no settings and are only expected to be answered OK.
        assertAnsweredOk(new BleDirectAdvertisingTestRequest());
        assertAnsweredOk(new BleUndirectAdvertisingTestRequest());
    }

    @Test
    public void anErrorReplyReachesTheDelegateWithItsStatus() throws Exception {
        // The ball's next reply carries this error. InvalidState must arrive as
        // ResponseStatus.InvalidDspState, so error codes are not mapped to statuses by name, while
        // ask still checks the type and token of the error reply.
        ball.answerNextWith(PacketError.InvalidState);
        assertEquals(ResponseStatus.InvalidDspState, ask(new GetStatusRequest()).getStatus());
        ball.answerNextWith(PacketError.LowBattery);
        assertEquals(ResponseStatus.LowBattery, ask(new SetRtcRequest()).getStatus());
    }
}
