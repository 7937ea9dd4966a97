package com.tallano.location.toolkit.utils;

/**
 * SDK-wide settings.
 */
public class Constants {
    /** System property that points every server URL at one host, e.g. http://127.0.0.1:8080. */
    public static final String SERVER_PROPERTY = "tallano.server";

    /**
     * The given URL, or, when the system property {@link #SERVER_PROPERTY} is set, the same path and query
     * on the host it names.
     */
    public static String server(String url) {
        String host = System.getProperty(SERVER_PROPERTY);
        if (url == null || host == null || host.isEmpty()) return url;
        return host.replaceAll("/+$", "") + url.replaceFirst("^[a-zA-Z]+://[^/?]*", "");
    }
}
