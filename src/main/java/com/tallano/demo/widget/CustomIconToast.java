/*
 * An enum singleton that owns one custom Toast with an icon, a title and a content line. The toast
 * is built lazily on the first show and then reused, so rapid calls update one toast instead of
 * queuing several. The context from that first call stays in use until cancelToast drops the toast
 * and its views, and the next show then rebuilds them with a new context.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.tallano.demo.R;

public enum  CustomIconToast {
	INSTANCE;

	private Toast mToast;
	private TextView mTvTitle;
	private TextView mTvContent;
	private ImageButton mIvImage;

	public void showToast(Context context, String text) {
		// Only the content is set here, so the title and image keep whatever an earlier call on
		// the same toast set.
		createIconToast(context);
		mTvContent.setText(text);
		mToast.show();
	}

	public void showToast(Context context, int imageResId, String title,String content,int color) {
		createIconToast(context);
		mIvImage.setImageResource(imageResId);
		mTvTitle.setText(title);
		mTvTitle.setTextColor(color);
		mTvContent.setText(content);
		mToast.show();
	}

	private void createIconToast(Context context) {
		// 解决吐司重复显示
		if (mToast == null) {
			// Built with the first caller's context; contexts passed later are ignored until
			// cancelToast.
			mToast = new Toast(context);
			// 自定义布局
			View toastRoot = LayoutInflater.from(context).inflate(R.layout.toast_custom_icon, null);
			mTvTitle = (TextView) toastRoot.findViewById(R.id.tv_title);
			mTvContent = (TextView) toastRoot.findViewById(R.id.tv_content);
			mIvImage = (ImageButton) toastRoot.findViewById(R.id.iv_flag);
			// 设置Toast显示位置
			mToast.setGravity(Gravity.BOTTOM, 0, 60);
			// 设置Toast显示时间
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setView(toastRoot);
		}
	}

	public void setToastImage(int image){
		// Works only after a show call with no cancelToast in between, since mIvImage is assigned
		// only when the toast is built.
		mIvImage.setImageResource(image);
	}

	/**
	 * 显示Toast
	 *
	 * @param context
	 * @param textId
	 */
	public void showToast(Context context, int textId) {
		// textId must be a string resource; it is resolved and routed through the text-only show.
		showToast(context, context.getString(textId));
	}

	/**
	 * 取消Toast的显示
	 */
	public void cancelToast() {
		if (mToast != null) {
			// All views are cleared with the toast so the next show rebuilds the toast and its
			// views together.
			mToast.cancel();
			mToast = null;
			mTvContent = null;
			mTvTitle = null;
			mIvImage = null;
		}
	}

}
