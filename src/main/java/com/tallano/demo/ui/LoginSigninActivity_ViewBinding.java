/*
 * Binds LoginSigninActivity's view fields to the views with matching ids under a root view, and
 * routes clicks on four of them to onViewClicked. The constructor looks up each view and casts it
 * to the field's type. It also keeps the four clickable views so that unbind can detach their
 * listeners. unbind clears every field and listener and may run only once. Clicks pass through a
 * debouncing listener, so a second tap arriving before the debounce resets is dropped instead of
 * reaching onViewClicked again.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallano.demo.R;

public class LoginSigninActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released.
   */
  private LoginSigninActivity target;

  private View getSmsView;

  private View loginButtonView;

  private View goRegisterView;

  private View goResetpwdView;

  /**
   * Uses the window's decor view as the root, so the activity's layout must already be set.
   */
  public LoginSigninActivity_ViewBinding(LoginSigninActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginSigninActivity_ViewBinding(final LoginSigninActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edRegisterPhone = Utils.findRequiredViewAsType(source, R.id.ed_register_phone, "field 'edRegisterPhone'", EditText.class);
    target.edRegisterMsg = Utils.findRequiredViewAsType(source, R.id.ed_register_msg, "field 'edRegisterMsg'", EditText.class);
    // Each clickable view is found once, cast for its field, and kept in its own field so unbind
    // can remove the listener.
    view = Utils.findRequiredView(source, R.id.tv_register_get_sms, "field 'tvRegisterGetSms' and method 'onViewClicked'");
    target.tvRegisterGetSms = Utils.castView(view, R.id.tv_register_get_sms, "field 'tvRegisterGetSms'", TextView.class);
    getSmsView = view;
    // All four listeners forward to the same onViewClicked, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRegister = Utils.findRequiredViewAsType(source, R.id.ll_register, "field 'llRegister'", LinearLayout.class);
    target.edLoginPhone = Utils.findRequiredViewAsType(source, R.id.ed_login_phone, "field 'edLoginPhone'", EditText.class);
    target.edLoginPwd = Utils.findRequiredViewAsType(source, R.id.ed_login_pwd, "field 'edLoginPwd'", EditText.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.llPwd = Utils.findRequiredViewAsType(source, R.id.ll_pwd, "field 'llPwd'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edPwdPwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd_pwd, "field 'edPwdPwd'", EditText.class);
    target.edPwdAgain = Utils.findRequiredViewAsType(source, R.id.ed_pwd_again, "field 'edPwdAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.go_register, "field 'goRegister' and method 'onViewClicked'");
    target.goRegister = Utils.castView(view, R.id.go_register, "field 'goRegister'", TextView.class);
    goRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_resetpwd, "field 'goResetpwd' and method 'onViewClicked'");
    target.goResetpwd = Utils.castView(view, R.id.go_resetpwd, "field 'goResetpwd'", TextView.class);
    goResetpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSigninActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edRegisterPhone = null;
    target.edRegisterMsg = null;
    target.tvRegisterGetSms = null;
    target.llRegister = null;
    target.edLoginPhone = null;
    target.edLoginPwd = null;
    target.llLogin = null;
    target.llPwd = null;
    target.login = null;
    target.edPwdPwd = null;
    target.edPwdAgain = null;
    target.goRegister = null;
    target.goResetpwd = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    getSmsView.setOnClickListener(null);
    getSmsView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
    goRegisterView.setOnClickListener(null);
    goRegisterView = null;
    goResetpwdView.setOnClickListener(null);
    goResetpwdView = null;
  }
}
