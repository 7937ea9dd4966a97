/*
 * Update-progress variant of TipsDialog. setData fills the text and listener fields that onCreate
 * later binds. showProgress swaps the message for the progress bar. Allow runs the listener at
 * most once and leaves the dialog open. Deny cancels the update through UpdateManager, clears the
 * app's needcheckedUpdate flag and dismisses.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.view.View;

import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.utils.UpdateManager;

public class ProgressDialog extends TipsDialog {

    /**
     * Set on the first allow tap, so later taps cannot start the listener again.
     */
    private boolean isStarted=false;
    public ProgressDialog(Context context) {
        super(context);
    }

    /**
     * Call before the dialog is first shown, because onCreate reads these fields.
     */
    public void setData(String msgString, String allowString, String denyString,TipsDialog.Listener listener) {
        this.listener = listener;
        this.allowString = allowString;
        this.msgString = msgString;
        this.denyString = denyString;
        setCanceledOnTouchOutside(false);
    }

    /**
     * progressBar is assigned in onCreate, so this and showProgress only work once the dialog has
     * been shown.
     */
    public void setProgress(int progress){
        progressBar.setProgress(progress);
    }

    public void showProgress(){
        progressBar.setVisibility(View.VISIBLE);
        tv_msg.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.allow:
                if (listener != null&&!isStarted) {
                    isStarted=true;
                    listener.invoke();
                }
                break;
            case R.id.deny:
                UpdateManager.getInstance().cancelUpdate();
                MyApp.getAppContext().needcheckedUpdate=false;
                dismiss();
                break;
            default:
                break;
        }

    }
}
