/*
 * Checks for a newer app build through the update SDK, offers it in a dialog, downloads the
 * package and hands it to the installer. One eagerly created instance holds the dialog, a cancel
 * flag and the last shown progress, and checkUpdate resets all three before each run. The SDK
 * callback fills the dialog, its confirm action starts DownloadUtil, and the download callbacks
 * post progress and error messages to the UI thread. The auto flag silences the no-update and
 * failed-check toasts, so automatic checks stay quiet.
 */
package com.tallano.demo.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.ProgressDialog;

import java.io.File;

public class UpdateManager {

    /**
     * Replaced with a new dialog on each checkUpdate; the download callbacks read this field, so
     * they act on whichever dialog is current.
     */
    private ProgressDialog dialog;

    private static UpdateManager manager = new UpdateManager();

    /**
     * Volatile because cancelUpdate may run on a different thread from the download callbacks that
     * read it; once set, both progress updates and the install step are skipped.
     */
    private volatile boolean isCanceled = false;

    /**
     * Last progress value shown, used to skip repeated updates with the same value.
     */
    private int lastProgress = 0;

    private UpdateManager() {
    }

    public void cancelUpdate() {
        isCanceled = true;
    }

    public static UpdateManager getInstance() {
        return manager;
    }

    private void reset() {
        isCanceled = false;
        lastProgress = 0;
        dialog = null;
    }

    /**
     * @param context 用于获取Activity的context
     */
    public void checkUpdate(final Activity context, boolean auto) {
        // reset also nulls dialog, so the next line always builds a fresh dialog bound to this
        // activity.
        reset();
        if (dialog == null) dialog = new ProgressDialog(context);
        PgyerSDKManager.checkVersionUpdate(context, new CheckoutCallBack() {
            @Override
            public void onNewVersionExist(CheckSoftModel model) {
                if (model != null) {
                    // Message is the build version, followed by the update description after a
                    // blank line when one is given.
                    dialog.setData("检测到新版本：" + model.getBuildVersion()
                        + (TextUtils.isEmpty(model.getBuildUpdateDescription()) ? "" : ("\n\n" + model.getBuildUpdateDescription()))
                        , "立即更新", "取消", () -> {
                            // Runs when the confirm button is pressed: starts the download, then
                            // switches the same dialog to its progress view.
                            DownloadUtil.get().download(context, model.getDownloadURL(), "wz_downLoad",
                                new DownloadUtil.OnDownloadListener() {
                                    /**
                                     * 下载成功
                                     */
                                    @Override
                                    public void onDownloadSuccess(File file) {
                                        // A cancelled update still finishes downloading, but the
                                        // dialog is not dismissed and nothing is installed here.
                                        if (!isCanceled) {
                                            dialog.dismiss();
                                            InstallUtil.installApk(context.getApplicationContext(), file);
                                        }
                                    }

                                    /**
                                     * 下载进度
                                     *
                                     * @param progress 下载进度
                                     */
                                    @Override
                                    public void onDownloading(final int progress) {
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Skips zero, negative and repeated values; e.g. 40
                                                // followed by 40 updates the dialog once.
                                                if (!isCanceled && progress > 0 && progress != lastProgress) {
                                                    dialog.setProgress(progress);
                                                    lastProgress = progress;
                                                }
                                            }
                                        });
                                    }

                                    /**
                                     * 下载异常
                                     */
                                    @Override
                                    public void onDownloadFailed(int errCode, String errMsg) {
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(context.getApplicationContext(), "下载失败：" + errMsg, Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                });
                            dialog.showProgress();
                        });
                    dialog.show();
                }
            }

            @Override
            public void onNonentityVersionExist(String message) {
                // Only user-started checks, where auto is false, report that no newer build
                // exists.
                if (!auto) {
                    CustomToast.INSTANCE.showToast(context, "未检测到新版本");
                }
            }

            @Override
            public void onFail(String message) {
                // A failed check shows the failure message, and again only for
                // user-started checks.
                if (!auto) {
                    CustomToast.INSTANCE.showToast(context, "检查更新失败：" + message);
                }
            }
        });
    }

    /**
     * 检查是否拥有的安装APP的权限
     */
    private boolean isHasInstallPermissionWithO(Context context) {
        // A null context answers false; otherwise PackageManager reports whether this app may
        // request package installs, a call available from Android 8.0.
        if (context == null) { return false; }
        return context.getPackageManager().canRequestPackageInstalls();
    }

}
