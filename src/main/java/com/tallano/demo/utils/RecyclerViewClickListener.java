/*
 * Every intercepted touch over a child is fed to a GestureDetector. A finished single tap makes
 * onInterceptTouchEvent report a click and consume the event. A long press is reported from inside
 * the detector's own callback, and in both cases the child is looked up by coordinates at that
 * moment.
 */
package com.tallano.demo.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns taps and long presses on a RecyclerView into clicks on the item view under the finger.
 */
public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final OnItemClickListener listener;

    public RecyclerViewClickListener(final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent return true on a tap's
                // ACTION_UP, which is the only point where a click is fired.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The lookup is repeated here because a long press fires later from the detector's
                // own callback, not during onInterceptTouchEvent.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && RecyclerViewClickListener.this.listener != null) {
                    RecyclerViewClickListener.this.listener.onItemLongClick(child);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The child check runs first, so touches over empty space never reach the detector;
        // returning true claims the tap's final event from the RecyclerView.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child);
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
