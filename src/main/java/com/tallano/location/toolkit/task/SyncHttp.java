/*
 * Performs one blocking HTTP exchange and returns the outcome as an HttpResponse instead of
 * throwing. The full request overload opens an HttpURLConnection and, for POST, sends the request
 * string as a raw or gzip-compressed body through compress. It then reads the whole response body
 * into a string. Every failure is logged and swallowed, so callers judge success from
 * response.code and from whether jsonData was filled.
 */
package com.tallano.location.toolkit.task;

import android.util.Log;

import com.tallano.demo.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.zip.GZIPOutputStream;

public class SyncHttp {
    public SyncHttp() {
    }

    /**
     * Same as the full overload, with no User-Agent override.
     */
    public static HttpResponse request(String url, String requestMethod, int timeout, String request, boolean isGzip) {
        return request(url, requestMethod, timeout, request, isGzip, null);
    }

    /**
     * The same, sending userAgent as the User-Agent header when it is not empty.
     */
    public static HttpResponse request(String url, String requestMethod, int timeout, String request, boolean isGzip, String userAgent) {
        HttpResponse response = new HttpResponse();
        // This code stays in place whenever something fails before the server's status is read,
        // such as a bad URL or a connect timeout.
        response.code = 1009;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        HttpURLConnection conn = null;
        ByteArrayOutputStream outStream = null;

        try {
            LogUtil.e("HTTP", "[请求]url: " + url);
            LogUtil.e("HTTP", "[请求]request:" + request);
            URL mURL = new URL(url);
            conn = (HttpURLConnection)mURL.openConnection();
            // Only POST enables output and gets a body; other methods send nothing even when
            // request is non-empty.
            if (requestMethod.equals("POST")) {
                conn.setDoInput(true);
                conn.setDoOutput(true);
            }

            // The same value in milliseconds bounds both connecting and each read; per
            // HttpURLConnection, zero means no limit.
            conn.setReadTimeout(timeout);
            conn.setConnectTimeout(timeout);
            conn.setUseCaches(false);
            conn.setRequestMethod(requestMethod);
            LogUtil.e("HTTP", "isGzip:" + isGzip);
            // The header only announces gzip; the body is compressed further down, and only for
            // POST.
            if (isGzip) {
                conn.setRequestProperty("Content-Encoding", "gzip");
            }

            conn.setRequestProperty("Content-Type", "application/json");
            if (userAgent != null && !userAgent.isEmpty()) {
                conn.setRequestProperty("User-Agent", userAgent);
            }
            if (requestMethod.equals("POST")) {
                outputStream = conn.getOutputStream();
                // Encoded with the platform default charset, so the server must decode with the
                // same one.
                byte[] data = request.getBytes(Charset.defaultCharset());
                if (isGzip) {
                    compress(data, outputStream);
                } else {
                    outputStream.write(data);
                    outputStream.flush();
                }
            }

            // getResponseCode sends the request if it has not gone out yet and blocks until the
            // status line arrives.
            int statusCode = conn.getResponseCode();
            String statusMessage = conn.getResponseMessage();
            response.code = statusCode;
            response.message = statusMessage;
            LogUtil.e("HTTP", "[请求]statusCode:" + statusCode + " statusMessage:" + statusMessage);
            // For status 400 and above HttpURLConnection throws here, so code and message are kept
            // but jsonData stays unset.
            inputStream = conn.getInputStream();
            if (inputStream != null) {
                byte[] buffer = new byte[1024];
                outStream = new ByteArrayOutputStream();

                int len2;
                // Copies in 1024-byte chunks until end of stream; toString below decodes with the
                // platform default charset.
                while((len2 = inputStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len2);
                }

                outStream.flush();
                response.jsonData = outStream.toString();
                LogUtil.e("HTTP", "[请求]result:" + response.jsonData);
            }
        } catch (Throwable e) {
            LogUtil.e("HTTP", Log.getStackTraceString(e));
        } finally {
            // Streams close before disconnect; if one close throws, the remaining closes are
            // skipped and the error is only logged.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }

                if (outStream != null) {
                    outStream.close();
                }

                if (conn != null) {
                    conn.disconnect();
                }
            } catch (IOException e) {
                LogUtil.e("HTTP", e.toString());
            }

        }

        return response;
    }

    /**
     * Exceptions are rethrown here, so a failed write reaches the caller.
     */
    private static void compress(byte[] data, OutputStream os) throws IOException {
        try {
            ByteArrayInputStream bis = new ByteArrayInputStream(data);
            GZIPOutputStream gos = new GZIPOutputStream(os);
            byte[] buf = new byte[1024];

            int len;
            while((len = bis.read(buf)) != -1) {
                gos.write(buf, 0, len);
            }

            gos.flush();
            // Closing the gzip stream writes its trailer and also closes os, so the whole body is
            // sent before the response is read.
            gos.close();
            bis.close();
        } catch (Throwable e) {
            throw e;
        }

    }
}
