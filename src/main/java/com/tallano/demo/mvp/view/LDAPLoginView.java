/*
 * Login view contract: success delivers the UserInfo, failure a message.
 */
package com.tallano.demo.mvp.view;

import com.tallano.demo.bean.UserInfo;

/**
 * 登录接口
 */
public interface LDAPLoginView extends IView {

    void loginSuccess(UserInfo userInfo);

    void loginFail(String message);
}
