/*
 * Reads a text file bundled in the app's assets and decodes it as UTF-8 through the shared
 * FileUtil reader.
 */
package com.tallano.map.indoormap.util;

import android.content.Context;

import com.tallano.demo.utils.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ReadAssetsUtils {

    /**
     * The text of the asset fileName, or "" when it cannot be read.
     */
    public static String getJson(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(FileUtil.readAll(in), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // The failure is only logged, so callers cannot tell a missing asset from an empty
            // one.
            LogUtil.e("ASSETS", "read " + fileName + " failed: " + e.getMessage());
            return "";
        }
    }
}
