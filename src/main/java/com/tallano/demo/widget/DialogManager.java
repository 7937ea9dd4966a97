/*
 * Static helpers that build and show the app's modal prompts: a device-info sheet with a copy
 * button, settings shortcuts that give TipsDialog a message and a settings Intent, and
 * confirm/cancel dialogs for learn-track upload, map-cache clearing, privacy consent, device
 * registration and logout. Most confirm dialogs share the DialogView singleton. Each call inflates
 * a fresh layout through initView, fills in its texts, wraps it with DialogUtil.getCenterDialog,
 * then installs a listener before showing. Because of that shared singleton, the listener set last
 * receives the clicks. Confirm actions pass the work on to a presenter, the map SDK, shared
 * preferences or EventBus.
 */
package com.tallano.demo.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.tallano.demo.R;
import com.tallano.demo.bean.Event;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.demo.mvp.presenter.LDAPLoginPresenter;
import com.tallano.demo.mvp.presenter.MePresenter;
import com.tallano.demo.ui.LoginActivity;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.DialogUtil;
import com.tallano.demo.utils.IntentUtil;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.location.MapsInitializer;
import com.wz.ppt.model.LngLat;
import com.tallano.location.toolkit.utils.Constants;
import com.wz.wifi.provider.WifiManager;
import com.wz.wifi.provider.WifiNetwork;
import com.tallano.map.indoormap.WzIndoorMap;

import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

public class DialogManager {

    /**
     * Keys into the default shared preferences. checkLogin reads the id, name and phone entries
     * under these keys.
     */
    public final static String USER_ID = "USER_ID";
    public final static String USER_NAME = "USER_NAME";
    public final static String USER_EMAIL = "EMAIL";
    public final static String USER_PHONE = "USER_PHONE";

    /**
     * Joins identifiers from MyApp and DeviceIdUtil into newline-separated key=value lines and
     * shows them in a dialog inflated from dialog_data. The copy button puts that same text on the
     * clipboard.
     */
    public static void showInfo1(final Context context){
        String deviceId =  MyApp.getAppContext().deviceId;
        StringBuilder builder;
        {
            builder = new StringBuilder();
            builder.append("\nassetId=" + deviceId)
                    .append("\napush alias=" + DeviceIdUtil.aliasGenerate(deviceId))
                    .append("\nwayzing version=3.4.0")
                    .append("\nwayzing type=release")
                    .append("\nimei=" + DeviceIdUtil.getImei(context))
                    .append("\nmac=" + DeviceIdUtil.getMac(context))
                    .append("\nos=" + DeviceIdUtil.getOsVersion())
                    .append("\ntag=c4cf55f24a62917714cc17cec5e55aa719881238")
                    .append("\nlogin host=http://web.login-host.example/")
                    .append("\nwzlocation_sdk_release_version=true")
                    .append("\nwayz key=" + MyApp.getAppContext().getCurAccessKey());
            // The trace-URL line is added only while the debug-demo flag in globalInfo is on.
            // Otherwise the text ends with the access-key line.
            if (MyApp.getAppContext().globalInfo.isDebugDemoOn())
                builder.append("\nlocation address=" + Constants.getTraceUrl(context, ""));
        }
        // The text is frozen into one string here. The copy handler reuses it, so what is copied
        // matches what is displayed.
        final String info = builder.toString();
        AlertDialog.Builder build = new AlertDialog.Builder(context);
        View inflate = View.inflate(context, R.layout.dialog_data, null);
        build.setView(inflate);
        // With cancelable off, Back and outside touches do not close the dialog. Only the cancel
        // button in the layout dismisses it.
        build.setCancelable(false);
        TextView tv = inflate.findViewById(R.id.tv);
        tv.setTextSize(10);
        tv.setText(info);
        AlertDialog dialog = build.create();
        dialog.show();
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(v -> { dialog.dismiss(); });
        inflate.findViewById(R.id.btn_copy).setOnClickListener(v -> {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // getSystemService can return null. In that case the handler shows a "clipboard not
            // supported" toast instead of copying.
            if (clipboard != null) {
                clipboard.setText(info);
                CustomToast.INSTANCE.showToast(context, "已复制到剪贴板");
            } else {
                CustomToast.INSTANCE.showToast(context, "不支持剪贴板");
            }
        });
    }

    /**
     * Returns true only when both the stored name and the stored phone are empty or absent, since
     * missing keys default to "". For example, name "" with any non-empty phone gives false. The
     * stored id does not affect the result.
     */
    public static boolean checkLogin(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String userId = preferences.getString(USER_ID, "");
        String userName = preferences.getString(USER_NAME, "");
        String userPhone = preferences.getString(USER_PHONE, "");
        if(TextUtils.isEmpty(userName) && TextUtils.isEmpty(userPhone)){
            return true;
        }else {
            return false;
        }
    }

    /**
     * Each settings prompt passes TipsDialog a message, the go-to-settings and cancel labels, and
     * the Intent to launch. This one opens the top-level system settings screen.
     */
    public static void networkCheck(Context context) {
        new TipsDialog(context, "当前网络未开启，请检查您的网络", "去设置", "取消", new Intent(Settings.ACTION_SETTINGS)).show();
    }

    /**
     * Same prompt pattern, pointing at the Wi-Fi settings screen.
     */
    public static void wifiCheck(Context context) {
        new TipsDialog(context, "当前Wi-Fi未开启，请前往打开您的Wi-Fi", "去设置", "取消", new Intent(Settings.ACTION_WIFI_SETTINGS)).show();
    }

    /**
     * Same prompt pattern, pointing at the location-source settings screen, where GPS accuracy is
     * chosen.
     */
    public static void locServiceCheck(Context context) {
        new TipsDialog(context, "当前定位服务未开启，请前往设置GPS为高精度", "去设置", "取消", new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)).show();
    }

    /**
     * The Intent comes from IntentUtil and leads to the app's notification settings.
     */
    public static void notificationCheck(Context context) {
        new TipsDialog(context, "无通知权限，请前往设置中开启相关权限", "去设置", "取消", IntentUtil.getNotificationSettingIntent(context)).show();
        // Records in shared preferences that this prompt has been shown. The flag is written right
        // after show(), whatever the user then chooses.
        SharedPreferencesUtils.setParam(context, "SP_HAS_CHECKED_NOTIFICATION", true);
    }

    /**
     * Same prompt pattern, using the Intent from IntentUtil for the unknown-source install
     * permission.
     */
    public static void installApkCheck(Context context){
        new TipsDialog(context, "无安装未知来源应用权限，请前往设置中开启相关权限", "去设置", "取消", IntentUtil.getUnknownSourceApkPermission()).show();
    }

    /**
     * Asks the user to confirm before the learned signals are uploaded to the shared learning
     * library. Confirm dismisses the dialog and hands the location and the current Wi-Fi scan to
     * HomePresenter.postLearnTrack.
     */
    public static void showLearnCheck(Activity context, HomePresenter presenter,  WifiManager wifiManager, LngLat lngLat)  {
        Dialog dialog = new Dialog(context, R.style.centerDialogStyle);
        View view = View.inflate(context, R.layout.dialog_altert_data, null);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvContent = view.findViewById(R.id.tv_content);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        dialog.setContentView(view);
        tvTitle.setText("是否确认提交？");
        tvContent.setText("提交后信号将上传公共学习库, 如不确认, 请返回修改, 否则可能污染信号库。");
        // Outside touches are ignored, so the user has to pick cancel or confirm.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The network list is read when confirm is pressed, not when the dialog opened.
                // The upload therefore carries whatever networks wifiManager holds at that moment.
                Vector<WifiNetwork> wifiNetworks = wifiManager.getWifiNetworks();
                presenter.postLearnTrack(context, lngLat, wifiNetworks);

            }
        });
    }

    /**
     * Plain AlertDialog reporting that no sensor was found. Its positive button opens the
     * location-source settings screen and then dismisses.
     */
    public static void supportGyro(Context context){
        new android.app.AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("当前设备配置较低，未检查到传感器设备")
                .setPositiveButton("去设置",(dialog, which) -> {
                    context.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    dialog.dismiss();
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Same prompt pattern, using the app-permission settings Intent from IntentUtil.
     */
    public static void permission(Context context){
        new TipsDialog(context, "无权限，请前往设置中开启相关权限", "去设置", "取消", IntentUtil.getPermissionSettingIntent(context)).show();
    }

    /**
     * Confirm removes every indoor-map cache through WzIndoorMap and then shows a success toast.
     * The content text says the change takes effect after the app restarts.
     */
    public static void showClearMapData(Activity context ){
        final View view = DialogView.getInstance().initView(context);
        DialogView.getInstance().setTitle("确认清空地图缓存？");
        DialogView.getInstance().setContent("清空后重启App生效");
        final Dialog dialog = DialogUtil.getCenterDialog(context, view);
        DialogView.getInstance().setOnDialogClickListener(new DialogView.OnDialogClickListener() {
            @Override
            public void cancelClick() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
            @Override
            public void confirmClick() {
                WzIndoorMap.removeAllMapCache(context);
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                CustomToast.INSTANCE.showToast(context, "清除成功");
            }
        });
        if (dialog != null)
            dialog.show();
    }

    /**
     * Two-stage consent dialog that cannot be cancelled. Agreeing at either stage stores consent
     * as true in MapsInitializer and asks the presenter to check permissions. Refusing once turns
     * the same dialog into a second-chance prompt. Refusing again stores consent as false and
     * finishes the activity.
     */
    public static void showPrivacyDialog(Activity activity, LDAPLoginPresenter presenter){
        final View view = DialogView.getInstance().initView(activity);
        DialogView.getInstance().setTitle("欢迎使用WAYZING");
        final Dialog dialog = DialogUtil.getCenterDialog(activity, view);
        SpannableStringBuilder style = new SpannableStringBuilder("请在使用前查询《服务协议》和《隐私政策》,并充分了解以下信息/权限情况：为了向您提供定位、附近信息，我们会申请使用您的地理位置信息；您有权拒绝或随时在系统设置中取消上述信息/权限授权");
        // The spans colour the two bracketed agreement titles blue. Index 7 is the first 《, and
        // the exclusive end 13 stops just after the first 》. The range 14–20 covers the second
        // bracketed title the same way.
        style.setSpan(new ForegroundColorSpan(Color.BLUE), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(Color.BLUE), 14, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        DialogView.getInstance().setContent(style);
        DialogView.getInstance().setCancelText("不同意");
        DialogView.getInstance().setConfirmText("同意");
        DialogView.getInstance().setOnDialogClickListener(new DialogView.OnDialogClickListener() {
            @Override
            public void cancelClick() {
                // The first refusal dismisses the dialog, rewrites title, content, labels and
                // listener on the same singleton views, then shows the same Dialog again.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                DialogView.getInstance().setTitle("");
                SpannableStringBuilder style = new SpannableStringBuilder("您需要同意《服务协议》和《隐私政策》，我们才能为您提供完整功能，如您不同意以上协议，您可以直接退出应用");
                // In this shorter text the bracketed titles start at 5 and 12, so the blue ranges
                // are 5–11 and 12–18.
                style.setSpan(new ForegroundColorSpan(Color.BLUE), 5, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(Color.BLUE), 12, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                DialogView.getInstance().setContent(style);
                DialogView.getInstance().setCancelText("不同意并退出");
                DialogView.getInstance().setConfirmText("同意并继续");
                // This listener replaces the first-stage one on the singleton, so the next button
                // press is handled here.
                DialogView.getInstance().setOnDialogClickListener(new DialogView.OnDialogClickListener() {
                    @Override
                    public void cancelClick() {
                        MapsInitializer.updatePrivacyAgree(activity, false);
                        dialog.dismiss();
                        // Finishing the activity is the only exit path. Consent is saved as false
                        // before it runs.
                        activity.finish();
                    }

                    @Override
                    public void confirmClick() {
                        dialog.dismiss();
                        MapsInitializer.updatePrivacyAgree(activity, true);
                        if (presenter != null) {
                            presenter.checkPermission();
                        }
                    }

                });
                // The dialog was dismissed above, so this check is true and the dialog reappears
                // with the new content.
                if (dialog != null && !dialog.isShowing())
                    dialog.show();
            }

            @Override
            public void confirmClick() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                MapsInitializer.updatePrivacyAgree(activity, true);
                if (presenter!=null) {
                    presenter.checkPermission();
                }
            }
        });
        if (dialog != null){
            // Non-cancelable, so Back cannot skip the choice. One of the two buttons has to be
            // pressed.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Confirm dismisses the dialog and asks MePresenter to register the device. Cancel only
     * dismisses it.
     */
    public static void registerDevice(Activity activity, MePresenter mePresenter){
        final View view = DialogView.getInstance().initView(activity);
        DialogView.getInstance().setTitle("是否确认注册？");
        DialogView.getInstance().setContent("设备注册成功以后，可前往LoTBoard设备管理查看设备");
        final Dialog dialog = DialogUtil.getCenterDialog(activity, view);
        DialogView.getInstance().setOnDialogClickListener(new DialogView.OnDialogClickListener() {
            @Override
            public void cancelClick() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
            @Override
            public void confirmClick() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (mePresenter != null)
                    mePresenter.registerDevice();
            }
        });
        if (dialog != null)
            dialog.show();
    }

    /**
     * Content-only confirm dialog. The title keeps whatever the layout or an earlier setTitle call
     * left in the singleton's view.
     */
    public static void showLogout(Activity activity ){
        final View view = DialogView.getInstance().initView(activity);
        DialogView.getInstance().setContent("是否退出登录？");
        final Dialog dialog = DialogUtil.getCenterDialog(activity, view);
        DialogView.getInstance().setOnDialogClickListener(new DialogView.OnDialogClickListener() {
            @Override
            public void cancelClick() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
            }
            @Override
            public void confirmClick() {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // Clears the stored user info by passing null. The two events are then posted in
                // order, "stop" first and then "finish_me". The current activity finishes before
                // the login screen is opened.
                SharedPreferencesUtils.setUserInfo(activity,null);
                CustomToast.INSTANCE.showToast(activity, "退出成功");
                EventBus.getDefault().post(new Event("stop"));
                EventBus.getDefault().post(new Event("finish_me"));
                activity.finish();
                LoginActivity.open(activity);
            }
        });
        if (dialog != null)
            dialog.show();
    }

}
