/*
 * Shows a splash screen with looping location animations, then opens MainActivity if the user is
 * logged in or LoginActivity if not. onCreate binds the views and starts a countdown that
 * AutoDispose ties to the activity lifecycle. When the countdown emits 0, or when the skip text is
 * tapped, jump runs. onResume starts the scale animations, a Handler chain that reveals three mark
 * images one second apart, and a typing text that restarts itself; onPause stops the typing timer.
 * The finished flag lets only the first jump call start the next screen.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.tallano.demo.R;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseFullScreenActivity;
import com.tallano.demo.utils.AnimateUtils;
import com.tallano.demo.utils.Rx;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.widget.TypeTextView;
import com.tallano.location.toolkit.utils.Constants;

public class SplashActivity extends BaseFullScreenActivity {

    /**
     * Set at the end of jump, so if the skip tap comes first, the countdown's later 0 returns
     * early instead of starting a second activity.
     */
    private boolean finished = false;

    @BindView(R.id.iv_location1)
    ImageView ivLocation1;
    @BindView(R.id.iv_location2)
    ImageView ivLocation2;
    @BindView(R.id.iv_location3)
    ImageView ivLocation3;
    @BindView(R.id.iv_mark1)
    ImageView ivMark1;
    @BindView(R.id.iv_mark2)
    ImageView ivMark2;
    @BindView(R.id.iv_mark3)
    ImageView ivMark3;
    @BindView(R.id.tv_location_ing)
    TypeTextView tvLocation;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    private Handler mHandler = new Handler();
    /**
     * Selects which mark doTheAnimation reveals next; it is not reset in onResume, so a later
     * resume goes straight to the ivMark3 branch and then stops.
     */
    private int mLevel = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);

        tvJump.setOnClickListener(v -> jump());
        // AutoDispose disposes the countdown with the lifecycle, so no tick updates the label or
        // calls jump after the activity is gone.
        Rx.countdown(5).as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(SplashActivity.this))).subscribe(integer -> {
            // The label reads the skip text followed by the remaining count, e.g. "跳过3" when the
            // countdown emits 3.
            tvJump.setText("跳过" + String.valueOf(integer));
            if (integer == 0) {
                jump();
            }
        });
    }

    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is wrapped with the chosen app locale before the superclass attaches
        // it, so this screen's resources resolve in that language.
        Context context = MultiLanguageService.INSTANCE.changeContextLocale(newBase);
        super.attachBaseContext(context);
    }

    /**
     * Worked chain: with mLevel 0 it shows ivMark1, bumps mLevel to 1 and reposts after 1000 ms;
     * at 1 it shows ivMark2; at 2 it shows ivMark3, and mLevel becomes 3, so the chain stops and
     * callbacks are removed.
     */
    private void doTheAnimation() {
        if (mLevel == 0) {
            AnimateUtils.executeAnimation(true, ivMark1, 1000);
        } else if (mLevel == 1) {
            AnimateUtils.executeAnimation(true, ivMark2, 1000);
        } else {
            AnimateUtils.executeAnimation(true, ivMark3, 1000);
        }

        if (++mLevel <= 2) {
            mHandler.postDelayed(animateImage, 1000);
        } else {
            mHandler.removeCallbacks(animateImage);
        }
    }

    private Runnable animateImage = new Runnable() {
        @Override
        public void run() {
            doTheAnimation();
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        AnimateUtils.setScaleAnimate(ivLocation1,1000);
        AnimateUtils.setScaleAnimate(ivLocation2,1000);
        AnimateUtils.setScaleAnimate(ivLocation3,1000);
        // post runs the first step at once, and each later step reposts itself with a 1000 ms
        // delay.
        mHandler.post(animateImage);

        tvLocation.start("......");

        tvLocation.setOnTypeViewListener(new TypeTextView.OnTypeViewListener() {
            @Override
            public void onTypeStart() {

            }

            @Override
            public void onTypeOver() {
                // Restarting the dots on onTypeOver makes them loop until onPause calls
                // stopTypeTimer.
                tvLocation.start("......");
            }
        });

    }

    private void jump(){
        if(finished){
            return;
        }

        Intent intent;
        if(MyApp.isLogin(this)){
            AppInfo appInfo = SharedPreferencesUtils.getLastApp(this);
            UserInfo userInfo = SharedPreferencesUtils.getUserInfo(this);
            // The last selected app is restored only if it belongs to the stored user, whose id is
            // non-empty.
            if(userInfo != null && appInfo != null && !TextUtils.isEmpty(userInfo.userId) && userInfo.userId.equals(appInfo.userId)){
                MyApp.getAppContext().mCurAppInfo = appInfo;
            }
            MyApp.getAppContext().userId = userInfo.userId;
            // The compare-mode preference is copied into the global flag before MainActivity
            // starts, so that screen sees the saved setting.
            Constants.IS_AMAP_ON = SharedPreferencesUtils.getIsCompareMode();
            intent = new Intent(this, MainActivity.class);
        }else{
            intent = new Intent(this, LoginActivity.class);
        }
        startActivity(intent);
        // finish takes the splash off the back stack, so pressing back from the next screen does
        // not return here.
        finish();
        finished = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        tvLocation.stopTypeTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
