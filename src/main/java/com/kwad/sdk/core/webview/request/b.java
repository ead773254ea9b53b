/*
 * Sends a web card's data request on ThreadPool and answers through the nested listener. Success
 * carries the raw response body in a WebCardGetDataResponse, and failure carries a code and a
 * message. Both callbacks run on the pool thread.
 */
package com.kwad.sdk.core.webview.request;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.network.http.HttpClientUtils;
import com.kwad.sdk.core.webview.d.b_2;
import com.kwad.sdk.utils.ThreadPool;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

// Fetches a web card's data request on the SDK's HTTP client: POST sends the params as JSON, other methods GET the url.
public final class b {
    public interface a {
        void a(@NonNull WebCardGetDataResponse response);

        void onError(int code, String msg);
    }

    public void a(final b_2.a request, final a listener) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Request.Builder builder = new Request.Builder().url(request.url);
                    // The method match ignores case, so "post" also sends a body, with null params
                    // sent as empty text. Any other method keeps OkHttp's default GET and does not
                    // send the params.
                    if ("POST".equalsIgnoreCase(request.method)) {
                        builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                request.params == null ? "" : request.params));
                    }
                    Response response = HttpClientUtils.getClient().newCall(builder.build()).execute();
                    // The body is read before the status check so that an error response's text
                    // can become the message, for example onError(404, body).
                    String body = response.body() != null ? response.body().string() : "";
                    if (!response.isSuccessful()) {
                        listener.onError(response.code(), body);
                        return;
                    }
                    WebCardGetDataResponse result = new WebCardGetDataResponse();
                    result.data = body;
                    listener.a(result);
                } catch (Exception e) {
                    // Exceptions from the call, the body read or listener.a end up here as
                    // NETWORK_FAILURE. A null message becomes the text "null" through
                    // String.valueOf.
                    listener.onError(NetworkError.NETWORK_FAILURE.errorCode, String.valueOf(e.getMessage()));
                }
            }
        });
    }
}
