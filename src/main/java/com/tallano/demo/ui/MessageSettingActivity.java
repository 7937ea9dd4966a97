/*
 * Shows one switch that turns message notifications on or off. Its initial position comes from the
 * app's in-memory isMessageShowNotification flag. Each toggle updates that flag, saves the choice
 * under "SP_MESSAGE_SETTINGS" in shared preferences and turns the push service on or off to match.
 */
package com.tallano.demo.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import ch.ielse.view.SwitchView;

import com.igexin.sdk.PushManager;
import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseThemeTitleActivity;
import com.tallano.demo.utils.SharedPreferencesUtils;

public class MessageSettingActivity extends BaseThemeTitleActivity implements SwitchView.OnStateChangedListener {

    @BindView(R.id.switch_message)
    SwitchView switchMessage;


    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected String setTitle() {
        return "消息通知";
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
    protected void onRightBtnClick() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The listener is attached only after the initial state is set, so setting that state
        // cannot call toggleToOn or toggleToOff.
        switchMessage.setOpened(MyApp.getAppContext().isMessageShowNotification);
        switchMessage.setOnStateChangedListener(this);
    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_message_setting, null);
    }

    @Override
    public void toggleToOn(SwitchView switchView) {
        MyApp.getAppContext().isMessageShowNotification = true;
        //设置消息通知
        SharedPreferencesUtils.setParam(this, "SP_MESSAGE_SETTINGS", true);
        PushManager.getInstance().turnOnPush(this);

    }

    @Override
    public void toggleToOff(SwitchView switchView) {
        MyApp.getAppContext().isMessageShowNotification = false;
        SharedPreferencesUtils.setParam(this, "SP_MESSAGE_SETTINGS", false);
        PushManager.getInstance().turnOffPush(this);
    }
}
