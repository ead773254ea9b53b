package com.kwad.sdk.export.proxy;

public interface AdHttpResponseListener {
    void onResponseStart();

    // Returns true to stop the transfer.
    boolean onReceivedData(long received, long total);

    void onResponseEnd();
}
