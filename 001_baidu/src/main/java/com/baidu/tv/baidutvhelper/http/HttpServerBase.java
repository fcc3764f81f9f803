package com.baidu.tv.baidutvhelper.http;

import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

/**
 * The helper's HTTP server, on NanoHTTPD: every request reaches serve with its method, headers and
 * decoded query parameters.
 */
public abstract class HttpServerBase extends NanoHTTPD {

    public HttpServerBase(int port) {
        super(port);
    }

    public abstract HttpResponse2 serve(String uri, HttpRequest method, Map<String, String> header,
            Map<String, String> parms, Map<String, String> files);

    @Override
    public Response serve(String uri, Method method, Map<String, String> header, Map<String, String> parms,
            Map<String, String> files) {
        return serve(uri, HttpRequest.valueOf(method.name()), header, parms, files);
    }
}
