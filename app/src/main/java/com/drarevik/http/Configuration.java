package com.drarevik.http;

import java.util.Map;

/**
 * Settings of one request: the whole call's timeout and the headers sent with it.
 */
public class Configuration {

    /**
     * Seconds the whole call may take, from connecting to reading the body; 0 means no limit.
     */
    private int callTimeout = 30;
    private Map<String, String> headers;

    public int getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(int callTimeout) {
        this.callTimeout = callTimeout;
    }

    /**
     * May be null: then no extra header is sent.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }
}
