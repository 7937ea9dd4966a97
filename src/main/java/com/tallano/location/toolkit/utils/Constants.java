package com.tallano.location.toolkit.utils;

import android.content.Context;
import android.text.TextUtils;

/**
 * SDK-wide settings.
 */
public class Constants {
    /** System property that points every server URL at one host, e.g. http://127.0.0.1:8080. */
    public static final String SERVER_PROPERTY = "tallano.server";

    /** The track server's positioning endpoint, used when the app sets no trace URL. */
    private static final String DEFAULT_TRACE_URL = "https://api.location.example/positioning/trace/v1/traces";

    /**
     * Comparison mode: the geofence controller sends its observations to the A server and the
     * wise server instead of the track server.
     */
    public static boolean IS_AMAP_ON = false;

    /**
     * The given URL, or, when the system property {@link #SERVER_PROPERTY} is set, the same path and query
     * on the host it names.
     */
    public static String server(String url) {
        String host = System.getProperty(SERVER_PROPERTY);
        if (url == null || host == null || host.isEmpty()) return url;
        return host.replaceAll("/+$", "") + url.replaceFirst("^[a-zA-Z]+://[^/?]*", "");
    }

    /**
     * The app's trace URL, or the default one when it sets none.
     */
    public static String getTraceUrl(Context context, String traceUrl) {
        return server(TextUtils.isEmpty(traceUrl) ? DEFAULT_TRACE_URL : traceUrl);
    }

    /**
     * The URL results are reported to; "" (no report) when the app sets none.
     */
    public static String getReportUrls(Context context, String reportUrls) {
        return TextUtils.isEmpty(reportUrls) ? "" : server(reportUrls);
    }
}
