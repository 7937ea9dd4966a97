/*
 * UTF-8 file helpers for the indoor map code: writeData stores a string, readAll drains a stream
 * into bytes, and readDataFromPathAndDecode pairs readAll with a file stream. writeData and
 * readAll pass IOException to their callers; only the path reader turns failures into an empty
 * string.
 */
package com.tallano.map.indoormap.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /**
     * The text of the floor file at path, as Downloader stored it (UTF-8). "" when the file is
     * missing or cannot be read.
     */
    public static String readDataFromPathAndDecode(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    static void writeData(String path, String data) throws IOException {
        // Overwrites any existing file at path; its parent directory must already exist.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(data.getBytes(StandardCharsets.UTF_8));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int len;
        // Copies 4 KB chunks until end of stream; the caller owns the stream and closes it.
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        return out.toByteArray();
    }
}
