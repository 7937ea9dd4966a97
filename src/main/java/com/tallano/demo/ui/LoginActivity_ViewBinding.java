/*
 * Finds LoginActivity's seven views in a root view, writes them to its fields, and sends clicks on
 * the login button, the password eye icon and the login-type text to onViewClicked. unbind clears
 * those fields, removes the three listeners and throws if it is called a second time.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallano.demo.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginClick;

  private View ivPwdCloseClick;

  private View tvLoginTypeClick;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view is the root, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserPwd = Utils.findRequiredViewAsType(source, R.id.et_user_pwd, "field 'etUserPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    // Each clickable view is kept here so unbind can remove its listener after the activity field
    // is gone.
    loginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pwd_close, "field 'ivPwdClose' and method 'onViewClicked'");
    target.ivPwdClose = Utils.castView(view, R.id.iv_pwd_close, "field 'ivPwdClose'", ImageView.class);
    ivPwdCloseClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_type, "field 'tvLoginType' and method 'onViewClicked'");
    target.tvLoginType = Utils.castView(view, R.id.tv_login_type, "field 'tvLoginType'", TextView.class);
    tvLoginTypeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox and the privacy text need no click binding; the activity wires their behaviour
    // itself in onCreate.
    target.cbPrivacy = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'cbPrivacy'", CheckBox.class);
    target.tvPrivacy = Utils.findRequiredViewAsType(source, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A null target means unbind already ran, and a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUserName = null;
    target.etUserPwd = null;
    target.tvLogin = null;
    target.ivPwdClose = null;
    target.tvLoginType = null;
    target.cbPrivacy = null;
    target.tvPrivacy = null;

    loginClick.setOnClickListener(null);
    loginClick = null;
    ivPwdCloseClick.setOnClickListener(null);
    ivPwdCloseClick = null;
    tvLoginTypeClick.setOnClickListener(null);
    tvLoginTypeClick = null;
  }
}
