/*
 * Runs the library end to end against a StandInBall: a connected socket is made, the ball is built
 * on it, and a bridge is created on the same socket with a delegate that prints every connection
 * change, response, response error and notification. The test thread waits for Open, prints the
 * device info and bridge version, then sends five requests one at a time, pacing them on
 * responses. Finally it drops the link and waits for Close. The two latches and the semaphore are
 * the only state shared between the delegate callbacks and the test thread.
 */
package com.lorviria.example;

import android.bluetooth.BluetoothSocket;

import com.lorviria.device.BluetoothDeviceBridgeFactory;
import com.lorviria.device.DeviceBridge;
import com.lorviria.model.request.AbstractRequest;
import com.lorviria.model.request.GetBallNameRequest;
import com.lorviria.model.request.GetRtcRequest;
import com.lorviria.model.request.GetStatusRequest;
import com.lorviria.model.request.SetBallNameRequest;
import com.lorviria.model.request.SetRtcRequest;
import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.response.notification.AbstractNotification;
import com.lorviria.model.type.ConnectionState;
import com.lorviria.stub.StandInBall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Connects to a stand-in ball, as an app connects to the real one, and prints what it hears.
 * Run it with: mvn -B test -Dtest=BallExample
 */
@RunWith(RobolectricTestRunner.class)
public class BallExample {

    @Test
    public void run() throws Exception {
        // Counted down by the delegate on Open; the test thread waits on it before asking the
        // bridge for device info.
        CountDownLatch open = new CountDownLatch(1);
        // Counted down by the delegate on Close and awaited last, so the run ends only after the
        // bridge reports the link closed or ten seconds pass.
        CountDownLatch closed = new CountDownLatch(1);
        // Starts with no permits; each response releases one and each loop pass takes one, so the
        // next request is sent only after the previous one is answered or five seconds pass.
        Semaphore answered = new Semaphore(0);

        DeviceBridge.Delegate delegate = new DeviceBridge.Delegate() {
            @Override
            public void onConnectionStateChanged(ConnectionState state) {
                System.out.println("Connection: " + state);
                if (state == ConnectionState.Open) open.countDown();
                if (state == ConnectionState.Close) closed.countDown();
            }

            @Override
            public void onResponse(AbstractResponse response) {
                System.out.println("Response: " + response);
                answered.release();
            }

            @Override
            public void onResponseError(byte[] packetBytes, String errorDescription) {
                System.out.println("Response error: " + errorDescription);
            }

            @Override
            public void onNotification(AbstractNotification notification) {
                System.out.println("Notification: " + notification);
            }
        };

        BluetoothSocket socket = StandInBall.connectedSocket("00:11:22:33:44:55");
        StandInBall ball = new StandInBall(socket, 1, 0x0001, 0x0104, 0x0210, 3, 40123, 3850, (short) 0);

        DeviceBridge bridge = new BluetoothDeviceBridgeFactory().create(socket, delegate);
        open.await(10, TimeUnit.SECONDS);
        System.out.println("Device: " + bridge.getDeviceInfo() + " (" + bridge.getDeviceInfo().getReleaseType() + ")");
        System.out.println("Bridge version: " + bridge.getBridgeVersion());

        SetBallNameRequest setName = new SetBallNameRequest();
        setName.setBallName("Practice ball".getBytes("UTF-8"));
        SetRtcRequest setClock = new SetRtcRequest();
        setClock.setDateTime(new Date());
        AbstractRequest[] requests = {new GetStatusRequest(), setName, new GetBallNameRequest(), setClock, new GetRtcRequest()};

        // Tokens run 1 to 5 for the five requests, keeping clear of 0, which marks notifications.
        int token = 1;
        for (AbstractRequest request : requests) {
            request.setToken(token++);
            System.out.println("Request: " + request + " -> " + bridge.executeRequest(request));
            answered.tryAcquire(5, TimeUnit.SECONDS);
        }

        // Closing the socket and stopping the ball drops the link; the bridge then closes.
        socket.close();
        ball.stop();
        closed.await(10, TimeUnit.SECONDS);
    }
}
