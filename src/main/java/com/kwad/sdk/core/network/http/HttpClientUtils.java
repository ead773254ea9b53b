/*
 * Runs blocking HTTP calls over one shared OkHttpClient and turns each outcome into an
 * HttpResult2. GET, form, JSON and multipart requests each build a request, add headers, execute
 * it synchronously and read the body, which is gunzipped when a content-encoding header matches.
 * Any exception in those calls is folded into the result by handleError instead of being thrown.
 * downloadUrlToStream differs: it throws on failure and streams the body to a caller's stream with
 * progress callbacks.
 */
package com.kwad.sdk.core.network.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.framework.config.AppConfig;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.network.HttpResult2;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.network.NetworkInfo3;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.export.proxy.AdHttpBodyBuilder;
import com.kwad.sdk.export.proxy.AdHttpFormDataBuilder;
import com.kwad.sdk.export.proxy.AdHttpResponseHelper;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.utils.ThrowableUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpClientUtils {
    /**
     * Matched against IOException messages in handleError; its first capture group must hold only
     * digits, because it is parsed with Integer.parseInt as an HTTP status code.
     */
    private static final Pattern statusCodePattern =
            Pattern.compile(StringDecoder.decode("", ""), Pattern.CASE_INSENSITIVE);
    /**
     * Public and mutable; readBody decodes every later text response with whatever charset name it
     * holds when the read starts.
     */
    public static String responseCharset = StringDecoder.decode("", "");

    /**
     * Built lazily by getClient, and only when AppConfig.isDebug is set.
     */
    private static OkHttpClient debugClient = null;
    /**
     * Static fields initialise in order, so client is still null when createClient runs here and
     * the builder branch is taken.
     */
    public static OkHttpClient client = createClient();

    /**
     * In debug mode this returns a copy made with newBuilder, which keeps the shared client's
     * settings, including the DNS and timeouts; otherwise the shared client itself is returned.
     */
    public static OkHttpClient getClient() {
        if (AppConfig.isDebug) {
            if (debugClient == null) {
                debugClient = client.newBuilder().build();
            }
            return debugClient;
        } else {
            return client;
        }
    }

    private static OkHttpClient createClient() {
        if (null == client) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connects time out after 3 s and reads after 6 s. The CLEARTEXT spec lets plain http
            // URLs go through alongside the two TLS specs.
            builder.connectTimeout(3 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(6 * 1000, TimeUnit.MILLISECONDS)
                    .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.COMPATIBLE_TLS, ConnectionSpec.CLEARTEXT));
            // If DirectIpDns cannot be built or set, the error is logged and the client keeps
            // OkHttp's default system DNS.
            try {
                builder.dns(new DirectIpDns());
            } catch (Throwable throwable) {
                SdkLogger.printStackTrace(throwable);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Shorthand for request with needBody true, so the response text is read.
     */
    public static HttpResult2 doGet(String url, @Nullable Map<String, String> headers) {
        return request(url, headers, true);
    }

    /**
     * Execution is synchronous on the calling thread. When needBody is false, the body is left
     * unread, the response is closed and body becomes an empty string.
     */
    public static HttpResult2 request(final String url, @Nullable final Map<String, String> headers, boolean needBody) {
        HttpResult2 httpResult = new HttpResult2();
        try {
            Request.Builder builder = new Request.Builder().url(url);
            addDefaultHeaders(builder);
            addHeaders(builder, headers);
            Request request = builder.build();
            Response resp = getClient().newCall(request).execute();
            // Any status, including 4xx and 5xx, counts as success here; both fields hold the same
            // code, so they differ only after handleError.
            httpResult.httpCode = httpResult.code = resp.code();
            httpResult.body = (needBody ? readBody(resp) : "");
            if (!needBody) resp.close();
        } catch (Exception e) {
            handleError(httpResult, e);
        }
        return httpResult;
    }

    /**
     * When param is null or empty, applyFormBody sets no body, and OkHttp's builder then sends the
     * request with its default GET method.
     */
    public static HttpResult2 doPost(String url, final Map<String, String> headers, final Map<String, String> param) {
        HttpResult2 httpResult = new HttpResult2();
        try {
            Request.Builder builder = new Request.Builder().url(url);
            addDefaultHeaders(builder);
            addHeaders(builder, headers);
            applyFormBody(builder, param);
            Request request = builder.build();
            Response resp = getClient().newCall(request).execute();
            httpResult.httpCode = httpResult.code = resp.code();
            httpResult.body = readBody(resp);
        } catch (Exception e) {
            handleError(httpResult, e);
        }
        return httpResult;
    }

    /**
     * A null param makes param.toString() throw; the catch turns that into a network-failure
     * result.
     */
    public static HttpResult2 doPost(String url, final Map<String, String> headers, final JSONObject param) {
        HttpResult2 httpResult = new HttpResult2();
        try {
            Request.Builder builder = new Request.Builder().url(url);
            addDefaultHeaders(builder);
            addHeaders(builder, headers);
            setJsonBody(builder, param);
            Request request = builder.build();
            Response resp = getClient().newCall(request).execute();
            httpResult.httpCode = httpResult.code = resp.code();
            httpResult.body = readBody(resp);
        } catch (Exception e) {
            handleError(httpResult, e);
        }
        return httpResult;
    }

    /**
     * Only the caller's headers are applied here; addDefaultHeaders is not called on this path.
     */
    public static HttpResult2 doPost(String url, final Map<String, String> headers, final AdHttpBodyBuilder body) {
        HttpResult2 httpResult = new HttpResult2();
        try {
            final MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            // Adapter through which body.buildFormData pushes plain fields and file parts into the
            // shared multipart builder.
            AdHttpFormDataBuilder formDataBuilder = new AdHttpFormDataBuilder() {
                @Override
                public void addFormDataPart(String name, String value) {
                    multipartBodyBuilder.addFormDataPart(name, value);
                }

                @Override
                public void addFormDataPart(String name, String fileName, String contentType, byte[] content) {
                    // If contentType cannot be parsed, MediaType.parse gives null and the part is
                    // sent without a content type.
                    RequestBody fileBody = RequestBody.create(MediaType.parse(contentType), content);
                    multipartBodyBuilder.addFormDataPart(name, fileName, fileBody);
                }
            };
            if (body != null) {
                body.buildFormData(formDataBuilder);
            }
            // OkHttp refuses to build a multipart body with no parts, so a null body or one that
            // adds nothing ends in handleError.
            MultipartBody multipartBody = multipartBodyBuilder.build();
            Request.Builder requestBuilder = new Request.Builder().url(url).post(multipartBody);
            addHeaders(requestBuilder, headers);
            Request request = requestBuilder.build();
            Response resp = getClient().newCall(request).execute();
            httpResult.httpCode = httpResult.code = resp.code();
            httpResult.body = readBody(resp);
        } catch (Exception e) {
            handleError(httpResult, e);
        }
        return httpResult;
    }

    /**
     * Unlike the other calls, failures here propagate as exceptions. The three extra headers are
     * added after the defaults, and addHeaders removes any existing header of the same name first.
     */
    public static boolean downloadUrlToStream(String url, OutputStream outputStream, long timeoutMs,
                                              @Nullable AdHttpResponseListener listener) throws IOException {
        HttpResult2 httpResult = new HttpResult2();
        Request.Builder builder = new Request.Builder().url(url);
        Map<String, String> headers = new HashMap<>();
        headers.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        headers.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        headers.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        addDefaultHeaders(builder);
        addHeaders(builder, headers);
        Request request = builder.build();
        Response resp = getClient().newCall(request).execute();
        httpResult.httpCode = httpResult.code = resp.code();
        // Only an exact 200 is accepted; for example, a 206 or 304 also throws
        // FileNotFoundException carrying the URL.
        if (resp.code() != 200) {
            throw new FileNotFoundException(url);
        }
        return writeBody(resp, outputStream, timeoutMs, listener);
    }

    /**
     * Returns true whenever no exception escapes, including after an early stop requested by the
     * listener. The sign of timeoutMs picks the mode, and zero reads nothing.
     */
    private static boolean writeBody(Response response,
                                     OutputStream outputStream,
                                     long timeoutMs,
                                     AdHttpResponseListener listener) throws IOException {
        InputStream inputStream = null;
        GZIPInputStream zipInputStream = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            AdHttpResponseHelper.notifyResponseStart(listener);

            inputStream = response.body().byteStream();

            // Values are compared case-insensitively, and one matching value is enough to wrap the
            // stream in GZIPInputStream.
            List<String> contentEncoding = response.headers(StringDecoder.decode("", ""));
            // Holds -1 when the length header is missing or not a number; the listener receives
            // that value as the total.
            long contentLength = getContentLength(response);
            boolean isZip = false;
            if (contentEncoding != null) {
                for (String s : contentEncoding) {
                    if (StringDecoder.decode("", "").equalsIgnoreCase(s)) {
                        isZip = true;
                        break;
                    }
                }
            }
            if (isZip) {
                zipInputStream = new GZIPInputStream(inputStream);
                bis = new BufferedInputStream(zipInputStream);
            } else {
                bis = new BufferedInputStream(inputStream);
            }
            byte[] buf = new byte[1024];
            int count = 0;
            long totalReceived = 0;

            if (timeoutMs > 0) {
                // Reads without writing until more than the given number of bytes arrived
                while ((count = bis.read(buf)) != -1) {
                    totalReceived += count;
                    AdHttpResponseHelper.notifyResponseProgress(listener, totalReceived, contentLength);
                    // With timeoutMs 4096 and full 1024-byte reads, the loop stops after the fifth
                    // read, when totalReceived reaches 5120.
                    if (totalReceived > timeoutMs) {
                        break;
                    }
                }
            } else if (timeoutMs < 0) {
                if (outputStream != null) {
                    bos = new BufferedOutputStream(outputStream);
                }
                boolean shouldStop = false;
                while ((count = bis.read(buf)) != -1) {
                    if (bos != null) {
                        bos.write(buf, 0, count);
                    }
                    totalReceived += count;
                    shouldStop = AdHttpResponseHelper.notifyResponseProgress(listener, totalReceived, contentLength);
                    if (shouldStop) {
                        break;
                    }
                }
                if (bos != null) {
                    bos.flush();
                }
            }

            return true;
        } finally {
            // Closing bos also closes the caller's outputStream, because
            // BufferedOutputStream.close closes the stream it wraps.
            IoUtils.closeQuietly(bis);
            IoUtils.closeQuietly(bos);
            IoUtils.closeQuietly(zipInputStream);
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * readLine strips line terminators and the lines are appended with nothing between them, so a
     * body "a\nb" comes back as "ab".
     */
    private static String readBody(Response response) throws IOException {
        InputStream inputStream = null;
        GZIPInputStream zipInputStream = null;
        InputStreamReader reader = null;
        BufferedReader bufferedReader = null;
        StringBuilder sb = new StringBuilder();
        try {
            inputStream = response.body().byteStream();
            boolean isZip = false;

            List<String> contentEncoding = response.headers(StringDecoder.decode("", ""));
            if (contentEncoding != null) {
                for (String s : contentEncoding) {
                    if (StringDecoder.decode("", "").equalsIgnoreCase(s)) {
                        isZip = true;
                        break;
                    }
                }
            }
            if (isZip) {
                zipInputStream = new GZIPInputStream(inputStream);
                reader = new InputStreamReader(zipInputStream, responseCharset);
            } else {
                reader = new InputStreamReader(inputStream, responseCharset);
            }
            // The 8-character buffer only limits how many characters are fetched per refill; the
            // lines and their content stay the same.
            bufferedReader = new BufferedReader(reader, 8);
            String lineString = null;
            while ((lineString = bufferedReader.readLine()) != null) {
                sb.append(lineString);
            }
            return sb.toString();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(reader);
            IoUtils.closeQuietly(zipInputStream);
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * A missing header makes parseLong receive null and throw; that case and any non-numeric value
     * leave the result at -1.
     */
    private static long getContentLength(Response response) {
        String head = response.header(StringDecoder.decode("", ""));
        long result = -1;
        try {
            result = Long.parseLong(head);
        } catch (Throwable throwable) {
        }
        return result;
    }

    /**
     * Removing before adding makes each caller value replace an existing header of the same name,
     * including a default one. An entry that OkHttp rejects, such as one with a null value, is
     * silently dropped.
     */
    private static void addHeaders(Request.Builder builder, @Nullable Map<String, String> headers) {
        if (builder == null || headers == null || headers.isEmpty()) {
            return;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry != null) {
                try {
                    builder.removeHeader(entry.getKey());
                    builder.addHeader(entry.getKey(), entry.getValue());
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * If any of these values is null, addHeader throws; request and doPost turn that into an error
     * result, while downloadUrlToStream lets it propagate.
     */
    private static void addDefaultHeaders(Request.Builder builder) {
        builder.addHeader(StringDecoder.decode("", ""), NetworkInfo3.getUserAgent());
        builder.addHeader(StringDecoder.decode("", ""), NetworkInfo3.getClientId());
        builder.addHeader(StringDecoder.decode("", ""), NetworkInfo3.getSessionId());
    }

    private static void setJsonBody(Request.Builder builder, final JSONObject param) {
        builder.post(RequestBody.create(MediaType.parse(StringDecoder.decode("", "")), param.toString()));
    }

    /**
     * Values are percent-encoded by encode and then added as already encoded, so keys are sent
     * exactly as given. An entry whose add throws is skipped, and the rest are still sent.
     */
    private static void applyFormBody(Request.Builder builder, final Map<String, String> param) {
        FormBody body = null;
        if (param != null && !param.isEmpty()) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : param.entrySet()) {
                if (entry != null) {
                    try {
                        formBodyBuilder.addEncoded(entry.getKey(), encode(entry.getValue()));
                    } catch (Exception ex) {
                    }
                }
            }
            body = formBodyBuilder.build();
        }
        if (builder != null && body != null) {
            builder.post(body);
        }
    }

    /**
     * Null or empty input gives an empty string. If the charset name is unsupported, the exception
     * is logged and an empty string is returned as well.
     */
    private static String encode(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        try {
            return URLEncoder.encode(s, StringDecoder.decode("", ""));
        } catch (UnsupportedEncodingException e) {
            SdkLogger.printStackTrace(e);
        }
        return "";
    }

    /**
     * Afterwards code and body describe the failure category, and httpCode keeps any real status
     * that was found. For example, an IOException whose message matches the pattern with "404"
     * sets httpCode to 404, while code becomes the network-failure code.
     */
    private static void handleError(@NonNull HttpResult2 httpResult, Exception e) {
        httpResult.exception = e;
        // Tries to recover the HTTP status code from the exception message
        if (httpResult.httpCode == -1 && e instanceof IOException) {
            String msg = e.getMessage();
            if (msg != null) {
                Matcher matcher = statusCodePattern.matcher(msg);
                if (matcher.find()) {
                    try {
                        int code = Integer.parseInt(matcher.group(1));
                        httpResult.httpCode = code;
                    } catch (Exception ex) {
                    }
                }
            }
        }
        // Timeouts get their own error code and message. Every other exception is reported as a
        // network failure, with its stack trace appended to the body.
        if (e instanceof SocketTimeoutException) {
            httpResult.code = NetworkError.SOCKET_TIMEOUT.errorCode;
            httpResult.body = NetworkError.SOCKET_TIMEOUT.msg;
        } else {
            httpResult.code = NetworkError.NETWORK_FAILURE.errorCode;
            httpResult.body = NetworkError.NETWORK_FAILURE.msg
                    + StringDecoder.decode("", "") + ThrowableUtils.getStackTraceString(e);
        }
        if (AppConfig.isDebug) {
            SdkLogger.printStackTraceOnly(e);
        }
    }
}
