/*
 * Issues asynchronous GET requests through one shared OkHttpClient; download returns at once and
 * the listener hears the outcome later, from the callback thread. A transport error, a non-200
 * code and a failed save each end in onFail, and a saved body ends in onSuccess.
 */
package com.tallano.map.indoormap.util;

import com.tallano.demo.utils.LogUtil;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads floor maps: saves the body of url as dir/mapId and hands its text to the listener.
 * Callbacks arrive on OkHttp's threads.
 */
public class Downloader {

    public interface DownLoadListener {
        void onSuccess(String mapId, String s);

        void onFail(String mapId, int code, String url);

        void onProgress(String mapId, int progress);
    }

    /**
     * Created lazily under the class lock in getInstance, so every caller shares one client and
     * its connection pool.
     */
    private static Downloader instance;
    private final OkHttpClient httpClient = new OkHttpClient();

    public static synchronized Downloader getInstance() {
        if (instance == null) {
            instance = new Downloader();
        }
        return instance;
    }

    private Downloader() {
    }

    /**
     * A non-200 answer or a failed save reports onFail with the HTTP code (-1 when there is none)
     * and the url; nothing is saved then.
     */
    public void download(final String dir, final String mapId, final String url, final DownLoadListener listener) {
        LogUtil.e("DOWNLOAD", "download " + mapId + " " + url);
        Request request = new Request.Builder().get().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (listener != null) {
                    listener.onFail(mapId, -1, url);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Only 200 counts as success; any other code, even another 2xx such as 204,
                    // goes to onFail.
                    if (response.code() != 200) {
                        if (listener != null) {
                            listener.onFail(mapId, response.code(), url);
                        }
                        return;
                    }
                    // The whole body is read into memory as text; the same string is saved and
                    // then handed to onSuccess.
                    String content = response.body().string();
                    // Creates dir and any missing parents; the result is not checked, so a
                    // directory that cannot be made shows up as an IOException from the write
                    // below.
                    new File(dir).mkdirs();
                    // Saved before onSuccess runs, so a listener that reads the file back finds it
                    // on disk.
                    FileUtil.writeData(dir + File.separator + mapId, content);
                    if (listener != null) {
                        listener.onSuccess(mapId, content);
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.onFail(mapId, -1, url);
                    }
                } finally {
                    // Runs on every path, the early non-200 return included, so the response and
                    // its connection are released.
                    response.close();
                }
            }
        });
    }
}
