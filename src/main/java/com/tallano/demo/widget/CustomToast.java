/*
 * An enum singleton that reuses one text Toast for both the bottom and center positions. The toast
 * and its text view are created on the first show call of either kind and kept until cancelToast.
 * Because both methods share that one instance, each call sets its own gravity again, and the most
 * recent call decides where the toast appears.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tallano.demo.R;

public enum  CustomToast {
	INSTANCE;

	private Toast mToast;
	private TextView mTvToast;

	/**
	 * Gravity is set again on every call, not just at creation, because showCenterToast may have
	 * moved this shared toast.
	 */
	public void showToast(Context context, String text) {
		// 解决吐司重复显示
		if (this.mToast == null) {
			// Built with the first caller's context, and the same construction is repeated in both
			// show methods so either can run first.
			this.mToast = new Toast(context);
			this.mToast.setDuration(Toast.LENGTH_SHORT);
			// 自定义布局
			View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_custom_common, null);
			mTvToast = (TextView) toastRoot.findViewById(R.id.tvCustomToast);
			this.mToast.setView(toastRoot);
		}
		// 设置Toast显示位置
		this.mToast.setGravity(Gravity.BOTTOM, 0, 60);
		// 设置Toast显示文本
		this.mTvToast.setText(text);
		// 显示Toast
		this.mToast.show();
	}

	/**
	 * Same shared toast as showToast, but placed at Gravity.CENTER with a y offset of -100 from
	 * center.
	 */
	public void showCenterToast(Context context, String text) {
		// 解决吐司重复显示
		if (this.mToast == null) {
			this.mToast = new Toast(context);
			this.mToast.setDuration(Toast.LENGTH_SHORT);
			// 自定义布局
			View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_custom_common, null);
			mTvToast = (TextView) toastRoot.findViewById(R.id.tvCustomToast);
			this.mToast.setView(toastRoot);
		}
		// 设置Toast显示位置
		this.mToast.setGravity(Gravity.CENTER, 0, -100);
		// 设置Toast显示文本
		this.mTvToast.setText(text);
		// 显示Toast
		this.mToast.show();
	}

	/**
	 * 显示Toast
	 *
	 * @param context
	 * @param textId
	 */
	public void showToast(Context context, int textId) {
		// Resolves the string resource and shows it at the bottom position.
		showToast(context, context.getString(textId));
	}

	/**
	 * 取消Toast的显示
	 */
	public void cancelToast() {
		if (this.mToast != null) {
			// Clearing both fields makes the next show inflate a fresh layout with the context it
			// is given.
			this.mToast.cancel();
			this.mToast = null;
			this.mTvToast = null;
		}
	}

}
