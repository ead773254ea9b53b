/*
 * Outcome of an HTTP call; httpCode holds -1, not 0, until a status is stored.
 */
package com.kwad.sdk.core.network;

public class HttpResult2 {
    public int code;
    public int httpCode = -1;
    public String body;
    public Exception exception;
}
