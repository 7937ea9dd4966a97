/*
 * Two-button confirmation dialog. Each constructor stores the message, the button labels and
 * either a listener or an intent. onCreate inflates dialog_tips and binds them. Allow runs the
 * listener or, if there is none, starts the intent, and then dismisses. Deny only dismisses. The
 * fields are protected so that subclasses can fill them and replace onClick.
 */
package com.tallano.demo.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.tallano.demo.R;

public class TipsDialog extends AlertDialog implements View.OnClickListener {
    protected Listener listener;
    protected String msgString;
    protected String allowString;
    protected String denyString;
    protected Intent intent;
    /**
     * Styled message, used only when msgString is empty.
     */
    protected Spanned msg;
    protected Context context;
    protected TextView tv_msg;
    protected NumberProgressBar progressBar;

    public TipsDialog(Context context, String msg, String allow, String deny, Intent intent) {
        super(context);
        this.context = context;
        this.allowString = allow;
        this.msgString = msg;
        this.denyString = deny;
        this.intent = intent;
    }

    public TipsDialog(Context context, Spanned msg, String allow, String deny, Listener listener) {
        super(context);
        this.context = context;
        this.allowString = allow;
        this.msg = msg;
        this.denyString = deny;
        this.listener = listener;
    }

    public TipsDialog(Context context, String msg, String allow, String deny, Listener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
        this.allowString = allow;
        this.msgString = msg;
        this.denyString = deny;
    }

    /**
     * Leaves every field null, so a subclass or caller must set the text before show.
     */
    public TipsDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_tips);

        progressBar = findViewById(R.id.progress);
        tv_msg = findViewById(R.id.msg);

        // A non-empty msgString wins. Otherwise the Spanned is shown if it has text, and otherwise
        // the message is blank. For example, msgString "" with msg "Hi" shows "Hi".
        if (TextUtils.isEmpty(msgString)) {
            if (msg != null && msg.length() > 0) {
                tv_msg.setText(msg);
            } else {
                tv_msg.setText("");
            }
        } else {
            tv_msg.setText(msgString);
        }

        TextView allow = findViewById(R.id.allow);
        allow.setText(allowString);
        TextView deny = findViewById(R.id.deny);
        deny.setText(denyString);

        allow.setOnClickListener(this);
        deny.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The listener takes precedence over the intent. When both are null the tap only
            // dismisses.
            case R.id.allow:
                if (listener != null) {
                    listener.invoke();
                } else if (intent != null) {
                    context.startActivity(intent);
                }
                dismiss();
                break;
            case R.id.deny:
                dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Callback run by the allow button.
     */
    public interface Listener {
        void invoke();
    }


}
