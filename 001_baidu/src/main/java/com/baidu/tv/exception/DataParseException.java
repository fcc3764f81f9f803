package com.baidu.tv.exception;

/**
 * 服务器返回的数据无法解析
 */
public class DataParseException extends Exception {

    private static final long serialVersionUID = 1L;

    public DataParseException(Throwable cause) {
        super(cause);
    }
}
