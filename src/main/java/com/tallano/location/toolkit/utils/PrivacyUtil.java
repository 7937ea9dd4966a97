/*
 * Records whether the user agreed to the privacy terms as one boolean in the app's private
 * SharedPreferences. showPrivacyDialog uses its two flags to choose one of three paths: store
 * false at once, store true at once, or show a two-button dialog whose buttons store true or
 * false. updatePrivacyAgree and setPrivacyAgree write the value. getIsAgree and getPrivacyAgree
 * read it back, with false as the default.
 */
package com.tallano.location.toolkit.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

public class PrivacyUtil {
    /**
     * These hold the last flags passed to showPrivacyDialog. They are set before any branch, so
     * they are updated even on the early return.
     */
    private static boolean isContains = false;
    private static boolean isShow = false;


    public static void showPrivacyDialog(Context context, final boolean contains, final boolean show) {
        isContains = contains;
        isShow = show;
        // A false contains takes priority over show: the value is stored as false and no dialog
        // appears, whatever show is.
        if (!contains) {//应用内无隐私政策内容，直接记为不同意
            updatePrivacyAgree(context, false);
            return;
        }
        if (show) {//应用内有隐私政策内容，但是没有弹框提示
            SpannableStringBuilder spanSb = new SpannableStringBuilder("感谢您对示例一直以来的信任！我们依据最新的监管要求更新了示例《隐私权政策》，特向您说明如下\n" +
                    "1.为向您提供定位相关基本功能，我们会收集、使用必要的信息；\n" +
                    "2.基于您的明示授权，我们可能会获取您的位置信息，您有权拒绝或取消授权；\n" +
                    "3.我们会采取业界先进的安全措施保护您的信息安全；\n" +
                    "4.未经您同意，我们不会从第三方处获取、共享或向提供您的信息；\n");
            // Colours characters 30 up to, but not including, 37 of the message blue. The offsets
            // are fixed, so editing the text in front of them changes which characters get
            // highlighted.
            spanSb.setSpan(new ForegroundColorSpan(Color.BLUE), 30, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Only a button click writes a value. If the dialog is dismissed any other way,
            // whatever was stored before stays in place.
            new AlertDialog.Builder(context)
                    .setTitle("温馨提示")
                    .setMessage(spanSb)
                    .setPositiveButton("同意", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface arg0, int arg1) {

                            updatePrivacyAgree(context, true);

                        }
                    })
                    .setNegativeButton("不同意", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface arg0, int arg1) {
                            updatePrivacyAgree(context, false);

                        }
                    }).show();
        } else {//应用内有隐私政策，也有弹窗提示
            updatePrivacyAgree(context, true);
        }
    }

    //隐私合规同意
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        PrivacyUtil.setPrivacyAgree(context, isAgree);

    }

    public static boolean getIsAgree(Context context) {
        return PrivacyUtil.getPrivacyAgree(context);
    }

    /**
     * 用户选择的隐私合规配置写入磁盘
     */
    public static void setPrivacyAgree(Context context, boolean isAgree) {
        SharedPreferences.Editor privacyAgree = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE).edit();
        privacyAgree.putBoolean("SP_KEY_PRIVACY_AGREE", isAgree);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getPrivacyAgree already sees the new value.
        privacyAgree.apply();
    }

    /**
     * 读取用户选择的隐私合规配置信息
     */
    public static boolean getPrivacyAgree(Context context) {
        boolean isAgree = false;
        SharedPreferences privacyAgree = context.getSharedPreferences("com.tallano.location.appkey", Context.MODE_PRIVATE);
        // Defaults to false, so a user who has never chosen reads as not agreed.
        isAgree = privacyAgree.getBoolean("SP_KEY_PRIVACY_AGREE", false);
        return isAgree;
    }
}
