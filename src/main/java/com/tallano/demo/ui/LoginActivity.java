/*
 * Login screen that collects a user name and password, requires the privacy checkbox to be ticked,
 * and passes the credentials to the injected presenter, which answers through loginSuccess or
 * loginFail. A toggle switches between the STAND and LDAP login types, and the current type's enum
 * name goes out with each login. On resume it either asks the presenter to check permissions or
 * shows the privacy dialog, depending on the stored agreement flag. On success it saves the user
 * and opens MyAppManageActivity for STAND accounts; any other account type loads a default app
 * from assets and opens MainActivity instead. Links in the privacy text open WebViewActivity
 * through ClickSpannable and this activity's onClick.
 */
package com.tallano.demo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.bean.AppInfo;
import com.tallano.demo.bean.Event;
import com.tallano.demo.bean.UserInfo;
import com.tallano.demo.common.LoginEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerLDAPLoginComponent;
import com.tallano.demo.dagger.module.LDAPModule;
import com.tallano.demo.mvp.presenter.LDAPLoginPresenter;
import com.tallano.demo.mvp.view.LDAPLoginView;
import com.tallano.demo.ui.base.BaseFullScreenActivity;
import com.tallano.demo.utils.ConvertUtils;
import com.tallano.demo.utils.DeviceIdUtil;
import com.tallano.demo.utils.EditTextUtils;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.DialogManager;
import com.tallano.location.MapsInitializer;
import com.tallano.location.toolkit.utils.Constants;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/** 新登录页面 */
public class LoginActivity extends BaseFullScreenActivity
    implements LDAPLoginView, View.OnClickListener {

  @BindView(R.id.et_user_name)
  EditText etUserName;

  @BindView(R.id.et_user_pwd)
  EditText etUserPwd;

  @BindView(R.id.tv_login)
  TextView tvLogin;

  @BindView(R.id.iv_pwd_close)
  ImageView ivPwdClose;

  @BindView(R.id.tv_login_type)
  TextView tvLoginType;

  @BindView(R.id.checkbox)
  CheckBox cbPrivacy;

  @BindView(R.id.tv_privacy)
  TextView tvPrivacy;

  /**
   * Filled by setActivityComponent; it must be set before onCreate calls attachView.
   */
  @Inject public LDAPLoginPresenter presenter;

  /**
   * Tracks whether the password is shown; every tap on the eye icon flips it.
   */
  private boolean isShowPwd = false;

  /**
   * Created when a login starts and dismissed by either login callback.
   */
  private ProgressDialog dialog;
  /**
   * Starts as STAND; the login-type toggle flips it between STAND and LDAP.
   */
  private LoginEnum mCurType = LoginEnum.STAND;
  /**
   * Mirrors the checkbox through its listener; checkParams reads this flag, not the view.
   */
  private boolean isCbPrivacy = false;

  /**
   * Starts the screen from any context with a plain explicit intent that carries no extras.
   */
  public static void open(Context packageContext) {
    Intent intent = new Intent();
    intent.setClass(packageContext, LoginActivity.class);
    packageContext.startActivity(intent);
  }

  @Override
  protected void attachBaseContext(Context newBase) {
    super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(newBase));
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_new);
    ButterKnife.bind(this);
    // ButterKnife.bind must run first so the views exist when the presenter calls back into this
    // view.
    presenter.attachView(this);
    // When the user has not agreed yet, the map SDK is told that its privacy notice was neither
    // shown nor accepted.
    if (!MapsInitializer.getPrivacyAgree(this)) {
      MapsInitializer.updatePrivacyShow(this, false, false);
    }
    cbPrivacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        isCbPrivacy = isChecked;
      }
    });

    SpannableStringBuilder spannable =
        new SpannableStringBuilder(getString(R.string.reminder_privacy));
    // The offsets are fixed character positions in reminder_privacy: characters 7 to 12 become the
    // agreement link and characters 13 to 19 the privacy link. Any change to that string's text
    // must keep them aligned.
    spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new ForegroundColorSpan(Color.BLUE), 13, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new ClickSpannable(this, "privacy"), 13, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new ClickSpannable(this, "agreement"), 7, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    // A fully transparent highlight hides the tap highlight on the links.
    tvPrivacy.setHighlightColor(Color.parseColor("#00000000"));
    // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links would
    // not respond.
    tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    tvPrivacy.setText(spannable);
  }

  @Override protected void onResume() {
    super.onResume();
    // Checked on every resume, so returning from the privacy dialog or from settings runs the
    // check again.
    if (Boolean.valueOf(MapsInitializer.getPrivacyAgree(this))){
      presenter.checkPermission();
    } else {
      DialogManager.showPrivacyDialog(this, presenter);
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // The device id is read after any permission result, whether or not the permission was
    // granted.
    MyApp.getAppContext().deviceId = DeviceIdUtil.getDeviceId(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void setActivityComponent(AppComponent appComponent) {
    DaggerLDAPLoginComponent.builder()
        .appComponent(appComponent)
        .lDAPModule(new LDAPModule(this))
        .build()
        .inject(this);
  }

  @OnClick({R.id.iv_pwd_close, R.id.tv_login, R.id.tv_login_type})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_pwd_close:
        // The icon and the input type are both derived from the new value, so the two stay in
        // step.
        isShowPwd = !isShowPwd;
        ivPwdClose.setImageResource(
            isShowPwd ? R.mipmap.ic_eye_open : R.mipmap.ic_eye_close);
        EditTextUtils.setPasswordVisibilityByType(etUserPwd, isShowPwd);
        break;
      case R.id.tv_login:
        String username = etUserName.getText().toString();
        String password = etUserPwd.getText().toString();
        // checkParams has already shown a toast when it fails, so the method simply returns.
        if (!checkParams(username, password)) {
          return;
        }
        // The dialog is indeterminate and cannot be cancelled, so it stays up until loginSuccess
        // or loginFail dismisses it.
        dialog = ProgressDialog.show(this, null, getString(R.string.logining), true, false);
        // The type goes out as its enum name, for example "LDAP" after one toggle.
        presenter.login(mCurType.name(), username, password);
        break;
      case R.id.tv_login_type:
        // The label always offers the other type: in LDAP mode it shows the common login text, and
        // in STAND mode it shows the LDAP login text.
        switch (mCurType) {
          case STAND:
            mCurType = LoginEnum.LDAP;
            tvLoginType.setText(getString(R.string.common_login));
            etUserName.setHint(getString(R.string.ldap_user_name));
            break;

          case LDAP:
            mCurType = LoginEnum.STAND;
            tvLoginType.setText(getString(R.string.ldap_login));
            etUserName.setHint(getString(R.string.input_user_name));
            break;
        }
        break;
    }
  }

  @Override
  public void loginSuccess(UserInfo userInfo) {
    dialog.dismiss();
    CustomToast.INSTANCE.showToast(this, getString(R.string.login_success));
    Intent intent = new Intent();
    MyApp.getAppContext().userId = userInfo.userId;
    Constants.IS_AMAP_ON = SharedPreferencesUtils.getIsCompareMode();
    // The account type returned by the server decides the next screen, not the mode chosen on this
    // screen.
    if (LoginEnum.STAND.name().equals(userInfo.accountType)) {
      intent.setClass(this, MyAppManageActivity.class);
      intent.putExtra("FROM_TYPE", 1);

    } else {
      loadAppData();
      // Location restarts under the default app's key, as MyAppManageActivity restarts it.
      EventBus.getDefault().post(new Event("stop"));
      EventBus.getDefault().post(new Event("first_start_location"));
      intent.setClass(this, MainActivity.class);
    }
    // The user info is saved before the next screen starts.
    SharedPreferencesUtils.setUserInfo(this, userInfo);
    startActivity(intent);
    finish();
  }

  /**
   * Reads the list in the default_app_info.json asset and makes its first entry the current app,
   * stamped with the logged-in user id and stored as the last app. Any failure is only printed,
   * including a missing file, bad JSON or an empty list, and then mCurAppInfo keeps its previous
   * value.
   */
  private void loadAppData() {
    InputStream inputStream = null;
    try {
      inputStream = getAssets().open("default_app_info.json");
      String content = ConvertUtils.toString(inputStream);
      List<AppInfo> infoList =
          new Gson().fromJson(content, new TypeToken<List<AppInfo>>() {}.getType());
      MyApp.getAppContext().mCurAppInfo = infoList.get(0);
      // Relies on loginSuccess having set userId before calling this method.
      MyApp.getAppContext().mCurAppInfo.userId = MyApp.getAppContext().userId;
      SharedPreferencesUtils.setLastApp(this, MyApp.getAppContext().mCurAppInfo);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void loginFail(String error) {
    dialog.dismiss();
    CustomToast.INSTANCE.showToast(this, error);
  }

  /**
   * Checks run in order (user name, password, privacy box) and only the first failure shows a
   * toast. TextUtils.isEmpty is true for null or zero length, so a name made only of spaces
   * passes.
   */
  boolean checkParams(String username, String password) {
    if (TextUtils.isEmpty(username)) {
      CustomToast.INSTANCE.showToast(this, getString(R.string.username_cant_be_null));
      return false;
    }

    if (TextUtils.isEmpty(password)) {
      CustomToast.INSTANCE.showToast(this, getString(R.string.pwd_cant_be_null));
      return false;
    }

    if (!isCbPrivacy) {
      CustomToast.INSTANCE.showToast(this, "请先阅读并同意协议");
      return false;
    }

    return true;
  }

  /**
   * The view's tag is set by ClickSpannable just before this call, so it holds "agreement" or
   * "privacy" and is passed as the page type.
   */
  @Override public void onClick(View v) {
    WebViewActivity.open(this, (String) v.getTag());
  }

  /**
   * Clickable span that writes its type into the tapped view's tag and then forwards the tap to a
   * shared click listener.
   */
  private class ClickSpannable extends ClickableSpan implements View.OnClickListener {
    private View.OnClickListener onClickListener;
    private String type;

    public ClickSpannable(View.OnClickListener onClickListener, String type) {
      this.onClickListener = onClickListener;
      this.type = type;
    }

    @Override public void onClick(View widget) {
      // The tag must be set before forwarding, because the listener reads the type from it.
      widget.setTag(type);
      onClickListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      // Draws the link blue with no underline, matching the colour spans set in onCreate.
      ds.setUnderlineText(false);
      ds.setColor(Color.BLUE);
    }
  }
}
