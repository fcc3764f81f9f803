package com.baidu.tv.baidutvhelper.http;

import fi.iki.elonen.NanoHTTPD;

/** An answer of HttpServerBase: 200, text/html. */
public class HttpResponse2 extends NanoHTTPD.Response {

    public HttpResponse2(String msg) {
        super(msg);
    }
}
