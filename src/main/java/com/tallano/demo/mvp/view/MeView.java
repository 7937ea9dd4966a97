/*
 * Device query and registration callbacks, each failure carrying a message string.
 */
package com.tallano.demo.mvp.view;

import com.tallano.demo.bean.DeviceRes;

import java.util.List;

public interface MeView extends IView {

    void querySuccess(List<DeviceRes> deviceResList);

    void queryFail(String message);

    void registerSuccess();

    void registerFail(String message);
}
