/*
 * Settings screen that shows device registration, the version and update state, and a set of
 * switches whose values are stored in global app state or in shared preferences. The presenter is
 * injected through the component in setActivityComponent and attached in onCreate. It answers
 * through the MeView callbacks, which set the registration row's text and clickability. The
 * current map and heat-map flag are copied when the screen opens. On back they are compared with
 * the live values, and if either changed a rebuild message is posted to the main screen. Logout,
 * the learn switch and the debug switch also talk to other screens through event bus messages.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.tallano.demo.R;
import com.tallano.demo.bean.DeviceRes;
import com.tallano.demo.bean.Event;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.MapEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerDeviceComponent;
import com.tallano.demo.dagger.module.MeModule;
import com.tallano.demo.mvp.presenter.MePresenter;
import com.tallano.demo.mvp.view.MeView;
import com.tallano.demo.scence.ScenceManager;
import com.tallano.demo.ui.base.BaseFullScreenActivity;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.utils.UpdateManager;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.DialogManager;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeActivity extends BaseFullScreenActivity implements MeView {


    @BindView(R.id.tv_is_bind)
    TextView tvIsBind;
    @BindView(R.id.tv_bind)
    TextView tvBind;
    @BindView(R.id.rl_bind)
    RelativeLayout rlBind;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rl_top_view)
    RelativeLayout rlTopView;

    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.rl_check_update)
    RelativeLayout rlCheckUpdate;
    @BindView(R.id.rl_address_setting)
    RelativeLayout rlAddressSetting;
    @BindView(R.id.me_icon)
    ImageView ivMe;
    @BindView(R.id.me_id)
    TextView tvMe;
    @BindView(R.id.switch_heat_map)
    SwitchView switchHeatMap;
    @BindView(R.id.rl_heat_set)
    RelativeLayout rlHeatSet;
    @BindView(R.id.geofence_settings)
    RelativeLayout rlGeoSetting;

    @BindView(R.id.rl_switch_map)
    RelativeLayout rlSwitchMap;
    @BindView(R.id.switch_debug)
    SwitchView switchDebug;
    @BindView(R.id.switch_learn)
    SwitchView switchLearnMode;


    @BindView(R.id.rl_switch_debug)
    RelativeLayout rlSwitchDebug;
    @BindView(R.id.switch_scenes)
    SwitchView switchScenes;
    @BindView(R.id.rl_switch_scenes)
    RelativeLayout rlSwitchSence;
    @BindView(R.id.red_dot)
    ImageView redDot;
    @BindView(R.id.rl_switch_learn)
    RelativeLayout rlSwitchLearn;


    @BindView(R.id.rl_switch_language)
    RelativeLayout rlSwitchLanguage;
    @BindView(R.id.map_clear)
    RelativeLayout rlMapClear;

    /**
     * Heat-map flag as it was when the screen opened. onBackPressed compares it with the live
     * value.
     */
    private boolean lastOpen;
    /**
     * Map choice as it was when the screen opened. onBackPressed compares it by identity with the
     * current map.
     */
    private MapEnum origin;

    @Inject
    public MePresenter mePresenter;
    /**
     * Taken from the app component and started or stopped by the scenes switch.
     */
    private ScenceManager scence;


    private UserInfo userInfo;

    @Override
    protected void setActivityComponent(AppComponent appComponent) {

        // Runs before onCreate uses mePresenter in attachView. Without this injection, that call
        // would find the field unset.
        scence = appComponent.getScence();

        DaggerDeviceComponent.builder().appComponent(appComponent)
                .meModule(new MeModule(this)).build().inject(MeActivity.this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me);
        ButterKnife.bind(this);
        origin = MyApp.getAppContext().globalInfo.getCurrentMap();
        lastOpen = MyApp.getAppContext().globalInfo.isHeatMapOn();
        userInfo = SharedPreferencesUtils.getUserInfo(this);
        // Attaches the view before any presenter work starts, so the registration callbacks below
        // have a view to update.
        mePresenter.attachView(MeActivity.this);
        initUpdateButton();
        initScenceSwitch();
        initDebugSwitch();
        initLearnSwitch();
        // Hides four rows: scenes, debug, learn and server address. Their switches are still set
        // up, but the user cannot reach them.
        setHideView();
        // Runs after the snapshot of the heat-map flag is taken, so toggling it changes only the
        // live value and leaves lastOpen as the baseline.
        initHeatMapSwitch();


    }


    @Override
    public void querySuccess(List<DeviceRes> result) {
        // The device counts as registered if any entry's asset id equals this device's id. For
        // example, with two entries where the second asset's id matches, the loop stops there and
        // the row becomes unclickable. A null or empty list, or no match, leaves the row
        // clickable.
        if (result != null && result.size() > 0) {
            String id = DeviceIdUtil.getDeviceId(this);
            boolean flag = false;
            for (DeviceRes deviceInfo : result) {
                // Entries with no asset are skipped rather than compared.
                if (deviceInfo.asset != null) {
                    if (deviceInfo.asset.id.equals(id)) {
                        flag = true;
                        break;
                    }
                }
            }

            if (flag) {
                tvIsBind.setText("该设备已注册");
                rlBind.setClickable(false);
            } else {
                tvIsBind.setText("点击注册");
                rlBind.setClickable(true);

            }
        } else {
            tvIsBind.setText("点击注册");
            rlBind.setClickable(true);
        }
    }

    /**
     * On failure, the registration row keeps whatever text and clickability it already had.
     */
    @Override
    public void queryFail(String msg) {

    }

    @Override
    public void registerSuccess() {
        CustomToast.INSTANCE.showToast(this, "注册成功");
        tvIsBind.setText("该设备已注册");
        // Making the row unclickable stops further registration taps once the device is
        // registered.
        rlBind.setClickable(false);
    }

    @Override
    public void registerFail(String msg) {
        CustomToast.INSTANCE.showToast(this, msg);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The version label is rebuilt on every resume. The number shown is the literal passed to
        // format, placed after the resource string and a full-width colon.
        tvVersion.setText(String.format(getString(R.string.version) + "：%s", "3.4.0"));
        // The device list is fetched on every resume, so the registration row is refreshed through
        // querySuccess each time the screen comes back.
        mePresenter.getDeviceList();
        refreshLogin();
    }

    private void refreshLogin() {
        if (MyApp.isLogin()) {
            ivMe.setVisibility(View.VISIBLE);
            tvMe.setVisibility(View.VISIBLE);
        } else {
            ivMe.setVisibility(View.GONE);
            tvMe.setVisibility(View.GONE);
        }
    }

    /**
     * One handler serves nine ids. tv_logout and map_clear have no bound field, but their clicks
     * still come here.
     */
    @OnClick({R.id.rl_bind, R.id.rl_check_update, R.id.geofence_settings, R.id.rl_address_setting, R.id.iv_back,
            R.id.rl_switch_language, R.id.tv_logout, R.id.rl_switch_map, R.id.map_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_bind:

                //注册
                mePresenter.registerDevice();
                break;


            case R.id.rl_check_update:
                // On API 26 and higher, an update is checked only if this app may install
                // packages. Otherwise a dialog is shown and the method returns without checking.
                // Older versions check directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (!isHasInstallPermissionWithO(this)) {
                        DialogManager.installApkCheck(this);
                        return;
                    }

                    UpdateManager.getInstance().checkUpdate(this, false);

                } else {

                    UpdateManager.getInstance().checkUpdate(this, false);

                }
                break;

            //设置服务器
            case R.id.rl_address_setting:
                PrivateUrlSetting.open(this);
                break;
            case R.id.geofence_settings:
                startActivity(new Intent(MeActivity.this, GeoFenceActivity.class));

                break;
            case R.id.rl_switch_language:
                startActivity(new Intent(MeActivity.this, SelectLanguageActivity.class));

                break;
            //选择地图
            case R.id.rl_switch_map:
                startActivity(new Intent(MeActivity.this, SelectMapActivity.class));

                break;
            case R.id.tv_logout:
                // Stores the current access key before leaving. The posted "finish_me" closes the
                // main screen, and this activity also receives it.
                SharedPreferencesUtils.setParam(MeActivity.this, "SP_LAST_APP_KEY", MyApp.getAppContext().globalInfo.getAccessKey());
                CustomToast.INSTANCE.showToast(MeActivity.this, "退出成功");
                EventBus.getDefault().post(new Event("finish_me"));
                finish();
                break;
            case R.id.map_clear:
                DialogManager.showClearMapData(MeActivity.this);

                break;

        }

    }


    @Override
    public void onBackPressed() {
        MapEnum now = MyApp.getAppContext().globalInfo.getCurrentMap();
        // For example, if the heat map was off on opening and is now on, false != true, so
        // "switchMapRecreate" is posted and the main screen rebuilds. Turning it on and back off
        // again posts nothing.
        if (now != origin || lastOpen != MyApp.getAppContext().globalInfo.isHeatMapOn()) {
            EventBus.getDefault().post(new Event("switchMapRecreate"));

        }
        // Finishes whether or not anything changed. The back icon also routes here, so both ways
        // out run the comparison.
        finish();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (event.msg.equals("check_language")) {
            // Rebuilds this screen so its strings are read again in the newly chosen language.
            recreate();
        } else if (event.msg.equals("finish_me")) {
            finish();
        }
    }

    /**
     * Returns false for a null context. On API 26 and higher it asks the package manager. Below
     * that it returns true. The caller already checks the version, so only the first two paths are
     * reached from there.
     */
    private boolean isHasInstallPermissionWithO(Context context) {
        if (context == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    private void initUpdateButton() {

        // The red dot is shown only when the check reports a new version. Both "no version" and
        // failure hide it.
        PgyerSDKManager.checkVersionUpdate(this, new CheckoutCallBack() {

            @Override
            public void onNewVersionExist(CheckSoftModel model) {
                redDot.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNonentityVersionExist(String msg) {
                redDot.setVisibility(View.GONE);
            }

            @Override
            public void onFail(String error) {
                redDot.setVisibility(View.GONE);
            }
        });
    }

    private void initScenceSwitch() {
        if (MyApp.getAppContext().globalInfo.isScenceDemoOn()) {
            // The stored state is applied before the listener is attached, so this initial
            // setOpened does not start or stop the scenes.
            switchScenes.setOpened(true);
        }
        switchScenes.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(SwitchView view) {
                // The flag is stored before scence is started or stopped, so the stored state
                // matches the switch.
                MyApp.getAppContext().globalInfo.setScenceDemoOn(true);
                scence.start();
            }

            @Override
            public void toggleToOff(SwitchView view) {
                MyApp.getAppContext().globalInfo.setScenceDemoOn(false);
                scence.stop();
            }
        });
    }

    private void initLearnSwitch() {
        // Unlike the other switches, this flag lives in shared preferences, so it outlasts the
        // app's global state.
        if (SharedPreferencesUtils.getIsLearnMode()) {
            switchLearnMode.setOpened(true);
        }
        switchLearnMode.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(SwitchView view) {
                // 开学习模型
                SharedPreferencesUtils.setLearMode(true);
                // Order matters: "open_learn" updates the home page, then "stop" is sent before
                // "start_learn_location", so receivers halt the current mode before the learn
                // location starts.
                EventBus.getDefault().post(new Event("open_learn"));
                EventBus.getDefault().post(new Event("stop"));
                EventBus.getDefault().post(new Event("start_learn_location"));

            }

            @Override
            public void toggleToOff(SwitchView view) {
                // 关学习模型
                SharedPreferencesUtils.setLearMode(false);
                // Turning learn mode off also sends "stop" first and then "start_sensor".
                EventBus.getDefault().post(new Event("stop"));
                EventBus.getDefault().post(new Event("start_sensor"));


            }
        });
    }

    private void initDebugSwitch() {

        if (MyApp.getAppContext().globalInfo.isDebugDemoOn()) {
            switchDebug.setOpened(true);
        }
        switchDebug.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(SwitchView view) {
                // Both directions post the same "debug_event". The flag is set before posting, so
                // a receiver reading it sees the new value. The main screen reacts by refreshing
                // the home page's debug view.
                MyApp.getAppContext().globalInfo.setDebugDemoOn(true);
                EventBus.getDefault().post(new Event("debug_event"));
            }

            @Override
            public void toggleToOff(SwitchView view) {
                MyApp.getAppContext().globalInfo.setDebugDemoOn(false);
                EventBus.getDefault().post(new Event("debug_event"));
            }
        });
    }


    private void setHideView() {
        rlSwitchSence.setVisibility(View.GONE);
        rlSwitchDebug.setVisibility(View.GONE);
        rlSwitchLearn.setVisibility(View.GONE);
        rlAddressSetting.setVisibility(View.GONE);
    }


    private void initHeatMapSwitch() {
        if (MyApp.getAppContext().globalInfo.isHeatMapOn()) {
            switchHeatMap.setOpened(true);
        }
        switchHeatMap.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(SwitchView view) {
                // Only the flag is stored here. Its effect comes through onBackPressed, which
                // compares it with lastOpen and may post the rebuild message.
                MyApp.getAppContext().globalInfo.setHeatMapOn(true);
            }

            @Override
            public void toggleToOff(SwitchView view) {
                MyApp.getAppContext().globalInfo.setHeatMapOn(false);
            }
        });
    }


}
