/*
 * Drives FirmwareUpgradeManager over the connected bridge: the image is read from an InputStream,
 * sent in segments of at most 1012 bytes, and the Upgrade delegate records progress, errors and
 * the final result. Progress values are running byte totals, so a 3000-byte image reports 1012,
 * 2024 and 3000. The failure cases cover a busy reply that is retried, an error status that ends
 * the upgrade, and a source that throws, after which the same bridge must still answer requests.
 */
package com.lorviria.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lorviria.model.request.GetStatusRequest;
import com.lorviria.model.type.ConnectionState;
import com.lorviria.model.type.ResponseStatus;
import com.lorviria.protocol.v1.PacketError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * FirmwareUpgradeManager over a bridge to a stand-in ball, and the ways an upgrade fails.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeTest {

    private ConnectedBall connected;

    /** What the manager tells its delegate, in order. */
    private static class Upgrade implements FirmwareUpgradeManager.Delegate {
        /**
         * Only results is a blocking queue, so result() can wait for the upgrade to finish;
         * progress and errors are read only after it returns.
         */
        final List<Integer> progress = new ArrayList<>();
        final List<String> errors = new ArrayList<>();
        final BlockingQueue<FirmwareUpgradeManager.UpgradeResult> results = new LinkedBlockingQueue<>();

        @Override
        public void onResponseError(ResponseStatus status) {
            // The status is stored by name, so the test compares it with strings such as
            // "ImageCorrupted".
            errors.add(status.toString());
        }

        @Override
        public void onSourceStreamError(IOException ex) {
            errors.add(ex.getMessage());
        }

        @Override
        public void onProgress(int bytesCompleted) {
            progress.add(bytesCompleted);
        }

        @Override
        public void onCompletion(FirmwareUpgradeManager.UpgradeResult result) {
            results.add(result);
        }

        /** The one result of the upgrade; a second one fails the test. */
        FirmwareUpgradeManager.UpgradeResult result() throws InterruptedException {
            // Waits within RecordingDelegate.next's limit of 10 for the single completion.
            FirmwareUpgradeManager.UpgradeResult result = RecordingDelegate.next(results, 10);
            // A second completion arriving within 300 ms fails the test.
            assertEquals(null, results.poll(300, TimeUnit.MILLISECONDS));
            return result;
        }
    }

    @Before
    public void connect() throws Exception {
        connected = new ConnectedBall();
    }

    @After
    public void stopBall() throws Exception {
        connected.ball.stop();
    }

    private static byte[] image(int length) {
        byte[] image = new byte[length];
        for (int i = 0; i < length; i++) {
            // The i / 251 term moves the pattern every 251 bytes so it does not repeat every 256:
            // i = 251 gives 1757 + 1, stored as 222.
            image[i] = (byte) (i * 7 + i / 251);
        }
        return image;
    }

    private Upgrade upgrade(InputStream source) {
        Upgrade upgrade = new Upgrade();
        // Each upgrade gets a new manager, and the listener is added before start so that no
        // callback is missed.
        FirmwareUpgradeManager manager = new FirmwareUpgradeManager(connected.bridge);
        manager.addListener(upgrade);
        manager.start(source);
        return upgrade;
    }

    @Test
    public void imageReachesTheBall() throws Exception {
        // 3000 bytes end with a short third segment of 976 bytes; 2024 bytes are exactly two full
        // segments, and no empty third segment may be sent.
        Object[][] cases = {{3000, Arrays.asList(1012, 2024, 3000)}, {2024, Arrays.asList(1012, 2024)}};
        for (Object[] c : cases) {
            byte[] image = image((Integer) c[0]);
            Upgrade upgrade = upgrade(new ByteArrayInputStream(image));
            assertEquals(FirmwareUpgradeManager.UpgradeResult.Successful, upgrade.result());
            assertEquals(c[1], upgrade.progress);
            // The ball's firmware image is expected to match the whole source, byte for byte,
            // after each upgrade.
            assertArrayEquals(image, connected.ball.firmwareImage());
        }

        // A finished upgrade no longer listens to the bridge, so a later close fails none.
        RecordingDelegate after = new RecordingDelegate();
        // This delegate is added only after both upgrades have finished, so it sees just the close
        // caused by stopping the ball.
        connected.bridge.addListener(after);
        connected.ball.stop();
        assertEquals(ConnectionState.Close, after.nextState());
        // No log entry from the manager may mention "failed" after the close.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirmwareUpgradeManager")) {
            assertFalse(item.msg, item.msg.contains("failed"));
        }
    }

    @Test
    public void aBusyBallGetsTheSameSegmentAgain() throws Exception {
        byte[] image = image(2500);
        // The first segment is answered with SystemBusy and must be sent again; progress is not
        // counted twice, so it still reads 1012, 2024, 2500.
        connected.ball.answerNextWith(PacketError.SystemBusy);
        Upgrade upgrade = upgrade(new ByteArrayInputStream(image));
        assertEquals(FirmwareUpgradeManager.UpgradeResult.Successful, upgrade.result());
        assertEquals(Arrays.asList(1012, 2024, 2500), upgrade.progress);
        assertArrayEquals(image, connected.ball.firmwareImage());
    }

    @Test
    public void anErrorStatusEndsTheUpgrade() throws Exception {
        // ImageCorrupted on the first segment ends the upgrade with ResponseError, and the status
        // is reported exactly once.
        connected.ball.answerNextWith(PacketError.ImageCorrupted);
        Upgrade upgrade = upgrade(new ByteArrayInputStream(image(3000)));
        assertEquals(FirmwareUpgradeManager.UpgradeResult.ResponseError, upgrade.result());
        assertEquals(Arrays.asList("ImageCorrupted"), upgrade.errors);
    }

    @Test
    public void aFailingSourceEndsTheUpgradeOnceAndTheBridgeGoesOn() throws Exception {
        // With 0 good bytes the very first read fails; with 1500 the failure comes partway through
        // the second segment.
        for (int goodBytes : new int[] {0, 1500}) {
            InputStream source = new InputStream() {
                private int read;

                @Override
                public int read() throws IOException {
                    // read++ == goodBytes throws on read number goodBytes + 1; the earlier reads
                    // return 1, 2, 3 and so on, wrapping at 256.
                    if (read++ == goodBytes) {
                        throw new IOException("source failed");
                    }
                    return read & 0xff;
                }
            };
            Upgrade upgrade = upgrade(source);
            assertEquals(FirmwareUpgradeManager.UpgradeResult.SourceStreamError, upgrade.result());
            assertEquals(Arrays.asList("source failed"), upgrade.errors);

            // The bridge still reads: a later request is answered.
            connected.delegate.responses.clear();
            connected.askOk(new GetStatusRequest());
        }
    }
}
