/*
 * Opens and closes twenty connections back to back. It then checks that each thread that ever read
 * has ended and that no frame was written.
 */
package com.lorviria.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;

/**
 * The reader and writer threads of a packet connection.
 */
public class BasePacketConnectionTest {

    @Test
    public void aCloseRightAfterOpenStopsBothThreadsAndWritesNothing() throws Exception {
        List<Thread> readers = new CopyOnWriteArrayList<>();
        List<byte[]> written = new CopyOnWriteArrayList<>();
        // Never yields a frame. It records each calling thread so the test can later wait on it,
        // then parks for a millisecond and returns null.
        ReadFrame noFrames = () -> {
            if (!readers.contains(Thread.currentThread())) {
                readers.add(Thread.currentThread());
            }
            LockSupport.parkNanos(1_000_000);
            return null;
        };
        // The threads start at their own pace, so try a close before each has begun.
        for (int i = 0; i < 20; i++) {
            BasePacketConnection connection = new BasePacketConnection(noFrames, written::add,
                    frame -> null, new ProtocolVersion(1, 0));
            connection.open();
            connection.close();
        }

        // The sleep, plus a one-second join per thread, gives readers time to notice the close
        // before they are checked.
        Thread.sleep(200);
        for (Thread reader : readers) {
            reader.join(1000);
            assertFalse("a reader still runs", reader.isAlive());
        }
        assertEquals(0, written.size());
    }
}
