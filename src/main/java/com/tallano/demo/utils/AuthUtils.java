/*
 * Builds the headers for a signed JSON POST. getHeaderMap fills in the timestamp, nonce and body
 * MD5, then signs those values. The signature is HMAC-SHA1 over a CRLF-joined string of them,
 * Base64-encoded into the Authorization header. The singleton keeps no state, so each call gives
 * fresh headers.
 */
package com.tallano.demo.utils;

import com.google.common.hash.Hashing;
import com.google.common.io.BaseEncoding;
import com.google.common.net.HttpHeaders;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AuthUtils {

    private static final AuthUtils AUTH_UTILS = new AuthUtils();

    private AuthUtils() {

    }

    public static AuthUtils getInstance() {
        return AUTH_UTILS;
    }

    public Map<String, String> getHeaderMap(String body) {
        /**
         * sign v1 算法
         */
        Map<String, String> headers = new HashMap<>(7);
        // These puts must come before sign(headers), because buildStringToSign reads the values
        // back out of this map.
        headers.put(HttpHeaders.ACCEPT, "application/json");
        headers.put("X-Sign-Version", "1.0");
        // Unix time in seconds, not milliseconds.
        headers.put("X-Timestamp", Long.toString(System.currentTimeMillis() / 1000));
        // A random UUID with dashes removed gives a 32-character hex nonce.
        headers.put("X-Nonce", UUID.randomUUID().toString().replace("-", ""));
        headers.put("X-Content-MD5", buildContentMD5(body));
        headers.put("Authorization", "wayz " + "YOUR_ACCESS_KEY" + ":" + sign(headers));
        return headers;
    }

    private String buildContentMD5(String params) {
        // A null body and an empty body both hash the empty string. A non-empty body is turned
        // into bytes with the platform default charset.
        if (null != params && 0 != params.length()) {
            return Hashing.md5().hashBytes(params.getBytes()).toString();
        } else {
            return Hashing.md5().hashString("", StandardCharsets.UTF_8).toString();
        }
    }

    private String sign(Map<String, String> headers) {
        String s = buildStringToSign(headers);
        // The HMAC key is the secret key string's bytes. The string to sign is hashed as UTF-8.
        byte[] bytes = Hashing.hmacSha1("YOUR_SECRET_KEY".getBytes()).hashString(s, StandardCharsets.UTF_8).asBytes();
        return BaseEncoding.base64().encode(bytes);
    }

    private String buildStringToSign(Map<String, String> headers) {
        String ak = "YOUR_ACCESS_KEY";
        String nm = "POST";
        String path = "openapi/v1/heatmap/locations";
        String ac = headers.get(HttpHeaders.ACCEPT);
        String cm = headers.get("X-Content-MD5");
        String ct = "application/json";
        String ts = headers.get("X-Timestamp");
        String sv = headers.get("X-Sign-Version");
        String nc = headers.get("X-Nonce");
        // The fields are fixed in this order with an empty fourth line and no trailing CRLF.
        // Method, path and content type are constants, so the result only fits a JSON POST to this
        // path.
        String str = new StringBuilder().append(ak).append("\r\n")
                .append(nm).append("\r\n")
                .append(path).append("\r\n")
                .append("").append("\r\n")
                .append(ac).append("\r\n")
                .append(cm).append("\r\n")
                .append(ct).append("\r\n")
                .append(ts).append("\r\n")
                .append(sv).append("\r\n")
                .append(nc).toString();
        return str;
    }
}
