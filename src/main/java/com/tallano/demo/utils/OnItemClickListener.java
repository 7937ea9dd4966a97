/*
 * Callback pair for a view's click and long-click events.
 */
package com.tallano.demo.utils;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view);
    void onItemLongClick(View view);
}
