/*
 * Downloads a URL to a file on external storage with one shared OkHttpClient and reports to an
 * OnDownloadListener. download enqueues the call, so listener methods run on OkHttp's background
 * thread, not on the caller's; UI work in them must be posted to the main thread. The response
 * body is streamed to saveDir/<last URL segment>, with percentage progress when the length is
 * known. Failure codes tell the paths apart: 0 for a network failure, the HTTP status for a
 * non-success reply, and -1 for an exception while saving.
 */
package com.tallano.demo.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtil {

    /**
     * Created on the first get(), so every download shares the same OkHttpClient.
     */
    private static DownloadUtil downloadUtil;
    private final OkHttpClient okHttpClient;

    public static DownloadUtil get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtil();
        }
        return downloadUtil;
    }

    private DownloadUtil() {
        okHttpClient = new OkHttpClient();
    }


    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(Context context, final String url, final String saveDir, final OnDownloadListener listener) {
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed(0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    // 储存下载文件的目录
                    String savePath = isExistDir(context, saveDir);
                    is = response.body().byteStream();
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed(response.code(), response.message());
                        return;
                    }
                    long total = response.body().contentLength();
                    File file = new File(savePath, getNameFromUrl(url));
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Example: with a total of 4096 bytes, progress is 50 after the first
                        // 2048-byte read. An unknown length gives -1 from contentLength, and the
                        // total > 0 check then suppresses every progress call.
                        int progress = (int) (sum * 1.0f / total * 100);
                        // 下载中
                        if (total > 0)
                            listener.onDownloading(progress);
                    }
                    fos.flush();
                    // 下载完成
                    listener.onDownloadSuccess(file);
                } catch (Exception e) {
                    listener.onDownloadFailed(-1, e.getMessage());
                } finally {
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }
                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * 创建下载目录并返回其路径,外部存储不可用时返回null
     */
    private String isExistDir(Context context, String saveDir) throws IOException {
        String downloadFile = null;
        // 下载位置
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File downloadDir;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                downloadDir = context.getExternalFilesDir(null);
            } else {
                downloadDir = Environment.getExternalStorageDirectory();
            }
            File file = new File(downloadDir, saveDir);
            // mkdirs returns false when the directory already exists or cannot be made;
            // createNewFile is then tried, and it creates nothing if the path already exists.
            if (!file.mkdirs()) {
                file.createNewFile();
            }
            downloadFile = file.getAbsolutePath();
            Log.e("savePath", downloadFile);
        }
        return downloadFile;
    }

    /**
     * @return 从下载连接中解析出文件名
     */
    private String getNameFromUrl(String url) {
        // Takes everything after the last '/': ".../files/app.apk" gives "app.apk", and any query
        // string stays in the name. A URL ending in '/' gives "", and one without '/' is returned
        // whole.
        return url.substring(url.lastIndexOf("/") + 1);
    }


    public interface OnDownloadListener {
        /**
         * 下载成功
         */
        void onDownloadSuccess(File file);

        /**
         * @param progress
         * 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed(int code, String msg);
    }
}
