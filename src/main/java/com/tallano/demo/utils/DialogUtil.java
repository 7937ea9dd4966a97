/*
 * Builds a Dialog around a caller-supplied view in one of three layouts: full width at the bottom,
 * or centered with 80dp or 30dp taken off the screen width. Each method sets the theme, content
 * view, window width, gravity and animation, then returns the dialog without showing it, so the
 * caller must call show().
 */
package com.tallano.demo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.tallano.demo.R;

public class DialogUtil {
    /**
     * dialog展示,底部弹出
     */
    public static Dialog getBottomDialog(Activity context, View mainView) {
        Dialog dialog = new Dialog(context, R.style.MenuDialogStyle);    //创建Dialog并设置样式主题
        dialog.setContentView(mainView);//设置内容

        Window dialogWindow = dialog.getWindow();   //获取window对象
        // getAttributes returns the window's own attributes object, so the width below is changed
        // on it in place rather than passed back through setAttributes.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框布局参数
        lp.width = getScreenWidth(context);     // 宽度设为与屏幕一样宽
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.MenuDialogAnimation);
        return dialog;
    }

    // 获取屏幕的宽度
    public static int getScreenWidth(Activity context) {
        // Pixel width of the default display, filled in through getMetrics.
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    /**
     * dialog展示,中央显示
     */
    public static Dialog getCenterDialog(Activity context, View mainView) {
        Dialog dialog = new Dialog(context, R.style.centerDialogStyle);    //创建Dialog并设置样式主题
        dialog.setContentView(mainView);//设置内容

        Window dialogWindow = dialog.getWindow();   //获取window对象
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框布局参数
        lp.width = getScreenWidth(context) - DensityUtil.dip2px(context, 80);     // 宽度为屏幕宽度减去80dp
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.MenuCenterDialogAnimation);
        return dialog;
    }

    /**
     * dialog透明背景 展示,中央显示
     */
    public static Dialog getCenterTransparentDialog(Activity context, View mainView) {
        Dialog dialog = new Dialog(context, R.style.centerTransparentStyle);    //创建Dialog并设置样式主题
        dialog.setContentView(mainView);//设置内容

        Window dialogWindow = dialog.getWindow();   //获取window对象
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();//获取对话框布局参数
        lp.width = getScreenWidth(context) - DensityUtil.dip2px(context, 30);     // 宽度为屏幕宽度减去30dp
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setWindowAnimations(R.style.MenuCenterDialogAnimation);
        return dialog;
    }
}
