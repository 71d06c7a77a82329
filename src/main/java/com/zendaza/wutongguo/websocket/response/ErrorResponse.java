package com.zendaza.wutongguo.websocket.response;

/**
 * A message that could not be sent: its text and the cause.
 */
public class ErrorResponse {

    private String requestText;
    private Throwable cause;

    public ErrorResponse(String requestText, Throwable cause) {
        this.requestText = requestText;
        this.cause = cause;
    }

    /**
     * Drops the message and the cause once the error has been handled.
     */
    public void release() {
        requestText = null;
        cause = null;
    }

    @Override
    public String toString() {
        return "ErrorResponse{requestText=" + requestText + ", cause=" + cause + "}";
    }
}
