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
import com.lorviria.protocol.v1.packets.ActivityGetDataPacket;
import com.lorviria.protocol.v1.packets.ActivityStartPacket;
import com.lorviria.protocol.v1.packets.BandwidthTestResponsePacket;
import com.lorviria.protocol.v1.packets.BasePacket;
import com.lorviria.protocol.v1.packets.BleDirectAdvertisingTestResponsePacket;
import com.lorviria.protocol.v1.packets.BleUndirectAdvertisingTestResponsePacket;
import com.lorviria.protocol.v1.packets.EndBandwidthTestResponsePacket;
import com.lorviria.protocol.v1.packets.EndDribblingActivityResponsePacket;
import com.lorviria.protocol.v1.packets.EndOrientationStreamResponsePacket;
import com.lorviria.protocol.v1.packets.EndRawStreamResponsePacket;
import com.lorviria.protocol.v1.packets.EndShootingActivityResponsePacket;
import com.lorviria.protocol.v1.packets.EnterFccTestModeResponsePacket;
import com.lorviria.protocol.v1.packets.EnterFccTxRxModeResponsePacket;
import com.lorviria.protocol.v1.packets.EnterRfSigTestModeResponsePacket;
import com.lorviria.protocol.v1.packets.FirmwareFinalizeResponsePacket;
import com.lorviria.protocol.v1.packets.FirmwareSegmentPacket;
import com.lorviria.protocol.v1.packets.FirmwareSegmentResponsePacket;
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
import com.lorviria.protocol.v1.packets.StartBandwidthTestResponsePacket;
import com.lorviria.protocol.v1.packets.StartDribblingActivityResponsePacket;
import com.lorviria.protocol.v1.packets.StartOrientationStreamResponsePacket;
import com.lorviria.protocol.v1.packets.StartRawStreamResponsePacket;
import com.lorviria.protocol.v1.packets.StartShootingActivityResponsePacket;
import com.lorviria.protocol.v1.packets.StatusResponsePacket;
import com.lorviria.protocol.v1.packets.SystemInfoResponsePacket;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class StandInBall {

    private static final int PIPE_SIZE = 1024;
    // A running stream or activity makes one event each EVENT_MS.
    private static final int EVENT_MS = 10;
    private static final UUID SERVICE = UUID.fromString("00001101-0000-1000-8000-00805f9b34fb");

    private final PipedInputStream fromLibrary;
    private final PipedOutputStream toLibrary;
    private final InputStream libraryInput;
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
    private PacketError nextError;

    private volatile Packet lastRequest;

    // What runs: its DSP code (0 when idle), the notification type it sends, how many of them
    // (-1 until End), how many it has sent, and when the next is due.
    private int dspCode;
    private int notificationType;
    private int total;
    private int sent;
    private long periodMs;
    private long nextDue;
    private long activityId;
    private long activityCount;
    private final Map<Long, List<byte[]>> records = new HashMap<>();

    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private int expectedSequence;
    private volatile byte[] firmwareImage;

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
                       short hardwareError) throws IOException {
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
        libraryInput = socket.getInputStream();
        readFrame = new ReadFrameImpl(new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            // A piped stream wakes a blocked reader only each second unless its writer flushes,
            // and the library's writer does not: wait for bytes here instead. Nor does reading
            // wake a writer that waits for room, so wake it here.
            @Override
            public int read(byte[] buffer, int offset, int length) throws IOException {
                while (fromLibrary.available() == 0) {
                    if (!running) {
                        return -1;
                    }
                    pause();
                }
                int count = fromLibrary.read(buffer, offset, length);
                synchronized (fromLibrary) {
                    fromLibrary.notifyAll();
                }
                return count;
            }
        }, 2048);
        writeFrame = new WriteFrameImpl(new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            // The pipe holds 1024 bytes, and a flush wakes the library's reader at once: write
            // what fits, then wait until the library has read it.
            @Override
            public void write(byte[] buffer, int offset, int length) throws IOException {
                int tries = 0;
                for (int done = 0; done < length; ) {
                    int chunk = Math.min(PIPE_SIZE, length - done);
                    try {
                        toLibrary.write(buffer, offset + done, chunk);
                    } catch (IOException ex) {
                        // The pipe refuses writes while the thread that last read it has ended,
                        // as the library's handshake reader has until its next reader first
                        // reads: wait for that a while.
                        if (!running || ++tries > 100) {
                            throw ex;
                        }
                        pause();
                        continue;
                    }
                    done += chunk;
                    toLibrary.flush();
                    while (libraryInput.available() > 0 && running) {
                        pause();
                    }
                }
            }
        });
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
     * The firmware image as the last finalize left it, or null before one.
     */
    public byte[] firmwareImage() {
        return firmwareImage;
    }

    /**
     * Writes these bytes as one frame, as they are: a test's malformed packet.
     */
    public void sendFrame(byte[] frame) {
        jobs.add(() -> send(frame));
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
                    pause();
                    continue;
                }
                Packet packet = new PacketFactoryImpl().createPacket(frame);
                Packet request = packet != null ? packet : new BasePacket(frame);
                jobs.add(() -> answer(request));
            } catch (PacketFormatException ex) {
                // A frame the ball cannot read is dropped, as a device drops it.
            } catch (IOException ex) {
                // A piped stream can fail while the thread that last wrote to it has ended, as the
                // library's first writer has after the handshake: keep reading until stopped.
                pause();
            }
        }
    }

    private void work() {
        while (running) {
            try {
                long wait = dspCode == 0 ? 10 : Math.max(0, nextDue - System.currentTimeMillis());
                Runnable job = jobs.poll(wait, TimeUnit.MILLISECONDS);
                if (job != null) {
                    job.run();
                }
                if (dspCode != 0 && System.currentTimeMillis() >= nextDue) {
                    sendNotification();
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
            case 0x0002:
                FirmwareSegmentPacket segment = (FirmwareSegmentPacket) request;
                if (segment.getSequenceNumber() == 0) {
                    image.reset();
                    expectedSequence = 0;
                }
                if (segment.getSequenceNumber() != expectedSequence) {
                    send(new FirmwareSegmentResponsePacket(token, PacketError.FirmwareOutOfSequence));
                    break;
                }
                image.write(segment.getSegment(), 0, segment.getSegment().length);
                expectedSequence++;
                send(new FirmwareSegmentResponsePacket(token, ok));
                break;
            case 0x0003:
                firmwareImage = image.toByteArray();
                send(new FirmwareFinalizeResponsePacket(token, ok));
                break;
            case 0x0009:
                // The bandwidth test sends until End.
                start(0x03, 0x8080, -1, EVENT_MS);
                send(new StartBandwidthTestResponsePacket(token, ok));
                break;
            case 0x000A:
                stopRun();
                send(new EndBandwidthTestResponsePacket(token, ok));
                break;
            case 0x0101:
                startCounted(0x01, 0x8301, (ActivityStartPacket) request);
                send(new StartRawStreamResponsePacket(token, ok));
                break;
            case 0x0102:
                startCounted(0x02, 0x8302, (ActivityStartPacket) request);
                send(new StartOrientationStreamResponsePacket(token, ok));
                break;
            case 0x0120:
                startCounted(0x20, 0x8320, (ActivityStartPacket) request);
                send(new StartDribblingActivityResponsePacket(token, ok, activityId));
                break;
            case 0x0121:
                startCounted(0x21, 0x8321, (ActivityStartPacket) request);
                send(new StartShootingActivityResponsePacket(token, ok, activityId));
                break;
            case 0x0201:
                stopRun();
                send(new EndRawStreamResponsePacket(token, ok, sent));
                break;
            case 0x0202:
                stopRun();
                send(new EndOrientationStreamResponsePacket(token, ok, sent));
                break;
            case 0x0220:
                stopRun();
                send(new EndDribblingActivityResponsePacket(token, ok, highestRecordId()));
                break;
            case 0x0221:
                stopRun();
                send(new EndShootingActivityResponsePacket(token, ok, highestRecordId()));
                break;
            case 0x0320:
            case 0x0321:
                ActivityGetDataPacket get = (ActivityGetDataPacket) request;
                List<byte[]> kept = records.get(get.getActivityId());
                int dataType = request.getType() | 0x8000;
                if (kept == null) {
                    send(new ResponsePacket(dataType, token, PacketError.InvalidActivityId));
                } else if (get.getRecordId() < 1 || get.getRecordId() > kept.size()) {
                    send(new ResponsePacket(dataType, token, PacketError.InvalidRecordId));
                } else {
                    send(new Data(dataType, token, kept.get(get.getRecordId() - 1)));
                }
                break;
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
                stopRun();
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

    /**
     * Counts the events of the request's limit and interval, each in milliseconds or events as
     * its notify method says (bit 0: event limit, bit 1: event trigger), one event each EVENT_MS.
     */
    private void startCounted(int code, int type, ActivityStartPacket request) {
        int method = request.getNotifyMethod();
        long limit = (method & 0x01) != 0 ? request.getActivityLimit() : request.getActivityLimit() / EVENT_MS;
        long interval = Math.max(1, (method & 0x02) != 0 ? request.getNotifyInterval() : request.getNotifyInterval() / EVENT_MS);
        start(code, type, (int) Math.max(1, limit / interval), interval * EVENT_MS);
    }

    private void start(int code, int type, int count, long period) {
        dspCode = code;
        notificationType = type;
        total = count;
        sent = 0;
        periodMs = period;
        nextDue = System.currentTimeMillis() + period;
        if (code >= 0x20) {
            activityId = ++activityCount;
            records.put(activityId, new ArrayList<>());
        }
    }

    private int highestRecordId() {
        return records.containsKey(activityId) ? records.get(activityId).size() : 0;
    }

    private void stopRun() {
        dspCode = 0;
    }

    private void sendNotification() {
        int id = ++sent;
        boolean last = sent == total;
        ByteBuffer payload;
        if (notificationType == 0x8080) {
            payload = ByteBuffer.allocate(62);
            fill(payload, id);
        } else if (notificationType == 0x8301 || notificationType == 0x8302) {
            payload = ByteBuffer.allocate(notificationType == 0x8301 ? 1334 : 18);
            payload.putShort((short) (last ? 1 : 0)).putInt(0).putShort((short) id).putShort((short) 0);
            fill(payload, id);
        } else if (notificationType == 0x8320) {
            payload = ByteBuffer.allocate(46);
            payload.putShort((short) (last ? 1 : 0)).putInt((int) activityId).putShort((short) id).putShort((short) 0);
            // Samples to first and last dribble, to buffer end, in control; total dribbles.
            payload.putInt(12).putInt(12 + 25 * id).putInt(40 + 25 * id).putInt(20 * id).putInt(2 * id);
            // Max, current and average consecutive; speed; intensity moving and activity
            // averages; restarts.
            payload.putShort((short) (2 * id)).putShort((short) 2).putShort((short) id).putShort((short) 30)
                    .putShort((short) (40 + id)).putShort((short) 40).putShort((short) (id - 1));
        } else {
            payload = ByteBuffer.allocate(54);
            payload.putShort((short) (last ? 1 : 0)).putInt((int) activityId).putShort((short) id).putShort((short) 0);
            // Samples to first shot, last shot and buffer end; shot made; samples to release and
            // to the rim.
            payload.putInt(5).putInt(5 + 90 * id).putInt(120 * id).putShort((short) (id % 2)).putShort((short) 0)
                    .putInt(60 * id).putInt(60 * id + 45);
            // Release time, arc and spin, each current and average; launch height; net seen;
            // distance.
            payload.putShort((short) (400 + id)).putShort((short) 400).putShort((short) (45 + id)).putShort((short) 45)
                    .putShort((short) -id).putShort((short) -1).putShort((short) 2100).putShort((short) 1)
                    .putShort((short) 4600).putShort((short) 0);
        }
        byte[] bytes = payload.array();
        if (dspCode >= 0x20) {
            records.get(activityId).add(bytes);
        }
        send(notificationType == 0x8080 ? new BandwidthTestResponsePacket(0, PacketError.NoError, bytes)
                : new Data(notificationType, 0, bytes));
        if (last) {
            stopRun();
        }
        nextDue += periodMs;
    }

    private static void fill(ByteBuffer payload, int id) {
        while (payload.hasRemaining()) {
            payload.put((byte) (id + payload.position()));
        }
    }

    /**
     * A data packet that the library only parses: it has no constructor to send one.
     */
    public static class Data extends ResponsePacket {
        private final byte[] payload;

        public Data(int type, int token, byte[] payload) {
            super(type, token, PacketError.NoError);
            this.payload = payload;
        }

        @Override
        protected byte[] payloadToBytes() {
            return payload;
        }
    }

    private void send(Packet packet) {
        send(packet.getTransmitFormat());
    }

    private void send(byte[] frame) {
        try {
            writeFrame.writeFrame(frame);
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
