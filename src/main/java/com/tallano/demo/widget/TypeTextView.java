/*
 * start resets the view and posts typeTask, which adds one more character every TYPE_INTERVAL and
 * reposts itself until the whole text shows, then calls onTypeOver once. All posting goes through
 * a single main-looper Handler, so stopTypeTimer and any new start cancel a pending step.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Types its text one character at a time on the main thread, then reports the end.
 */
public class TypeTextView extends AppCompatTextView {
    /**
     * Milliseconds per step: a 5-character text is complete after 1000 ms, and onTypeOver comes
     * one interval later, at 1200 ms.
     */
    private static final long TYPE_INTERVAL = 200;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnTypeViewListener onTypeViewListener;
    /**
     * Never null, because start maps null to an empty string.
     */
    private String text = "";
    private int typed;

    private final Runnable typeTask = new Runnable() {
        @Override
        public void run() {
            // The else branch does not repost, so the chain ends after onTypeOver; an empty text
            // reaches that branch on the first run.
            if (typed < text.length()) {
                typed++;
                setText(text.substring(0, typed));
                handler.postDelayed(this, TYPE_INTERVAL);
            } else if (onTypeViewListener != null) {
                onTypeViewListener.onTypeOver();
            }
        }
    };

    public TypeTextView(Context context) {
        super(context);
    }

    public TypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTypeViewListener(OnTypeViewListener onTypeViewListener) {
        this.onTypeViewListener = onTypeViewListener;
    }

    public void start(String text) {
        // Cancels any chain already running, so two chains never type into the same view.
        stopTypeTimer();
        this.text = text == null ? "" : text;
        typed = 0;
        setText("");
        if (onTypeViewListener != null) {
            onTypeViewListener.onTypeStart();
        }
        handler.postDelayed(typeTask, TYPE_INTERVAL);
    }

    public void stopTypeTimer() {
        handler.removeCallbacks(typeTask);
    }

    public interface OnTypeViewListener {
        void onTypeStart();

        void onTypeOver();
    }
}
