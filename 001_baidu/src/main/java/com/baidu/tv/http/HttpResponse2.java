/*
 * Holds one HTTP response as final fields, header names mapped to value lists plus the body text;
 * the constructor stores both references as given, with no copy.
 */
package com.baidu.tv.http;

import java.util.List;
import java.util.Map;

public final class HttpResponse2 {
    public final Map<String,List<String>> headers;
    public final String body;

    public HttpResponse2(Map<String,List<String>> headers, String body) {
        this.headers = headers;
        this.body = body;
    }
}
