package com.baidu.tv.http;

/**
 * Constant names are spelled like the HTTP method tokens, in upper case.
 */
public enum HttpMethod {
    /** Retrieve the requested entity. */
    GET,
    /** Update the requested entity not overwriting the entire thing. */
    POST,
    /** Upload or modify a web resource. */
    PUT,
    /** Remove the requested entity. */
    DELETE;
}
