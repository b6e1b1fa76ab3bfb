/*
 * Opens a bridge to a StandInBall the way an app does and offers ask and askOk, which give each
 * request a fresh token and check that the next response the delegate received belongs to it.
 * Construction waits until the delegate has seen Initializing and then Open, so device information
 * has been read before a test starts.
 */
package com.lorviria.device;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothSocket;

import com.lorviria.model.request.AbstractRequest;
import com.lorviria.model.response.AbstractResponse;
import com.lorviria.model.type.ConnectionState;
import com.lorviria.model.type.RequestStatus;
import com.lorviria.model.type.ResponseStatus;
import com.lorviria.stub.StandInBall;

/**
 * A stand-in ball and a bridge opened to it through BluetoothDeviceBridgeFactory, as an app opens
 * one.
 */
class ConnectedBall {

    final StandInBall ball;
    final RecordingDelegate delegate = new RecordingDelegate();
    final DeviceBridge bridge;
    /**
     * Counts requests on this connection; it is incremented before use, so the first request gets
     * token 1 and each later one a new value.
     */
    private int token;

    ConnectedBall() throws Exception {
        BluetoothSocket socket = StandInBall.connectedSocket("00:11:22:33:44:55");
        // These numbers are what the tests later read back: versions 0x0001, 0x0102 and 0x0203,
        // hardware 7, serial 123456, battery 3900 and hardware error 0x0041.
        ball = new StandInBall(socket, 2, 0x0001, 0x0102, 0x0203, 7, 123456, 3900, (short) 0x0041);
        bridge = new BluetoothDeviceBridgeFactory().create(socket, delegate);
        assertEquals(ConnectionState.Initializing, delegate.nextState());
        assertEquals(ConnectionState.Open, delegate.nextState());
    }

    /** Sends the request with the next token and returns its response. */
    <T extends AbstractResponse> T ask(AbstractRequest request) throws InterruptedException {
        // The token is set on the request itself, so reusing a request object gives it a new token
        // on each call.
        request.setToken(++token);
        assertEquals(RequestStatus.OK, bridge.executeRequest(request));
        // nextResponse takes the oldest queued response; checking its type and token catches a
        // stale or unrelated reply.
        T response = delegate.nextResponse();
        assertEquals(request.getType(), response.getType());
        assertEquals(token, response.getToken());
        return response;
    }

    <T extends AbstractResponse> T askOk(AbstractRequest request) throws InterruptedException {
        // For requests expected to succeed; error replies go through ask so their status can be
        // checked.
        T response = ask(request);
        assertEquals(ResponseStatus.OK, response.getStatus());
        return response;
    }
}
