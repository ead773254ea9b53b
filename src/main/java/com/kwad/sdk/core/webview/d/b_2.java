/*
 * Handler that parses its string argument as JSON into a request model with method, params and
 * url, sends it through request class b, and relays the response or error to the stored callback.
 * The callback is kept in aCP so that the listener can still reach it when b replies. onDestroy
 * clears it, and every relay checks it for null, so replies after destroy are dropped.
 */
package com.kwad.sdk.core.webview.d;

import androidx.annotation.NonNull;

import com.ksad.json.annotation.KsJson;
import com.kwad.sdk.core.webview.c.c;
import com.kwad.sdk.core.webview.request.WebCardGetDataResponse;
import com.kwad.sdk.core.webview.request.b;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class b_2 implements com.kwad.sdk.core.webview.c.a {
    private c aCP;

    @Override
    public final void a(String str, @NonNull c responseCallback) {
        // Stored before parsing so that both the error path below and the listener use it. Each
        // call replaces the previous callback.
        this.aCP = responseCallback;
        a webCardDataRequest = new a();
        try {
            webCardDataRequest.parseJson(new JSONObject(str));
            a(webCardDataRequest);
        } catch (JSONException e) {
            // Malformed JSON is reported as -1 with a decoded message and its stack trace is
            // logged; no request is sent in that case.
            if (this.aCP != null) {
                this.aCP.onError(-1, StringDecoder.decode("", ""));
            }
            com.kwad.sdk.core.log.SdkLogger.printStackTraceOnly(e);
        }
    }

    private void a(a webCardDataRequest) {
        // A new b is created for each request. Its success and error results are forwarded
        // unchanged to whichever callback aCP holds when they arrive.
        new b().a(webCardDataRequest, new b.a() {
            @Override
            public final void a(@NonNull WebCardGetDataResponse webCardGetDataResponse) {
                if (b_2.this.aCP != null) {
                    b_2.this.aCP.a(webCardGetDataResponse);
                }
            }

            @Override
            public final void onError(int i, String str) {
                if (b_2.this.aCP != null) {
                    b_2.this.aCP.onError(i, str);
                }
            }
        });
    }

    @Override
    @NonNull
    public final String getKey() {
        return StringDecoder.decode("", "");
    }

    @Override
    public final void onDestroy() {
        // After this, replies still coming from b reach no callback.
        this.aCP = null;
    }


    /**
     * Request model parsed from the incoming JSON. Its three string fields are what gets passed to
     * b.
     */
    @KsJson
    public static final class a extends com.kwad.sdk.core.response.base.BaseResponseModel implements com.kwad.sdk.core.JsonModel {
        public String method;
        public String params;
        public String url;
    }

}
