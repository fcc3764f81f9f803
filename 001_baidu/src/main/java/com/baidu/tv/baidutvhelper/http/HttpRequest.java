package com.baidu.tv.baidutvhelper.http;

/** The method of a request to HttpServerBase. */
public enum HttpRequest {
    GET, PUT, POST, DELETE, HEAD, OPTIONS
}
