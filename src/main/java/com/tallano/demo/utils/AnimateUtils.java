/*
 * Offers two view animations. One slides a view in from above or out upward and sets its
 * visibility to match. The other pulses a view by scaling and fading it without end.
 */
package com.tallano.demo.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class AnimateUtils {
    public enum AnimationState {
        STATE_SHOW,     // 显示
        STATE_HIDDEN    // 隐藏
    }

    /**
     * 执行动画
     */
    public static void executeAnimation(boolean state, final View view, long animDuration) {
        // Passing true makes the set's children share one interpolator.
        AnimationSet animSet = new AnimationSet(true);
        if (state) {// 显示
            // 平移动画
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, -1.2f, Animation.RELATIVE_TO_SELF, 0.0f);
            // The view starts 1.2 of its own heights above its resting place and slides down onto
            // it. Fill-after keeps the end position.
            translateAnimation.setFillAfter(true);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 0.6f);
            // Duration set on the set is pushed to both children, so the slide and the 0.3→0.6
            // fade take animDuration together.
            animSet.setDuration(animDuration);
            animSet.addAnimation(translateAnimation);
            animSet.addAnimation(alphaAnimation);
            view.startAnimation(animSet);
            // Visibility is set right after the animation starts, so the slide plays on a view
            // that is already shown.
            view.setVisibility(View.VISIBLE);
        } else {// 隐藏
            // 平移动画
            TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                    Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
            // The hide path uses a fixed 500 ms and ignores animDuration.
            translateAnimation.setDuration(500);
            translateAnimation.setFillAfter(false);
            view.startAnimation(translateAnimation);
            view.setVisibility(View.GONE);
        }
    }

    /**
     * 设置缩放动画
     */
    public static void setScaleAnimate(View view, long animDuration) {
        AnimationSet animationSet = new AnimationSet(true);
        // Scales from 1 to 1.4 around the view's centre, since both pivots are 0.5 of the view
        // itself.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.4f, 1, 1.4f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.5f);
        // A repeat count of -1 means infinite, and REVERSE makes the view grow and then shrink.
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        // The fade keeps the default restart mode, so each cycle jumps back to full opacity.
        alphaAnimation.setRepeatCount(-1);
        animationSet.setDuration(animDuration);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        view.startAnimation(animationSet);
    }

}
