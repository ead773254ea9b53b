/*
 * Performs blocking HTTP requests over HttpURLConnection: GET, form-encoded or JSON POST, and a
 * streamed download with progress callbacks. Each public method opens its own connection, passes
 * it to NetworkWrapper and NetworkInfo3.configure, and disconnects it and closes its streams in a
 * finally block. GET and POST never throw: failures are folded into the returned HttpResult2 by
 * handleError, which keeps the HTTP status in httpCode and replaces code and body with a
 * NetworkError value. The download instead lets IOExceptions reach the caller and reports start,
 * progress and end to an AdHttpResponseListener.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.kwad.framework.config.AppConfig;
import com.kwad.sdk.core.network.HttpResult2;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.network.NetworkInfo3;
import com.kwad.sdk.core.network.NetworkWrapper;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.ThrowableUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpRequester {
    /**
     * Caller headers are applied first, so the fixed request property set after them replaces any
     * caller header with the same name. With readBody false the body is an empty string.
     */
    public static HttpResult2 sendGet(String url, Map<String, String> headers, boolean readBody) {
        HttpURLConnection httpURLConnection = null;
        HttpResult2 result = new HttpResult2();
        InputStream inputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            NetworkWrapper.wrapHttpURLConnection(httpURLConnection);
            applyHeaders(httpURLConnection, headers);
            httpURLConnection.setRequestMethod(StringDecoder.decode("", ""));
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            NetworkInfo3.configure(httpURLConnection);
            // getResponseCode sends the request. For a 404 with readBody true, getInputStream then
            // throws, and handleError leaves httpCode 404 but sets code to the network-failure
            // code.
            result.httpCode = httpURLConnection.getResponseCode();
            result.code = result.httpCode;
            StringBuilder sb = new StringBuilder();
            if (readBody) {
                inputStream = httpURLConnection.getInputStream();
                sb.append(StreamUtils.readString(inputStream));
            }
            result.body = sb.toString();
        } catch (Exception e) {
            handleError(result, e);
        } finally {
            IoUtils.disconnect(httpURLConnection);
            IoUtils.closeQuietly(inputStream);
        }
        return result;
    }

    /**
     * Matches header names case-insensitively by lowercasing each key and takes the first value of
     * the first entry that parses as a long. Returns -1 when the header is absent or no value
     * parses. Null keys, which HttpURLConnection uses for the status line, are skipped.
     */
    private static long getContentLength(HttpURLConnection httpURLConnection) {
        Map headerFields = httpURLConnection.getHeaderFields();
        long contentLength = -1;
        String headerName = StringDecoder.decode("", "");
        Iterator it = headerFields.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Entry entry = (Entry) it.next();
            if (entry.getKey() != null && headerName.equals(((String) entry.getKey()).toLowerCase())) {
                try {
                    // A value that does not parse is ignored and the search goes on to later
                    // entries.
                    contentLength = Long.parseLong((String) ((List) entry.getValue()).get(0));
                    break;
                } catch (Throwable unused) {
                }
            }
        }
        return contentLength;
    }

    public static HttpResult2 doGet(String url, Map<String, String> headers) {
        return sendGet(url, headers, true);
    }

    /**
     * Keys are appended as given while values are URL-encoded, null or empty values becoming empty
     * strings. Every pair is followed by the separator, so for two pairs the builder ends with one
     * extra separator, which the final substring removes. Null params send no body at all.
     */
    public static HttpResult2 doPost(String url, Map<String, String> headers, Map<String, String> params) {
        String content;
        if (params != null) {
            StringBuilder sb = new StringBuilder();
            for (Entry entry : params.entrySet()) {
                String encode = encode((String) entry.getValue());
                sb.append((String) entry.getKey());
                sb.append(StringDecoder.decode("", ""));
                sb.append(encode);
                sb.append(StringDecoder.decode("", ""));
            }
            // drop the trailing separator
            content = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
        } else {
            content = null;
        }
        return sendPost(url, headers, content, false);
    }

    /**
     * A null object sends no body, since sendPost skips writing empty content.
     */
    public static HttpResult2 doPost(String url, Map<String, String> headers, JSONObject jSONObject) {
        String content;
        if (jSONObject != null) {
            content = jSONObject.toString();
        } else {
            content = null;
        }
        return sendPost(url, headers, content, true);
    }

    /**
     * The start callback fires before any network traffic. The connect timeout is 10 s and the
     * read timeout 120 s, and the content length (-1 when unknown) is passed to every progress
     * callback. With a limit of zero neither loop runs: the body is not read, yet the end callback
     * fires and true is returned.
     */
    public static boolean downloadUrlToStream(String url, OutputStream outputStream, long limit, AdHttpResponseListener listener) throws IOException {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            NetworkWrapper.wrapHttpURLConnection(httpURLConnection);
            AdHttpResponseHelper.notifyResponseStart(listener);
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            httpURLConnection.setConnectTimeout(10000);
            httpURLConnection.setReadTimeout(120000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            NetworkInfo3.configure(httpURLConnection);
            long contentLength = getContentLength(httpURLConnection);
            bufferedInputStream = new BufferedInputStream(httpURLConnection.getInputStream());
            byte[] buffer = new byte[1024];
            long totalRead = 0;
            // A positive limit only counts bytes until it is passed; a negative one copies the body
            // to the output until the end or until the listener asks to stop.
            if (limit > 0) {
                while (true) {
                    int read = bufferedInputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    // For a limit of 1500: the first 1024-byte read gives 1024, which is not past
                    // the limit, and the second gives 2048, which stops the loop. The listener's
                    // return value is ignored in this branch.
                    long newTotal = totalRead + ((long) read);
                    AdHttpResponseHelper.notifyResponseProgress(listener, newTotal, contentLength);
                    totalRead = newTotal;
                    if (newTotal > limit) {
                        break;
                    }
                }
            } else if (limit < 0) {
                if (outputStream != null) {
                    bufferedOutputStream = new BufferedOutputStream(outputStream);
                }
                while (true) {
                    int read2 = bufferedInputStream.read(buffer);
                    if (read2 == -1) {
                        break;
                    } else if (bufferedOutputStream != null) {
                        bufferedOutputStream.write(buffer, 0, read2);
                    }
                    long newTotal = totalRead + ((long) read2);
                    // The chunk is written before the listener is asked, so when it returns true
                    // to stop, that last chunk is already in the output.
                    if (AdHttpResponseHelper.notifyResponseProgress(listener, newTotal, contentLength)) {
                        break;
                    }
                    totalRead = newTotal;
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.flush();
                }
            }
            // Reached only when no exception occurred; on an IOException the end callback is
            // skipped and the exception propagates after the finally block releases everything.
            AdHttpResponseHelper.notifyResponseEnd(listener);
            return true;
        } finally {
            // Closing the buffered wrapper also closes the caller's output stream underneath it.
            IoUtils.closeQuietly(bufferedOutputStream);
            IoUtils.closeQuietly(bufferedInputStream);
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Both an empty input and an unsupported charset yield an empty string, the latter after
     * logging the stack trace.
     */
    private static String encode(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            return URLEncoder.encode(str, StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException e) {
            SdkLogger.printStackTrace(e);
            return "";
        }
    }

    /**
     * Does nothing when either argument is null; setRequestProperty replaces any earlier value for
     * the same key.
     */
    private static void applyHeaders(HttpURLConnection httpURLConnection, Map<String, String> map) {
        if (map != null && httpURLConnection != null) {
            for (Entry entry : map.entrySet()) {
                httpURLConnection.setRequestProperty((String) entry.getKey(), (String) entry.getValue());
            }
        }
    }

    /**
     * The content type is set before the caller headers, so a caller header with the same name
     * overrides it. Connect and read timeouts are 5 s each. The body is written as
     * content.getBytes() in the platform default charset and only when non-empty.
     */
    private static HttpResult2 sendPost(String url, Map<String, String> headers, String content, boolean isJson) {
        HttpURLConnection httpURLConnection = null;
        HttpResult2 result = new HttpResult2();
        OutputStream outputStream = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            NetworkWrapper.wrapHttpURLConnection(httpURLConnection);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setRequestMethod(StringDecoder.decode("", ""));
            if (isJson) {
                httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                httpURLConnection.setRequestProperty(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
            NetworkInfo3.configure(httpURLConnection);
            applyHeaders(httpURLConnection, headers);
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.connect();
            if (!TextUtils.isEmpty(content)) {
                outputStream = httpURLConnection.getOutputStream();
                outputStream.write(content.getBytes());
                outputStream.flush();
            }
            int responseCode = httpURLConnection.getResponseCode();
            result.code = responseCode;
            result.httpCode = responseCode;
            // Only a 200 status reads the body; other statuses leave body unset by this method,
            // while code and httpCode still hold the status.
            if (result.code == 200) {
                result.body = readString(httpURLConnection.getInputStream());
            }
        } catch (Exception e) {
            handleError(result, e);
        } finally {
            IoUtils.disconnect(httpURLConnection);
            IoUtils.closeQuietly(outputStream);
        }
        return result;
    }

    /**
     * A code of 0 means no response status was recorded before the failure, so httpCode becomes
     * -1. For example, a connect timeout gives httpCode -1 and code equal to the socket-timeout
     * error code. Non-timeout failures put the message, a separator and the full stack trace into
     * body.
     */
    private static void handleError(@NonNull HttpResult2 httpResult2, Exception exc) {
        int i = httpResult2.code;
        if (i == 0) {
            i = -1;
        }
        httpResult2.httpCode = i;
        httpResult2.exception = exc;
        if (exc instanceof SocketTimeoutException) {
            httpResult2.code = NetworkError.SOCKET_TIMEOUT.errorCode;
            httpResult2.body = NetworkError.SOCKET_TIMEOUT.msg;
        } else {
            httpResult2.code = NetworkError.NETWORK_FAILURE.errorCode;
            httpResult2.body = NetworkError.NETWORK_FAILURE.msg + StringDecoder.decode("", "") + ThrowableUtils.getStackTraceString(exc);
        }
        if (AppConfig.isDebug) {
            SdkLogger.printStackTraceOnly(exc);
        }
    }

    /**
     * Returns null on a read error and always closes the stream, which is the only place the POST
     * response stream is closed.
     */
    private static String readString(InputStream inputStream) {
        try {
            return StreamUtils.readString(inputStream);
        } catch (IOException e) {
            SdkLogger.printStackTraceOnly(e);
            return null;
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }
}
