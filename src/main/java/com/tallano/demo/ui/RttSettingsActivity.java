/*
 * Controls the RTT location mode. onCreate sets up the RTT singleton and loads its source data
 * asynchronously; when that arrives, the floors are listed, sorted, in a spinner. Turning the
 * switch on starts RTT only on Android 9+, with RTT usable and fine-location permission granted,
 * and otherwise turns the switch back off after a short delay. Switch state and the chosen floor
 * are written to MyApp's globalInfo. The loaded source data is posted on EventBus when RTT starts
 * and on each floor selection.
 */
package com.tallano.demo.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.tallano.demo.R;
import com.tallano.demo.bean.Event;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.utils.Rx;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.widget.CustomToast;
import com.tallano.location.rtt.RTT;
import com.tallano.location.rtt.RTTException;
import com.tallano.location.rtt.RTTResult;
import com.tallano.location.rtt.RttSrcData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class RttSettingsActivity extends BaseWhiteTitleActivity implements SwitchView.OnStateChangedListener, RTT.onRttLocationListener {


    @BindView(R.id.switch_rtt)
    SwitchView switchRtt;
    @BindView(R.id.rl_switch_rtt)
    RelativeLayout rlSwitchRtt;
    @BindView(R.id.spinner_floor)
    Spinner spinnerFloor;


    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, RttSettingsActivity.class);
        context.startActivity(intent);
    }

    private RTT rtt;
    private RttSrcData rttSrcData;

    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The listener is registered on the shared RTT instance before loading starts;
        // onRttLocation and onRttLocationErr are empty, so results are not handled here.
        rtt = RTT.getInstance();
        rtt.initWifiRttManager(MyApp.getAppContext());
        rtt.setLocationListener(this);
        // Read before the async load so the spinner can preselect the floor last stored in
        // globalInfo.
        String lastFloor = MyApp.getAppContext().globalInfo.getRttFloor();

        try {
            // The callback keeps the data for toggleToOn, builds the floor map on the singleton,
            // and only then builds the spinner from that map.
            rtt.setSrcFileAsync(rttSrcData -> {
                this.rttSrcData = rttSrcData;
                RTT.getInstance().setupSrcDataMap(rttSrcData);
                initFloorSpinner(lastFloor, makeFloorByMap(rtt.getFloorDataMap()));
            });
        } catch (IOException e) {
            // Only an IOException thrown while starting the load is reported, as a toast with its
            // message.
            CustomToast.INSTANCE.showToast(this, e.getMessage());
        }

        // Set up right away, so the switch works before the floor data arrives; toggleToOn then
        // skips the EventBus post while rttSrcData is still null.
        initRttSwitch();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context appContext = MultiLanguageService.INSTANCE.changeContextLocale(newBase);
        super.attachBaseContext(appContext);
    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_rtt_setting, null);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.rtt_settings);
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }


    @Override
    public void toggleToOn(SwitchView v) {
        // Checks run in order: API level, then RTT availability, then location permission; the
        // first failure shows its toast and stops.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            rollback("Android9以上设备支持RTT");
            return;
        }

        if (!rtt.isRTTUSable()) {
            rollback("RTT不可用");
            return;
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            rollback("需要位置权限开启RTT");
            return;
        }

        // Other components receive the source data only once it has loaded; RTT location starts
        // either way.
        if (rttSrcData != null) {
            EventBus.getDefault().post(rttSrcData);
        }
        rtt.startRttLocation();
        MyApp.getAppContext().globalInfo.setRttOn(true);
    }

    @Override
    public void toggleToOff(SwitchView v) {
        rtt.stopRttLocation();
        MyApp.getAppContext().globalInfo.setRttOn(false);
        // Tells subscribers to hide RTT output after location stops.
        EventBus.getDefault().post(new Event("RTT_INVISIABLE"));
    }

    private void rollback(String msg) {
        CustomToast.INSTANCE.showToast(this, msg);
        // The stored state is cleared at once, while the visual switch is reset later by
        // switchRollbackDelay.
        MyApp.getAppContext().globalInfo.setRttOn(false);
        switchRollbackDelay();
    }

    private void switchRollbackDelay() {
        // A 400 ms timer moves the switch back to off on the main thread; AutoDispose ties the
        // subscription to this activity's lifecycle, so it is disposed if the screen goes away
        // first.
        io.reactivex.Observable<Long> observable = io.reactivex.Observable.timer(400, TimeUnit.MILLISECONDS);
        Rx.subscribeOnIoObserverOnMain(observable).as(AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(RttSettingsActivity.this)))
                .subscribe(aLong -> {
                    switchRtt.setOpened(false);
                    // Redraws the switch after its state is set from code.
                    switchRtt.invalidate();
                });
    }

    private void initRttSwitch() {
        // Sets the state from globalInfo, registers the listener, then sets it again from
        // SharedPreferencesUtils.getRTT, so the saved preference is the value that stays.
        switchRtt.setOpened(MyApp.getAppContext().globalInfo.isRttOn());
        switchRtt.setOnStateChangedListener(this);
        switchRtt.setOpened(SharedPreferencesUtils.getRTT(this));
    }

    private void initFloorSpinner(String floor, final List<String> floors) {
        spinnerFloor.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, floors));

        // Selects the saved floor's position in the sorted map keys, or index 0 when it is absent.
        spinnerFloor.setSelection(Math.max(floors.indexOf(floor), 0));
        spinnerFloor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each selection updates the RTT engine and globalInfo, then re-posts the source
                // data so subscribers use the new floor.
                rtt.setCurrentFloor(floors.get(position));
                MyApp.getAppContext().globalInfo.setRttFloor(floors.get(position));
                EventBus.getDefault().post(rttSrcData);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Floors are the map's keys sorted as strings, so keys 2, 10 and 1 come out as 1, 10, 2.
     */
    private List<String> makeFloorByMap(Map<String, Map<String, RttSrcData.RTTFloorData.ApInfo>> mFloorDataMap) {
        List<String> list = new ArrayList<>(mFloorDataMap.keySet());
        Collections.sort(list);
        return list;
    }

    @Override
    public void onRttLocation(RTTResult rttResult) {

    }

    @Override
    public void onRttLocationErr(RTTException exception) {

    }
}
