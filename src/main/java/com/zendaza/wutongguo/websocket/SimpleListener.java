package com.zendaza.wutongguo.websocket;

import com.zendaza.wutongguo.websocket.response.ErrorResponse;

import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

/**
 * Receives the events of a WebSocketHandler on the main thread. Each method does nothing here, so
 * a listener overrides only the events it wants.
 */
public class SimpleListener {

    public void onConnected() {
    }

    /**
     * The connection could not be opened; e is the cause, or null when none is known.
     */
    public void onConnectFailed(Throwable e) {
    }

    /**
     * An open connection was closed.
     */
    public void onDisconnect() {
    }

    public void onSendDataError(ErrorResponse errorResponse) {
    }

    /**
     * A text message. data is the message converted by a dispatcher; none is set, so it is null.
     */
    public <T> void onMessage(String message, T data) {
    }

    public <T> void onMessage(ByteBuffer bytes, T data) {
    }

    public void onPing(Framedata framedata) {
    }

    public void onPong(Framedata framedata) {
    }
}
