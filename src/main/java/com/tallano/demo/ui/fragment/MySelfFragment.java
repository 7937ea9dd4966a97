/*
 * Shows the stored user's name and sends taps on five rows to other screens or to device
 * registration, with the injected MePresenter doing the device work and answering through the
 * MeView callbacks. initView dereferences mePresenter, so injection in setFragmentComponent must
 * have run by then. Every onResume asks for the device list, querySuccess and registerSuccess set
 * the registration row's text and clickability, and onDestroy detaches the view again.
 */
package com.tallano.demo.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallano.demo.R;
import com.tallano.demo.bean.DeviceRes;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerMyselfComponent;
import com.tallano.demo.dagger.module.FragmentModule;
import com.tallano.demo.mvp.presenter.MePresenter;
import com.tallano.demo.mvp.view.MeView;
import com.tallano.demo.ui.GeoFenceActivity;
import com.tallano.demo.ui.MyAppManageActivity;
import com.tallano.demo.ui.PrivateUrlSetting;
import com.tallano.demo.ui.SettingActivity;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.widget.CommonLinearLayout;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.DialogManager;

import java.util.List;

import javax.inject.Inject;

/**
 * The "me" tab: the signed-in user's name and rows that open geofences, the private server
 * address, the app list, device registration and the settings.
 */
public class MySelfFragment extends BaseFragment implements MeView {

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_geofence)
    CommonLinearLayout llGeofence;
    @BindView(R.id.ll_private_url)
    CommonLinearLayout llPrivateUrl;
    @BindView(R.id.ll_app_list)
    CommonLinearLayout llAppList;
    @BindView(R.id.ll_board)
    CommonLinearLayout llBoard;
    @BindView(R.id.ll_setting)
    CommonLinearLayout llSetting;

    /**
     * Assigned by the injector in setFragmentComponent and null before that, which is why
     * onDestroy checks it.
     */
    @Inject
    public MePresenter mePresenter;

    @Override
    View getInitView(LayoutInflater inflater, ViewGroup container) {
        // With attachToRoot false, the container only supplies layout params and the fragment
        // framework adds the returned view itself.
        return inflater.inflate(R.layout.fragment_myself, container, false);
    }

    @Override
    void initView() {
        // registerDevice reports back to this view, so it is attached before any row is tapped.
        mePresenter.attachView(this);
        // When no user is stored, the name view keeps whatever text the layout gives it.
        UserInfo userInfo = SharedPreferencesUtils.getUserInfo(getContext());
        if (userInfo != null) {
            tvName.setText(userInfo.userName);
        }
    }

    @Override
    void initData(Bundle savedInstanceState) {
    }

    @Override
    void setFragmentComponent(AppComponent appComponent) {
        // Builds this fragment's component on top of the app component and injects mePresenter
        // into this instance.
        DaggerMyselfComponent.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(this))
                .build()
                .inject(this);
    }

    @OnClick({R.id.ll_geofence, R.id.ll_private_url, R.id.ll_app_list, R.id.ll_board, R.id.ll_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_geofence:
                startActivity(new Intent(getContext(), GeoFenceActivity.class));
                break;
            case R.id.ll_private_url:
                PrivateUrlSetting.open(getContext());
                break;
            case R.id.ll_app_list:
                startActivity(new Intent(getContext(), MyAppManageActivity.class));
                break;
            case R.id.ll_board:
                // The dialog is handed the presenter, whose attached MeView is this fragment.
                DialogManager.registerDevice(getActivity(), mePresenter);
                break;
            case R.id.ll_setting:
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on every resume, as MeActivity does, so the registration row follows the
        // server's state.
        mePresenter.getDeviceList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // MainActivity also calls onDestroy itself, possibly before the view was ever created.
        if (mePresenter != null) {
            mePresenter.detachView();
        }
    }

    @Override
    public void querySuccess(List<DeviceRes> deviceResList) {
        // Registered when some entry's asset id is this device's id; otherwise the row registers it.
        String id = DeviceIdUtil.getDeviceId(getContext());
        // True once this device is found in the server's list; a null or empty list leaves it
        // false, so the row invites registration.
        boolean flag = false;
        if (deviceResList != null) {
            for (DeviceRes deviceInfo : deviceResList) {
                // Entries without an asset are skipped rather than dereferenced.
                if (deviceInfo.asset != null && id.equals(deviceInfo.asset.id)) {
                    flag = true;
                    break;
                }
            }
        }
        // When the device is registered, the row stops taking taps so the registration dialog
        // cannot open again.
        llBoard.setDescText(flag ? "该设备已注册" : "点击注册");
        llBoard.setClickable(!flag);
    }

    /**
     * A failed query leaves the row in whatever state it already had.
     */
    @Override
    public void queryFail(String message) {
    }

    @Override
    public void registerSuccess() {
        // Sets the same row state that querySuccess sets for a registered device, without waiting
        // for the next onResume query.
        CustomToast.INSTANCE.showToast(getContext(), "注册成功");
        llBoard.setDescText("该设备已注册");
        llBoard.setClickable(false);
    }

    @Override
    public void registerFail(String message) {
        // The row stays clickable after a failure, so the user can tap it and try again.
        CustomToast.INSTANCE.showToast(getContext(), message);
    }
}
