// Stand-in for the Pgyer SDK PgyerSDKManager (the Pgyer service is not reachable): asks the stand-in server for the
// newest build of this app and answers on the main looper.
// Server: GET /pgyer/check?appKey=<package>&buildVersion=<versionName>&buildVersionNo=<versionCode>
//   -> {"code":0,"message":"","data":{"buildHaveNewVersion":true,"buildVersion":"3.5.0",
//       "buildUpdateDescription":"...","downloadURL":"http://.../app.apk"}}   (code != 0: error, message says why).
package com.pgyer.pgyersdk;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;

import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.tallano.location.toolkit.utils.Constants;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class PgyerSDKManager {
    private static final String CHECK_URL = "https://update.service.example/pgyer/check";

    private PgyerSDKManager() {
    }

    public static void checkVersionUpdate(Activity activity, final CheckoutCallBack callBack) {
        final Handler main = new Handler(Looper.getMainLooper());
        final String packageName = activity.getPackageName();
        final PackageInfo info;
        try {
            info = activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            main.post(() -> callBack.onFail(e.toString()));
            return;
        }
        new Thread(() -> {
            try {
                String url = Constants.server(CHECK_URL) + "?appKey=" + URLEncoder.encode(packageName, "UTF-8")
                        + "&buildVersion=" + URLEncoder.encode(String.valueOf(info.versionName), "UTF-8")
                        + "&buildVersionNo=" + info.versionCode;
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                int status = connection.getResponseCode();
                if (status != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    main.post(() -> callBack.onFail("HTTP " + status));
                    return;
                }
                JSONObject body;
                try (InputStream in = connection.getInputStream()) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        bytes.write(buffer, 0, n);
                    }
                    body = new JSONObject(bytes.toString("UTF-8"));
                } finally {
                    connection.disconnect();
                }
                if (body.optInt("code", -1) != 0) {
                    main.post(() -> callBack.onFail(body.optString("message")));
                    return;
                }
                JSONObject data = body.optJSONObject("data");
                if (data == null || !data.optBoolean("buildHaveNewVersion")) {
                    main.post(() -> callBack.onNonentityVersionExist("no new version"));
                    return;
                }
                CheckSoftModel model = new CheckSoftModel(data.optString("buildVersion"),
                        data.optString("buildUpdateDescription"), data.optString("downloadURL"));
                main.post(() -> callBack.onNewVersionExist(model));
            } catch (Exception e) {
                main.post(() -> callBack.onFail(e.toString()));
            }
        }).start();
    }
}
