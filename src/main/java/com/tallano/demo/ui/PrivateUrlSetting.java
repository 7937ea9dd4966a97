package com.tallano.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ch.ielse.view.SwitchView;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.adapter.SpinnerAdapter;

import java.util.Arrays;
import java.util.List;

public class PrivateUrlSetting extends BaseWhiteTitleActivity {


    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_url)
    TextView tvUrl;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.switch_reset)
    SwitchView switchReset;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.et_ip_address)
    EditText etIpAddress;
    @BindView(R.id.et_socket)
    EditText etSocket;

    private SpinnerAdapter mAdapter;

    /**
     * Static launcher; the caller passes any Context that can start activities.
     */
    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, PrivateUrlSetting.class);
        context.startActivity(intent);
    }

    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_private_url_setting, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context appContext = MultiLanguageService.INSTANCE.changeContextLocale(newBase);
        super.attachBaseContext(appContext);
    }

    private void initView() {
        // The spinner offers the entries of R.array.pro_array, and the first is preselected;
        // validData uses the selected item as the URL scheme.
        final String[] protrol = getResources().getStringArray(R.array.pro_array);
        final List<String> data = Arrays.asList(protrol.clone());
        mAdapter = new SpinnerAdapter(this, data);
        spinner.setAdapter(mAdapter);
        spinner.setSelection(0);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The stored value defaults to an empty string, so both the label and the value stay
        // hidden until a URL has been saved.
        String url = (String) SharedPreferencesUtils.getParam(this, "sp_trace_url", "");
        if (!TextUtils.isEmpty(url)) {
            tvUrl.setVisibility(View.VISIBLE);
            tvSet.setVisibility(View.VISIBLE);
            tvUrl.setText(url);
        } else {
            tvSet.setVisibility(View.GONE);
            tvUrl.setVisibility(View.GONE);
        }

    }

    @Override
    protected String setTitle() {
        return getString(R.string.address_setting);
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

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {

        if (view.getId() == R.id.tv_confirm) {
            // The reset switch takes priority: when it is opened, the IP and port fields are
            // ignored.
            if (switchReset.isOpened()) {
                SharedPreferencesUtils.setParam(this, "sp_trace_url", "");
                CustomToast.INSTANCE.showToast(this, "重置成功");
                // restartServer itself calls finish, so the reset path closes the screen too.
                restartServer("");
            } else {
                // validData shows its own toast and returns false when a field is empty, leaving
                // the screen open for correction.
                if (validData()) {
                    if (!TextUtils.isEmpty(locUrl)) {
                        // The location client is restarted before the new URL is saved.
                        restartServer(locUrl);
                        SharedPreferencesUtils.setParam(this, "sp_trace_url", locUrl);
                        CustomToast.INSTANCE.showToast(this, "设置成功");
                        finish();
                    }
                }

            }

        }
    }

    private void restartServer(String url) {
        // Stops location first, then updates the shared option with the URL and the device id as
        // custom id, applies it and starts again; the new option takes effect only through this
        // restart.
        MyApp.getAppContext().client.stopLocation();
        MyApp.getAppContext().option.setTraceUrl(url);
        MyApp.getAppContext().option.setCustomId(MyApp.getAppContext().deviceId);
        MyApp.getAppContext().client.setLocationOption(MyApp.getAppContext().option);
        MyApp.getAppContext().client.startLocation(MyApp.getAppContext());
        finish();
    }


    /**
     * Written by validData and read right after it in onViewClicked; it keeps the last valid URL
     * between confirms.
     */
    private String locUrl;

    boolean validData() {
        String ip = etIpAddress.getText().toString();
        String socket = etSocket.getText().toString();
        // IP is checked before port, so only one toast appears even when both are empty.
        if (TextUtils.isEmpty(ip)) {
            CustomToast.INSTANCE.showToast(this, "ip地址不能为空");
            return false;
        } else if (TextUtils.isEmpty(socket)) {
            CustomToast.INSTANCE.showToast(this, "端口不能为空");
            return false;
        }
        locUrl = spinner.getSelectedItem().toString() + "://" + ip + ":" + socket;
        return true;
    }


}
