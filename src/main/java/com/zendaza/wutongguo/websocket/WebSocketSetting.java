package com.zendaza.wutongguo.websocket;

/**
 * How WebSocketHandler connects: the address, the connect timeout (ms), the heartbeat interval
 * after which a silent connection counts as lost (s), the wait before each reconnect attempt (ms),
 * and whether a network change triggers a reconnect.
 */
public class WebSocketSetting {

    private String connectUrl = "";
    private int connectTimeout = 0;
    private int connectionLostTimeout = 60;
    private int reconnectFrequency = 500;
    private boolean reconnectWithNetworkChanged = false;

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getConnectionLostTimeout() {
        return connectionLostTimeout;
    }

    public void setConnectionLostTimeout(int connectionLostTimeout) {
        this.connectionLostTimeout = connectionLostTimeout;
    }

    public int getReconnectFrequency() {
        return reconnectFrequency;
    }

    public void setReconnectFrequency(int reconnectFrequency) {
        this.reconnectFrequency = reconnectFrequency;
    }

    public boolean isReconnectWithNetworkChanged() {
        return reconnectWithNetworkChanged;
    }

    public void setReconnectWithNetworkChanged(boolean reconnectWithNetworkChanged) {
        this.reconnectWithNetworkChanged = reconnectWithNetworkChanged;
    }
}
