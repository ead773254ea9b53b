/*
 * Fixed network failure kinds, each pairing a negative error code with a readable message.
 */
package com.kwad.sdk.core.network;

public enum NetworkError {
    NETWORK_FAILURE(-1, "network failure"),
    SOCKET_TIMEOUT(-2, "socket timeout");

    public final int errorCode;
    public final String msg;

    NetworkError(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }
}
