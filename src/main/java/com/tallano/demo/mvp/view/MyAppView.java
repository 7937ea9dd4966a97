/*
 * Receives the app list on success, or an error message.
 */
package com.tallano.demo.mvp.view;

import com.tallano.demo.bean.AppInfo;

import java.util.List;

public interface MyAppView extends IView {

    void querySuccess(List<AppInfo> appInfoList);

    void queryFail(String message);
}
