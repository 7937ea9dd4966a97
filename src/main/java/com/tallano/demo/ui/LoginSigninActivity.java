/*
 * Drives five phone-account screens from one activity: login, registration by phone and SMS code,
 * password setup, and the two steps of a password reset. The mode comes from the KEY_TYPE extra.
 * onCreate reads the mode and shows one of three input panels. onViewClicked validates the fields
 * locally, then either starts another instance of this activity in the next mode or hands the
 * request to the injected presenter. The presenter answers through the LoginView callbacks, which
 * dismiss the shared progress dialog and navigate. A two-step flow is closed from its second
 * screen by posting a "finish_register" event, which the first-step instance, still registered on
 * EventBus, reacts to.
 */
package com.tallano.demo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.tallano.demo.R;
import com.tallano.demo.bean.Event;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerLoginComponent;
import com.tallano.demo.dagger.module.LoginModule;
import com.tallano.demo.mvp.presenter.LoginPresenter;
import com.tallano.demo.mvp.view.LoginView;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.utils.PhoneNumUtil;
import com.tallano.demo.utils.Rx;
import com.tallano.demo.widget.CustomToast;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginSigninActivity extends BaseWhiteTitleActivity implements LoginView {

    /**
     * Screen modes passed in KEY_TYPE; onCreate, setTitle and onViewClicked each switch on them,
     * so a new mode needs a case in all three.
     */
    public static final int TYPE_LOGIN = 1;
    public static final int TYPE_REGISTER_ACCOUNT = 2;
    public static final int TYPE_REGISTER_PASSWORD = 3;
    public static final int TYPE_RESET_PWD_ACCOUNT = 4;
    public static final int TYPE_RESET_PWD_PASSWORD = 5;

    /**
     * Intent extra keys; the two password modes read KEY_ACCOUNT and KEY_AUTH_CODE, which the
     * account step fills from its phone and SMS-code fields.
     */
    public static final String KEY_TYPE = "KEY_TYPE";
    public static final String KEY_ACCOUNT = "KEY_ACCOUNT";
    public static final String KEY_AUTH_CODE = "KEY_AUTH_CODE";

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ed_register_phone)
    EditText edRegisterPhone;
    @BindView(R.id.ed_register_msg)
    EditText edRegisterMsg;
    @BindView(R.id.tv_register_get_sms)
    TextView tvRegisterGetSms;
    @BindView(R.id.ll_register)
    LinearLayout llRegister;
    @BindView(R.id.ed_login_phone)
    EditText edLoginPhone;
    @BindView(R.id.ed_login_pwd)
    EditText edLoginPwd;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.ll_pwd)
    LinearLayout llPwd;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.ed_pwd_pwd)
    EditText edPwdPwd;
    @BindView(R.id.ed_pwd_again)
    EditText edPwdAgain;
    @BindView(R.id.go_register)
    TextView goRegister;
    @BindView(R.id.go_resetpwd)
    TextView goResetpwd;

    /**
     * Mode read once in onCreate; it is 0 if the extra is missing, and 0 matches no case in any of
     * the switches.
     */
    private int currentType;
    /**
     * Progress dialog shown before each login, register or reset request and dismissed by the
     * matching callback; it is created not cancelable, so the back key cannot close it and the
     * presenter callback is what ends it.
     */
    private ProgressDialog dialog;
    @Inject
    public LoginPresenter presenter;
    /**
     * Read from the intent only in the two password modes and passed unchanged to register or
     * resetPwd; null in every other mode.
     */
    private String authCode;
    private String account;


    /**
     * Opens the login mode; with FLAG_ACTIVITY_CLEAR_TOP, if an instance of this activity is
     * already in the task, Android closes the activities above it instead of stacking another copy
     * on top.
     */
    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginSigninActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(KEY_TYPE, TYPE_LOGIN);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent =  getIntent();
        // Stays registered until onDestroy, so an earlier step remains reachable by the
        // finish_register event while a later step is on top of it.
        EventBus.getDefault().register(this);

        // The mode is stored before super.onCreate so that any base-class hook called during it,
        // such as setTitle or setContainerView, already sees the requested mode.
        currentType = intent.getIntExtra(KEY_TYPE, 0);
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate: the binder looks views up from the window's decor view, so
        // the layout has to be in the window already, and a missing required id makes binding
        // fail.
        ButterKnife.bind(this);
        // Presenter callbacks use bound views such as tvRegisterGetSms, so the view is attached
        // only after binding.
        presenter.attachView(this);

        // Each mode shows exactly one of llLogin, llPwd and llRegister; both account steps share
        // llRegister and both password steps share llPwd. An unknown mode leaves the layout's own
        // visibilities untouched.
        switch (currentType) {
            case TYPE_LOGIN: //进入登陆界面
                llLogin.setVisibility(View.VISIBLE);
                llPwd.setVisibility(View.GONE);
                llRegister.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.login));
                login.setText(getString(R.string.login));
                goRegister.setText(getString(R.string.no_account_to_register));

                goRegister.setVisibility(View.VISIBLE);
                goResetpwd.setVisibility(View.VISIBLE);
                break;
            case TYPE_REGISTER_ACCOUNT: //进入注册界面
                llLogin.setVisibility(View.GONE);
                llPwd.setVisibility(View.GONE);
                llRegister.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.register));
                login.setText(getString(R.string.next));
                goRegister.setText(getString(R.string.already_has_account_go_login));

                goRegister.setVisibility(View.VISIBLE);
                goResetpwd.setVisibility(View.VISIBLE);
                break;
            case TYPE_REGISTER_PASSWORD: //进入输入密码界面
                authCode = intent.getStringExtra(KEY_AUTH_CODE);
                account = intent.getStringExtra((KEY_ACCOUNT));
                llLogin.setVisibility(View.GONE);
                llPwd.setVisibility(View.VISIBLE);
                llRegister.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.setting_a_password));
                login.setText(getString(R.string.finish));

                goRegister.setVisibility(View.GONE);
                goResetpwd.setVisibility(View.GONE);
                break;
            case TYPE_RESET_PWD_ACCOUNT:  //重置密码
                llLogin.setVisibility(View.GONE);
                llPwd.setVisibility(View.GONE);
                llRegister.setVisibility(View.VISIBLE);
                tvTitle.setText(getString(R.string.reset_password));
                login.setText(getString(R.string.next));
                // The link text is set, but the link is hidden just below in this mode.
                goRegister.setText(getString(R.string.already_has_account_go_login));

                goRegister.setVisibility(View.GONE);
                goResetpwd.setVisibility(View.GONE);
                break;
            case TYPE_RESET_PWD_PASSWORD:  //重置密码设置密码
                authCode = intent.getStringExtra(KEY_AUTH_CODE);
                account = intent.getStringExtra((KEY_ACCOUNT));
                llLogin.setVisibility(View.GONE);
                llPwd.setVisibility(View.VISIBLE);
                llRegister.setVisibility(View.GONE);
                tvTitle.setText(getString(R.string.set_new_password));
                login.setText(getString(R.string.finish));

                goRegister.setVisibility(View.GONE);
                goResetpwd.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_login, null);
    }

    /**
     * Falls back to the login title for any mode outside the five, for example 0 when KEY_TYPE was
     * missing. For the register mode this string differs from the one onCreate puts in tvTitle.
     */
    @Override
    protected String setTitle() {
        switch (currentType) {
            case TYPE_LOGIN:
                return getString(R.string.login);
            case TYPE_REGISTER_ACCOUNT:
                return getString(R.string.register_knowu);
            case TYPE_REGISTER_PASSWORD:
                return getString(R.string.setting_a_password);
            case TYPE_RESET_PWD_ACCOUNT:
            case TYPE_RESET_PWD_PASSWORD:
                return getString(R.string.reset_password);
        }
        return getString(R.string.login);
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }

    @Override
    protected int setBackVisible() {
        return View.GONE;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected void onRightBtnClick() {

    }

    /**
     * Builds the login component on top of the app component and injects the presenter field;
     * LoginModule is given this activity.
     */
    @Override
    protected void setActivityComponent(AppComponent appComponent) {
        DaggerLoginComponent
                .builder()
                .appComponent(appComponent)
                .loginModule(new LoginModule(this))
                .build()
                .inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        checkLang();
    }

    /**
     * Reapplies hint and label texts from resources on every resume. During an SMS countdown this
     * briefly puts the default button text back until the next tick overwrites it.
     */
    private void checkLang() {
        edLoginPwd.setHint(R.string.plz_input_pwd);
        edLoginPhone.setHint(R.string.plz_input_number);
        edRegisterPhone.setHint(R.string.plz_input_number);
        edRegisterMsg.setHint(R.string.plz_input_sms_code);
        tvRegisterGetSms.setText(R.string.get_sms_code);
        goResetpwd.setText(R.string.forget_pwd);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with attachView and register in onCreate, so neither the presenter nor EventBus
        // keeps calling into the destroyed activity.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tv_register_get_sms, R.id.login, R.id.go_register, R.id.go_resetpwd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register_get_sms:
                // Skips the send while a countdown is running; sendSmsSuccess also makes the
                // button unclickable.
                if(!isSendingSmsUsable) {
                    return;
                }
                String phoneStr = edRegisterPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phoneStr)) {
                    CustomToast.INSTANCE.showToast(this, getString(R.string.username_cant_be_null));
                    return;
                } else if (!PhoneNumUtil.checkPhone(phoneStr)) {
                    CustomToast.INSTANCE.showToast(this, getString(R.string.plz_input_valid_number));
                    return;
                }
                // The presenter gets a different numeric kind per flow: 1 in registration and 3 in
                // reset. In any other mode nothing is sent.
                switch (currentType){
                    case TYPE_REGISTER_ACCOUNT:
                        presenter.sendSms(phoneStr,1);
                        break;
                    case TYPE_RESET_PWD_ACCOUNT:
                        presenter.sendSms(phoneStr,3);
                        break;
                }
                break;

            case R.id.login:
                //登录
                switch (currentType) {
                    // Trims both fields and checks the phone format, then shows the dialog and
                    // calls loginPhone; the result comes back in loginSuccess or loginFail.
                    case TYPE_LOGIN:
                        phoneStr = edLoginPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneStr)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.number_cant_be_null));
                            return;
                        } else if (!PhoneNumUtil.checkPhone(phoneStr)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.plz_input_valid_number));
                            return;
                        }
                        String pwd = edLoginPwd.getText().toString().trim();
                        if (TextUtils.isEmpty(pwd)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.pwd_cant_be_null));
                            return;
                        }
                        dialog = ProgressDialog.show(this, null, getString(R.string.logining), true, false);
                        presenter.loginPhone(phoneStr, pwd);
                        break;
                    // The SMS code is checked only for presence here. It travels with the phone
                    // number to a new password-mode instance, and this screen stays open beneath
                    // it to receive finish_register later.
                    case TYPE_REGISTER_ACCOUNT:
                        phoneStr = edRegisterPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneStr)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.number_cant_be_null));
                            return;
                        } else if (!PhoneNumUtil.checkPhone(phoneStr)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.plz_input_valid_number));
                            return;
                        }
                        String code = edRegisterMsg.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.verify_code_cant_be_null));
                            return;
                        }
                        startActivity(new Intent(this, LoginSigninActivity.class)
                        .putExtra(KEY_TYPE,TYPE_REGISTER_PASSWORD)
                        .putExtra(KEY_ACCOUNT,phoneStr)
                        .putExtra(KEY_AUTH_CODE,code));
                        break;
                    // Same checks as registration, but the next screen is the reset password mode.
                    case TYPE_RESET_PWD_ACCOUNT:
                        phoneStr = edRegisterPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phoneStr)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.number_cant_be_null));
                            return;
                        } else if (!PhoneNumUtil.checkPhone(phoneStr)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.plz_input_valid_number));
                            return;
                        }
                        code = edRegisterMsg.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.verify_code_cant_be_null));
                            return;
                        }
                        startActivity(new Intent(this, LoginSigninActivity.class)
                                .putExtra(KEY_TYPE,TYPE_RESET_PWD_PASSWORD)
                                .putExtra(KEY_ACCOUNT,phoneStr)
                                .putExtra(KEY_AUTH_CODE,code));
                        break;
                    // Checks in this order: both fields present, then both equal, then a length of
                    // 6 to 16 characters after trimming. For example, "abc12" fails with length 5,
                    // and a 17-character entry also fails; each failure shows its own toast and
                    // stops.
                    case TYPE_REGISTER_PASSWORD:
                        pwd = edPwdPwd.getText().toString().trim();
                        if (TextUtils.isEmpty(pwd)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.pwd_cant_be_null));
                            return;
                        }
                        String pwdConfirm = edPwdAgain.getText().toString().trim();
                        if (TextUtils.isEmpty(pwdConfirm)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.pwd_cant_be_null));
                            return;
                        }
                        if (!pwdConfirm.equals(pwd)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.password_must_be_same));
                            return;
                        }
                        if (pwd.length() > 16 || pwd.length() < 6) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.password_not_valid));
                            return;
                        }

                        dialog = ProgressDialog.show(this, null, getString(R.string.registing), true, false);
                        // pwdConfirm equals pwd at this point, so the value sent is the checked
                        // password.
                        presenter.register(account, pwdConfirm, authCode);
                        break;
                    // Same checks as the register password mode, ending in resetPwd with the
                    // account and code taken from the intent.
                    case TYPE_RESET_PWD_PASSWORD:
                        pwd = edPwdPwd.getText().toString().trim();
                        if (TextUtils.isEmpty(pwd)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.pwd_cant_be_null));
                            return;
                        }
                        pwdConfirm = edPwdAgain.getText().toString().trim();
                        if (TextUtils.isEmpty(pwdConfirm)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.pwd_cant_be_null));
                            return;
                        }
                        if (!pwd.equals(pwdConfirm)) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.password_must_be_same));
                            return;
                        }
                        if (pwd.length() > 16 || pwd.length() < 6) {
                            CustomToast.INSTANCE.showToast(this, getString(R.string.password_not_valid));
                            return;
                        }
                        dialog = ProgressDialog.show(this, null, getString(R.string.resetting), true, false);
                        presenter.resetPwd(account, pwd, authCode);
                        break;
                }
                break;
            // Switches between login and register-account by replacing this screen, so the two
            // never stack; other modes ignore the click.
            case R.id.go_register:
                switch (currentType) {
                    case TYPE_LOGIN:
                        startActivity(new Intent(this, LoginSigninActivity.class).putExtra(KEY_TYPE, TYPE_REGISTER_ACCOUNT));
                        finish();
                        break;
                    case TYPE_REGISTER_ACCOUNT:
                        startActivity(new Intent(this, LoginSigninActivity.class).putExtra(KEY_TYPE, TYPE_LOGIN));
                        finish();
                        break;
                }
                break;
            case R.id.go_resetpwd: //忘记密码
                    // This screen is not finished, so the login or register screen stays below the
                    // reset flow.
                    startActivity(new Intent(this, LoginSigninActivity.class).putExtra(KEY_TYPE,TYPE_RESET_PWD_ACCOUNT));
                break;
        }
    }


    @Override
    public void loginSuccess() {
        // dialog was set by the login click; every request callback below dismisses it before
        // showing a message or navigating.
        dialog.dismiss();
        CustomToast.INSTANCE.showToast(this,getString( R.string.login_success));
        startActivity(new Intent(this, HomeMapActivity.class));
        finish();
    }

    /**
     * The screen stays open with its fields filled, so the user can correct them and retry.
     */
    @Override
    public void loginFail(String msg) {
        dialog.dismiss();
        CustomToast.INSTANCE.showToast(this,getString( R.string.login_fail) + ":" + msg);

    }

    @Override
    public void registerFail(String msg) {
        dialog.dismiss();
        CustomToast.INSTANCE.showToast(this, getString(R.string.register_fail)  + ":" + msg);
    }

    /**
     * Posting finish_register before finishing lets the account-step instance below react; this
     * instance, being in a password mode, ignores the event itself.
     */
    @Override
    public void registerSuccess() {
        dialog.dismiss();
        EventBus.getDefault().post(new Event("finish_register"));
        CustomToast.INSTANCE.showToast(this, getString(R.string.register_success));
        finish();
    }

    /**
     * Only closes the progress dialog; no message or navigation follows.
     */
    @Override
    public void setPwdSuccess() {
        dialog.dismiss();
    }

    @Override
    public void setPwdFail(String reason) {
        dialog.dismiss();
    }

    /**
     * False from a successful SMS send until the countdown handler sees 0.
     */
    private boolean isSendingSmsUsable = true;
    @Override
    public void sendSmsFail(String msg) {
        CustomToast.INSTANCE.showToast(this, msg);
    }

    /**
     * Locks the SMS button only after the presenter reports success, so a failed send can be
     * retried at once.
     */
    @Override
    public void sendSmsSuccess() {
        isSendingSmsUsable = false;
        tvRegisterGetSms.setBackgroundResource(R.drawable.login_btn_login_click);
        tvRegisterGetSms.setClickable(false);
        // Each emitted value is shown with an "s" suffix, for example 42 as "42s"; a 0 restores
        // the background, text and clickability. AutoDispose ends the subscription at the
        // lifecycle event matching the one where it was subscribed, so ticks stop updating views
        // once the activity winds down.
        Rx.countdown(60)
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(integer -> {
                    tvRegisterGetSms.setText(String.valueOf(integer) + "s");
                    if (integer == 0) {
                        isSendingSmsUsable = true;
                        tvRegisterGetSms.setBackgroundResource(R.drawable.login_btn_login);
                        tvRegisterGetSms.setText(getString(R.string.get_sms_code));
                        tvRegisterGetSms.setClickable(true);
                    }
                });
    }

    @Override
    public void resetPwdFail(String msg) {
        dialog.dismiss();
        CustomToast.INSTANCE.showToast(this, getString(R.string.change_pwd_fail) + ":" + msg);
    }

    /**
     * Mirrors registerSuccess: the reset-account instance below receives finish_register and
     * reopens login.
     */
    @Override
    public void resetPwdSuccess() {
        dialog.dismiss();
        EventBus.getDefault().post(new Event("finish_register"));
        CustomToast.INSTANCE.showToast(this, getString(R.string.change_pwd_success));
        finish();
    }

    /**
     * Runs on the main thread because the handler starts activities. Only account-step instances
     * act on the event: registration continues to HomeMapActivity, while reset reopens login, and
     * both then finish themselves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        switch (event.msg) {
            case "finish_register":
                if(currentType == TYPE_REGISTER_ACCOUNT) {
                    startActivity(new Intent(LoginSigninActivity.this, HomeMapActivity.class));
                    finish();
                } else if(currentType == TYPE_RESET_PWD_ACCOUNT) {
                    open(LoginSigninActivity.this);
                    finish();
                }
                break;
        }
    }

}
