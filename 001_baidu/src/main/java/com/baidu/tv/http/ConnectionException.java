package com.baidu.tv.http;

/**
 * 连接失败或服务器返回非200状态；statusCode为HTTP状态码，未得到响应时为-1
 */
public class ConnectionException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public ConnectionException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public ConnectionException(Throwable cause) {
        super(cause);
        this.statusCode = -1;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
