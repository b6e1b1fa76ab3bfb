/*
 * STAND-IN: this is not the smart ball. The ball is a device that these machines lack, so this
 * class plays its part over Robolectric's BluetoothSocket: it reads the library's requests from
 * the socket's output sink and writes its answers into the socket's input feeder, speaking the
 * protocol with the library's own framing, packet factory and response packets. It is test code
 * and is not part of the library's jar.
 */
package com.lorviria.stub;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.lorviria.protocol.Packet;
import com.lorviria.protocol.PacketFormatException;
import com.lorviria.protocol.ReadFrame;
import com.lorviria.protocol.WriteFrame;
import com.lorviria.protocol.v1.PacketError;
import com.lorviria.protocol.v1.PacketFactoryImpl;
import com.lorviria.protocol.v1.ReadFrameImpl;
import com.lorviria.protocol.v1.WriteFrameImpl;
import com.lorviria.protocol.v1.packets.AbortResponsePacket;
import com.lorviria.protocol.v1.packets.BasePacket;
import com.lorviria.protocol.v1.packets.BleDirectAdvertisingTestResponsePacket;
import com.lorviria.protocol.v1.packets.BleUndirectAdvertisingTestResponsePacket;
import com.lorviria.protocol.v1.packets.EnterFccTestModeResponsePacket;
import com.lorviria.protocol.v1.packets.EnterFccTxRxModeResponsePacket;
import com.lorviria.protocol.v1.packets.EnterRfSigTestModeResponsePacket;
import com.lorviria.protocol.v1.packets.GetBallNameResponsePacket;
import com.lorviria.protocol.v1.packets.GetHardwareDiagResponsePacket;
import com.lorviria.protocol.v1.packets.GetRtcResponsePacket;
import com.lorviria.protocol.v1.packets.PowerControlResponsePacket;
import com.lorviria.protocol.v1.packets.ResponsePacket;
import com.lorviria.protocol.v1.packets.SetBallNamePacket;
import com.lorviria.protocol.v1.packets.SetBallNameResponsePacket;
import com.lorviria.protocol.v1.packets.SetMaxOutputPowerResponsePacket;
import com.lorviria.protocol.v1.packets.SetRtcPacket;
import com.lorviria.protocol.v1.packets.SetRtcResponsePacket;
import com.lorviria.protocol.v1.packets.StatusResponsePacket;
import com.lorviria.protocol.v1.packets.SystemInfoResponsePacket;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class StandInBall {

    private static final UUID SERVICE = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private final PipedInputStream fromLibrary;
    private final PipedOutputStream toLibrary;
    private final ReadFrame readFrame;
    private final WriteFrame writeFrame;
    private final BlockingQueue<Runnable> jobs = new LinkedBlockingQueue<>();
    private final Thread reader;
    private final Thread worker;
    private volatile boolean running = true;

    private final int releaseType;
    private final int protocolRevision;
    private final int bootloaderRevision;
    private final int firmwareRevision;
    private final int hardwareRevision;
    private final int serialNumber;
    private final int batteryMillivolts;
    private final short hardwareError;

    // Touched by the worker thread alone.
    private int rtcSeconds;
    private byte[] ballName = new byte[48];
    private int dspCode;
    private PacketError nextError;

    private volatile Packet lastRequest;

    /**
     * A socket connected to a remote device at the given address, as an app gets one.
     */
    public static BluetoothSocket connectedSocket(String address) throws IOException {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothServerSocket server = adapter.listenUsingRfcommWithServiceRecord("ball", SERVICE);
        return shadowOf(server).deviceConnected(adapter.getRemoteDevice(address));
    }

    /**
     * Starts a ball on the socket. Revisions are major in the high byte, minor in the low byte.
     */
    public StandInBall(BluetoothSocket socket, int releaseType, int protocolRevision, int bootloaderRevision,
                       int firmwareRevision, int hardwareRevision, int serialNumber, int batteryMillivolts,
                       short hardwareError) {
        this.releaseType = releaseType;
        this.protocolRevision = protocolRevision;
        this.bootloaderRevision = bootloaderRevision;
        this.firmwareRevision = firmwareRevision;
        this.hardwareRevision = hardwareRevision;
        this.serialNumber = serialNumber;
        this.batteryMillivolts = batteryMillivolts;
        this.hardwareError = hardwareError;

        fromLibrary = shadowOf(socket).getOutputStreamSink();
        toLibrary = shadowOf(socket).getInputStreamFeeder();
        readFrame = new ReadFrameImpl(new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            // A piped stream wakes a blocked reader only each second unless its writer flushes,
            // and the library's writer does not: wait for bytes here instead.
            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                while (fromLibrary.available() == 0) {
                    if (!running) {
                        return -1;
                    }
                    pause();
                }
                return fromLibrary.read(buffer, offset, length);
            }
        }, 2048);
        writeFrame = new WriteFrameImpl(toLibrary);
        reader = new Thread(this::readRequests, "StandInBall_Reader");
        worker = new Thread(this::work, "StandInBall_Worker");
        reader.start();
        worker.start();
    }

    /**
     * The last request the ball read, as the library sent it.
     */
    public Packet lastRequest() {
        return lastRequest;
    }

    /**
     * Answers the next request, whatever it is, with this error instead of doing it.
     */
    public void answerNextWith(PacketError error) {
        jobs.add(() -> nextError = error);
    }

    /**
     * Ends both threads: the library then sees its link drop.
     */
    public void stop() throws InterruptedException {
        running = false;
        reader.interrupt();
        worker.interrupt();
        reader.join();
        worker.join();
    }

    private void readRequests() {
        while (running) {
            try {
                byte[] frame = readFrame.readFrame();
                if (frame == null) {
                    Thread.sleep(5);
                    continue;
                }
                Packet packet = new PacketFactoryImpl().createPacket(frame);
                Packet request = packet != null ? packet : new BasePacket(frame);
                jobs.add(() -> answer(request));
            } catch (PacketFormatException ex) {
                // A frame the ball cannot read is dropped, as a device drops it.
            } catch (IOException | InterruptedException ex) {
                // A piped stream fails while the thread that last wrote to it has ended, as the
                // library's first writer does after the handshake: keep reading until stopped.
                pause();
            }
        }
    }

    private void work() {
        while (running) {
            try {
                Runnable job = jobs.poll(10, TimeUnit.MILLISECONDS);
                if (job != null) {
                    job.run();
                }
            } catch (InterruptedException ex) {
                return;
            }
        }
    }

    private void answer(Packet request) {
        lastRequest = request;
        int token = request.getToken();
        if (nextError != null) {
            send(new ResponsePacket(request.getType() | 0x8000, token, nextError));
            nextError = null;
            return;
        }
        PacketError ok = PacketError.NoError;
        switch (request.getType()) {
            case 0x0001:
                send(new SystemInfoResponsePacket(token, ok, releaseType, protocolRevision, bootloaderRevision,
                        firmwareRevision, hardwareRevision, serialNumber));
                break;
            case 0x0004:
                send(new PowerControlResponsePacket(token, ok));
                break;
            case 0x0005:
                send(new StatusResponsePacket(token, ok, dspCode, batteryMillivolts));
                break;
            case 0x0006:
                send(new GetRtcResponsePacket(token, ok, rtcSeconds));
                break;
            case 0x0007:
                rtcSeconds = ((SetRtcPacket) request).getUtcSeconds();
                send(new SetRtcResponsePacket(token, ok));
                break;
            case 0x0008:
                send(new AbortResponsePacket(token, ok));
                break;
            case 0x000B:
                send(new GetBallNameResponsePacket(token, ok, ballName));
                break;
            case 0x000C:
                ballName = ((SetBallNamePacket) request).getBallName();
                send(new SetBallNameResponsePacket(token, ok));
                break;
            case 0x000D:
                send(new GetHardwareDiagResponsePacket(token, ok, hardwareError));
                break;
            case 0x0401:
                send(new EnterFccTestModeResponsePacket(token, ok));
                break;
            case 0x0402:
                send(new EnterRfSigTestModeResponsePacket(token, ok));
                break;
            case 0x0403:
                send(new SetMaxOutputPowerResponsePacket(token, ok));
                break;
            case 0x0404:
                send(new EnterFccTxRxModeResponsePacket(token, ok));
                break;
            case 0x0405:
                send(new BleDirectAdvertisingTestResponsePacket(token, ok));
                break;
            case 0x0406:
                send(new BleUndirectAdvertisingTestResponsePacket(token, ok));
                break;
            default:
                send(new ResponsePacket(request.getType() | 0x8000, token, PacketError.UnknownPacketType));
        }
    }

    private void send(Packet packet) {
        try {
            writeFrame.writeFrame(packet.getTransmitFormat());
            // Wakes the library's reader at once.
            toLibrary.flush();
        } catch (IOException ex) {
            // The library's reader has gone; what it missed is lost, as over a dropped link.
        }
    }

    private void pause() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException ignored) {
            // stop() interrupts; the loop checks running.
        }
    }
}
