/*
 * Shows the settings screen under the shared white title bar and sends each row to its action. The
 * map and language rows open their pickers, the cache, logout and install prompts go to
 * DialogManager, and the update row goes to UpdateManager. The three switches save their state
 * through globalInfo or SharedPreferencesUtils and announce it on the EventBus. Two pieces of
 * state link the pickers back to this screen: origin, which is compared with the current map on
 * the way out, and the EventBus subscription, which recreates the screen when the language
 * changes.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.bean.Event;
import com.tallano.demo.common.MapEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.utils.UpdateManager;
import com.tallano.demo.widget.CommonLinearLayout;
import com.tallano.demo.widget.DialogManager;
import com.tallano.location.toolkit.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Settings reached from the "me" tab: map engine, language, map cache, update check, Wi-Fi RTT,
 * the debug, learn and compare switches, and logout.
 */
public class SettingActivity extends BaseWhiteTitleActivity {

    @BindView(R.id.ll_switch_map)
    CommonLinearLayout llSwitchMap;
    @BindView(R.id.ll_switch_lang)
    CommonLinearLayout llSwitchLang;
    @BindView(R.id.ll_map_cache)
    CommonLinearLayout llMapCache;
    @BindView(R.id.ll_check_update)
    CommonLinearLayout llCheckUpdate;
    @BindView(R.id.ll_rtt_setting)
    CommonLinearLayout llRttSetting;
    @BindView(R.id.rl_switch_debug)
    RelativeLayout rlSwitchDebug;
    @BindView(R.id.switch_debug)
    SwitchView switchDebug;
    @BindView(R.id.rl_switch_learn)
    RelativeLayout rlSwitchLearn;
    @BindView(R.id.switch_learn)
    SwitchView switchLearnMode;
    @BindView(R.id.rl_switch_ALocation)
    RelativeLayout rlSwitchCompareMode;
    @BindView(R.id.switch_ALocation)
    SwitchView switchCompare;

    /**
     * Map engine when the screen opened; leaving with another one asks the home map to rebuild.
     */
    private MapEnum origin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already placed activity_setting under the title bar, so the bind
        // that follows finds every @BindView id, and the init methods need those views bound.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The registration lasts for the whole life of the screen and is undone in onDestroy, so
        // check_language can still reach onEventBus while the language picker is on top.
        EventBus.getDefault().register(this);
        // Read once here; a later recreate runs onCreate again and reads it anew.
        origin = MyApp.getAppContext().globalInfo.getCurrentMap();
        initDebugSwitch();
        initLearnSwitch();
        initCompareSwitch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(newBase));
    }

    /**
     * Nothing is injected into this screen, so the body stays empty.
     */
    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_setting, null);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.setting);
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @OnClick({R.id.ll_switch_map, R.id.ll_switch_lang, R.id.ll_map_cache, R.id.ll_check_update, R.id.ll_rtt_setting, R.id.tv_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_switch_map:
                // The picker only stores the new engine and closes; the rebuild request is sent
                // from onBackPressed here.
                startActivity(new Intent(this, SelectMapActivity.class));
                break;
            case R.id.ll_switch_lang:
                startActivity(new Intent(this, SelectLanguageActivity.class));
                break;
            case R.id.ll_map_cache:
                DialogManager.showClearMapData(this);
                break;
            case R.id.ll_check_update:
                // From API 26 an update can only be installed with the unknown-sources permission,
                // so without it the permission prompt is shown instead of the check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !getPackageManager().canRequestPackageInstalls()) {
                    DialogManager.installApkCheck(this);
                    return;
                }
                UpdateManager.getInstance().checkUpdate(this, false);
                break;
            case R.id.ll_rtt_setting:
                RttSettingsActivity.open(this);
                break;
            case R.id.tv_logout:
                DialogManager.showLogout(this);
                break;
            default:
                break;
        }
    }

    /**
     * Both the system back key and the title's back text, which the base class wires to
     * onBackPressed, end here. For example, a screen opened with GD and left with BD sees two
     * different values and posts switchMapRecreate, while going from GD to BD and back to GD posts
     * nothing. finish is called directly instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (MyApp.getAppContext().globalInfo.getCurrentMap() != origin) {
            EventBus.getDefault().post(new Event(Event.switchMapRecreate));
        }
        finish();
    }

    /**
     * MAIN mode delivers on the UI thread, which recreate needs; any other event that reaches this
     * subscriber is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (Event.check_language.equals(event.msg)) {
            // Recreating reloads the strings in the newly chosen language.
            recreate();
        }
    }

    private void initDebugSwitch() {
        // The saved state is applied before any listener is attached, so restoring it causes no
        // save and no event.
        switchDebug.setOpened(MyApp.getAppContext().globalInfo.isDebugDemoOn());
        switchDebug.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                MyApp.getAppContext().globalInfo.setDebugDemoOn(true);
                // Both directions post the same debug_event, which carries no value, so the new
                // state is held only in globalInfo.
                EventBus.getDefault().post(new Event(Event.debug_event));
            }

            @Override
            public void toggleToOff(SwitchView view) {
                MyApp.getAppContext().globalInfo.setDebugDemoOn(false);
                EventBus.getDefault().post(new Event(Event.debug_event));
            }
        });
    }

    private void initLearnSwitch() {
        switchLearnMode.setOpened(SharedPreferencesUtils.getIsLearnMode());
        switchLearnMode.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                SharedPreferencesUtils.setLearMode(true);
                // The three events are posted in this order, and in both branches stop goes out
                // before the event that starts the next mode.
                EventBus.getDefault().post(new Event(Event.open_learn));
                EventBus.getDefault().post(new Event(Event.stop));
                EventBus.getDefault().post(new Event(Event.start_learn_location));
            }

            @Override
            public void toggleToOff(SwitchView view) {
                SharedPreferencesUtils.setLearMode(false);
                EventBus.getDefault().post(new Event(Event.stop));
                EventBus.getDefault().post(new Event(Event.start_sensor));
            }
        });
    }

    /**
     * Keeps the comparison flag in two places, the value saved through SharedPreferencesUtils and
     * the static Constants.IS_AMAP_ON, and each branch sets both together.
     */
    private void initCompareSwitch() {
        switchCompare.setOpened(SharedPreferencesUtils.getIsCompareMode());
        switchCompare.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn(SwitchView view) {
                SharedPreferencesUtils.setACompareMode(true);
                // Turning comparison on posts no event.
                Constants.IS_AMAP_ON = true;
            }

            @Override
            public void toggleToOff(SwitchView view) {
                SharedPreferencesUtils.setACompareMode(false);
                Constants.IS_AMAP_ON = false;
                // Takes the AMap comparison pin off the map.
                EventBus.getDefault().post(new Event(Event.A_COMPARE_INVISIBLE));
            }
        });
    }
}
