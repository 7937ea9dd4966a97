/*
 * Lazily created singleton that inflates dialog_altert_data and keeps references to its title,
 * content, cancel and confirm TextViews. Callers set texts and colours through it and receive
 * button clicks through one OnDialogClickListener. initView must run before any setter, because
 * the TextView fields stay null until then. Each later initView call repoints the fields at the
 * newly inflated view. The button handlers read the listener field at click time, so replacing the
 * listener also redirects clicks from views inflated earlier.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tallano.demo.R;

public class DialogView {
    private static DialogView mDialogView;
    TextView tvTitle;
    TextView tvContent;
    TextView tvCancel;
    TextView tvConfirm;

    private OnDialogClickListener onDialogClickListener;

    /**
     * Callback for the two buttons. cancelClick is fired by tv_cancel and confirmClick by
     * tv_confirm.
     */
    interface  OnDialogClickListener {
        void cancelClick();
        void confirmClick();
    }

    /**
     * The instance is created on first use. The second null check runs under the class lock, so
     * two threads that both saw null create it only once.
     */
    public static DialogView getInstance() {
        if (mDialogView == null) {
            synchronized (DialogView.class) {
                if (mDialogView == null) {
                    mDialogView = new DialogView();
                }
            }
        }
        return mDialogView;
    }


    public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
        this.onDialogClickListener = onDialogClickListener;
    }

    /**
     * Inflates a new layout with no parent, stores its four TextViews and wires both buttons to
     * the shared listener. The caller attaches the returned view to a dialog.
     */
    public View initView(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_altert_data, null);
        tvTitle = inflate.findViewById(R.id.tv_title);
        tvContent = inflate.findViewById(R.id.tv_content);
        tvCancel = inflate.findViewById(R.id.tv_cancel);
        tvConfirm = inflate.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before any listener is set are ignored.
                if (onDialogClickListener != null) {
                    onDialogClickListener.cancelClick();
                }
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onDialogClickListener != null) {
                    onDialogClickListener.confirmClick();
                }
            }
        });
        return inflate;
    }

    /**
     * Each setter acts on the view from the most recent initView call.
     */
    public void setTitle(String text) {
        tvTitle.setText(text);
    }

    public void setContent(CharSequence csq){
        tvContent.setText(csq);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    public void setLeftColor(int color) {
        tvCancel.setTextColor(color);
    }

    public void setRightColor(int color) {
        tvConfirm.setTextColor(color);
    }



}
