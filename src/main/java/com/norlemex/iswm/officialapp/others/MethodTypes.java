package com.norlemex.iswm.officialapp.others;

/**
 * HTTP method of a BackgroundTask request.
 */
public enum MethodTypes {
    GET,
    POST
}
