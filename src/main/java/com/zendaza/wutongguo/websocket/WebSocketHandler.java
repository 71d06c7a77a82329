/*
 * Wraps a Java-WebSocket client behind a process-wide default handler made by init(). connect()
 * replaces the current client with a new Client. Its callbacks run on the library's threads and
 * first check, through isCurrent, that they belong to the live client of a handler that is not
 * destroyed. They then post a loop over a snapshot of the listeners to the main looper. A close of
 * the live client posts a delayed reconnect on the main handler. reconnect() and the network
 * receiver open a new client only when none is open or connecting. destroy() sets the destroyed
 * flag first, which silences later callbacks and stops reconnects.
 */
package com.zendaza.wutongguo.websocket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;

import com.zendaza.wutongguo.utils.AppUtils;
import com.zendaza.wutongguo.utils.LogUtils;
import com.zendaza.wutongguo.websocket.response.ErrorResponse;

import org.java_websocket.WebSocket;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.framing.Framedata;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One web-socket connection (Java-WebSocket client) made as a WebSocketSetting says, with the
 * process-wide default instance. Events reach the listeners on the main thread. When the
 * connection fails or drops, it is opened again after the setting's reconnect frequency, until it
 * is destroyed.
 */
public class WebSocketHandler {

    private static final String TAG = "WebSocketHandler";
    /**
     * Read and replaced only under the class lock, through the static synchronized methods.
     */
    private static WebSocketHandler mDefault;
    /**
     * Set once and never cleared, so at most one receiver is registered per process, even across
     * several init() calls.
     */
    private static boolean mNetworkReceiverRegistered = false;

    private final WebSocketSetting mSetting;
    private final List<SimpleListener> mListeners = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Volatile, like mDestroyed, because the library threads read both in isCurrent without taking
     * the handler's lock.
     */
    private volatile WebSocketClient mClient;
    private volatile boolean mDestroyed = false;

    private final Runnable mReconnectRunnable = new Runnable() {
        @Override
        public void run() {
            reconnect();
        }
    };

    private WebSocketHandler(WebSocketSetting setting) {
        this.mSetting = setting;
    }

    /**
     * Makes the default handler for this setting, replacing (and closing) any earlier one. Call
     * start() on it to connect.
     */
    public static synchronized WebSocketHandler init(WebSocketSetting setting) {
        if (mDefault != null) {
            // Destroying first closes the old connection and stops its reconnects, rather than
            // leaving it running beside the new one.
            mDefault.destroy();
        }
        mDefault = new WebSocketHandler(setting);
        return mDefault;
    }

    /**
     * The default handler, or null before init() and after destoryWebSocketManager().
     */
    public static synchronized WebSocketHandler getDefault() {
        return mDefault;
    }

    /**
     * Forgets the default handler, closing it if destroy() was not called yet.
     */
    public static synchronized void destoryWebSocketManager() {
        if (mDefault != null) {
            mDefault.destroy();
            mDefault = null;
        }
    }

    /**
     * Registers once a receiver that reconnects the default handler when the network comes back,
     * if its setting asks for it.
     */
    public static synchronized void registerNetworkChangedReceiver(Context context) {
        if (mNetworkReceiverRegistered) {
            return;
        }
        mNetworkReceiverRegistered = true;
        // Registered on the application context so the receiver is not tied to the caller's
        // lifetime. The default handler is looked up on each broadcast, so it follows later init()
        // calls.
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                WebSocketHandler handler = getDefault();
                if (handler != null && handler.mSetting.isReconnectWithNetworkChanged()
                        && AppUtils.isNetworkAvailable(context)) {
                    handler.reconnect();
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void start() {
        connect();
    }

    /**
     * Opens a new connection unless the current one is open or still connecting.
     */
    public synchronized void reconnect() {
        // isClosed is true only once a client has fully closed, so a client still in its handshake
        // is left alone. After a bad URL, mClient is null, so this path tries again.
        if (mDestroyed || (mClient != null && !mClient.isClosed())) {
            return;
        }
        connect();
    }

    public synchronized void send(String text) {
        // Only an open client is written to. While connecting or after a close, the text is not
        // queued; it is reported to each listener as a send error.
        if (mClient != null && mClient.isOpen()) {
            try {
                mClient.send(text);
                return;
            } catch (Exception e) {
                // A send that throws is reported the same way, on the main thread, with the
                // library's exception as the cause.
                dispatchSendError(text, e);
                return;
            }
        }
        dispatchSendError(text, new IllegalStateException("socket is not connected"));
    }

    public synchronized void addListener(SimpleListener listener) {
        // A listener equal to one already added is ignored, so each listener is called once per
        // event.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public synchronized void removeListener(SimpleListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Closes the connection for good: no further reconnects and no further events.
     */
    public synchronized void destroy() {
        // Set before the client is closed, so that client's close callback fails isCurrent and
        // schedules no reconnect.
        mDestroyed = true;
        mMainHandler.removeCallbacks(mReconnectRunnable);
        if (mClient != null) {
            mClient.close();
            mClient = null;
        }
        // A dispatch already posted finds an empty list when it runs, since listeners() copies the
        // list at run time.
        mListeners.clear();
    }

    private synchronized void connect() {
        // A pending reconnect is cancelled, since this call already makes a new client.
        mMainHandler.removeCallbacks(mReconnectRunnable);
        if (mClient != null) {
            WebSocketClient old = mClient;
            // mClient is cleared before the old client closes, so that client's onClose fails
            // isCurrent and neither reports a disconnect nor schedules another reconnect.
            mClient = null;
            old.close();
        }
        try {
            mClient = new Client(new URI(mSetting.getConnectUrl()));
        } catch (Exception e) {
            // A malformed URL ends here with a connect-failed event and mClient left null; no
            // reconnect is scheduled on this path.
            LogUtils.INSTANCE.logE(TAG, "bad socket url: " + e);
            dispatchConnectFailed(e);
            return;
        }
        mClient.setConnectionLostTimeout(mSetting.getConnectionLostTimeout());
        // connect() starts the handshake on the library's own thread and returns at once; the
        // outcome arrives through Client's callbacks.
        mClient.connect();
    }

    // Not synchronized: the client's read thread asks this while it holds the connection's lock, and
    // destroy()/connect() close the old client while holding this handler's lock.
    private boolean isCurrent(WebSocketClient client) {
        return !mDestroyed && client == mClient;
    }

    // Not synchronized either: onClose calls it on the read thread, which holds the connection's lock.
    private void scheduleReconnect() {
        if (!mDestroyed) {
            mMainHandler.removeCallbacks(mReconnectRunnable);
            mMainHandler.postDelayed(mReconnectRunnable, mSetting.getReconnectFrequency());
        }
    }

    private synchronized List<SimpleListener> listeners() {
        // The copy is taken under the lock when a dispatch runs, so a callback may add or remove
        // listeners without disturbing the loop.
        return new ArrayList<>(mListeners);
    }

    private void dispatchConnectFailed(final Throwable e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SimpleListener listener : listeners()) {
                    listener.onConnectFailed(e);
                }
            }
        });
    }

    private void dispatchSendError(final String text, final Throwable e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SimpleListener listener : listeners()) {
                    // Each listener gets its own ErrorResponse, carrying the text that was not
                    // sent and the cause.
                    listener.onSendDataError(new ErrorResponse(text, e));
                }
            }
        });
    }

    /**
     * Passes the events of one connection on, as long as it is the handler's current one.
     */
    private class Client extends WebSocketClient {

        /**
         * Set in onOpen. onClose and onError use it to tell a failed connect from the loss of an
         * open connection.
         */
        private boolean mOpened = false;

        Client(URI uri) {
            // The library gets the RFC 6455 draft, no extra headers and the setting's connect
            // timeout.
            super(uri, new Draft_6455(), new HashMap<String, String>(), mSetting.getConnectTimeout());
        }

        @Override
        public void onOpen(ServerHandshake handshakedata) {
            // Set before the isCurrent check, so the flag is right even for a client that has
            // since been replaced.
            mOpened = true;
            if (!isCurrent(this)) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleListener listener : listeners()) {
                        listener.onConnected();
                    }
                }
            });
        }

        @Override
        public void onMessage(final String message) {
            if (!isCurrent(this)) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleListener listener : listeners()) {
                        listener.onMessage(message, null);
                    }
                }
            });
        }

        @Override
        public void onMessage(final ByteBuffer bytes) {
            if (!isCurrent(this)) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleListener listener : listeners()) {
                        listener.onMessage(bytes, null);
                    }
                }
            });
        }

        @Override
        public void onWebsocketPing(WebSocket conn, final Framedata f) {
            // The super call keeps the library's own handling, which answers a ping with a pong,
            // before the listeners are told.
            super.onWebsocketPing(conn, f);
            if (!isCurrent(this)) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleListener listener : listeners()) {
                        listener.onPing(f);
                    }
                }
            });
        }

        @Override
        public void onWebsocketPong(WebSocket conn, final Framedata f) {
            super.onWebsocketPong(conn, f);
            if (!isCurrent(this)) {
                return;
            }
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (SimpleListener listener : listeners()) {
                        listener.onPong(f);
                    }
                }
            });
        }

        @Override
        public void onClose(int code, String reason, boolean remote) {
            if (!isCurrent(this)) {
                return;
            }
            // Only a client that opened reports a disconnect. Before an open, a close with any
            // code but NEVER_CONNECTED reports a connect failure with no cause, and
            // NEVER_CONNECTED reports nothing here.
            if (mOpened) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (SimpleListener listener : listeners()) {
                            listener.onDisconnect();
                        }
                    }
                });
            } else if (code != CloseFrame.NEVER_CONNECTED) {
                // A refused handshake ends here without onError.
                dispatchConnectFailed(null);
            }
            // Every close of the live client, opened or not, leads to a retry after the reconnect
            // frequency, unless the handler is destroyed.
            scheduleReconnect();
        }

        @Override
        public void onError(Exception ex) {
            if (!isCurrent(this)) {
                return;
            }
            if (!mOpened) {
                dispatchConnectFailed(ex);
            } else {
                // An error after an open is only logged; any close that follows does the reporting
                // and the reconnect.
                LogUtils.INSTANCE.logE(TAG, "socket error: " + ex);
            }
        }
    }
}
