/*
 * Records each delegate callback in its own unbounded queue, so a test can take items back in
 * arrival order with a timed wait. The blocking queues let callbacks add from any thread while the
 * test thread waits, and each take removes exactly one item.
 */
package com.lorviria.device;

import static org.junit.Assert.assertNotNull;

import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.response.notification.AbstractNotification;
import com.lorviria.model.type.ConnectionState;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Keeps what a bridge tells its delegate, in order, for a test to take.
 */
class RecordingDelegate implements DeviceBridge.Delegate {

    /**
     * The queues are package-visible, so a test can read one directly; errors has no taking helper
     * of its own.
     */
    final BlockingQueue<ConnectionState> states = new LinkedBlockingQueue<>();
    final BlockingQueue<AbstractResponse> responses = new LinkedBlockingQueue<>();
    final BlockingQueue<AbstractNotification> notifications = new LinkedBlockingQueue<>();
    final BlockingQueue<String> errors = new LinkedBlockingQueue<>();

    /**
     * Waits at most the given seconds for the head of the queue and removes it. If the queue is
     * still empty, the test fails with "nothing arrived" instead of getting null.
     */
    static <T> T next(BlockingQueue<T> queue, int seconds) throws InterruptedException {
        T item = queue.poll(seconds, TimeUnit.SECONDS);
        assertNotNull("nothing arrived", item);
        return item;
    }

    ConnectionState nextState() throws InterruptedException {
        return next(states, 10);
    }

    /**
     * The caller's expected type decides T. A response of another type fails with a
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    <T extends AbstractResponse> T nextResponse() throws InterruptedException {
        return (T) next(responses, 5);
    }

    @SuppressWarnings("unchecked")
    <T extends AbstractNotification> T nextNotification() throws InterruptedException {
        return (T) next(notifications, 5);
    }

    @Override
    public void onConnectionStateChanged(ConnectionState connectionState) {
        states.add(connectionState);
    }

    @Override
    public void onResponse(AbstractResponse response) {
        responses.add(response);
    }

    /**
     * Only the description is kept; the packet bytes are dropped.
     */
    @Override
    public void onResponseError(byte[] packetBytes, String errorDescription) {
        errors.add(errorDescription);
    }

    @Override
    public void onNotification(AbstractNotification notification) {
        notifications.add(notification);
    }
}
