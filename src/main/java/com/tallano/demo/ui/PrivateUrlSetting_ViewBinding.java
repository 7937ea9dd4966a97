/*
 * ButterKnife binding for PrivateUrlSetting: it finds the confirm, URL, switch, spinner and input
 * views in the given root and assigns them to the activity's fields. It routes confirm clicks to
 * onViewClicked. unbind clears all of these and detaches the listener, throwing if called twice.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.tallano.demo.R;

public class PrivateUrlSetting_ViewBinding implements Unbinder {
  private PrivateUrlSetting target;

  /**
   * Holds the confirm view only so unbind can clear its click listener.
   */
  private View view7f090262;

  @UiThread
  public PrivateUrlSetting_ViewBinding(PrivateUrlSetting target) {
    // Uses the window's decor view as the lookup root, so the content view must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrivateUrlSetting_ViewBinding(final PrivateUrlSetting target, View source) {
    this.target = target;

    View view;
    // Confirm is looked up as a plain View first, because both the field and the click handler
    // need it, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f090262 = view;
    // The debouncing listener ignores quick repeated taps, so confirm cannot restart the location
    // client twice from one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUrl = Utils.findRequiredViewAsType(source, R.id.tv_url, "field 'tvUrl'", TextView.class);
    target.tvSet = Utils.findRequiredViewAsType(source, R.id.tv_set, "field 'tvSet'", TextView.class);
    // Each findRequiredViewAsType throws when the id is absent or the type differs, so a layout
    // change that drops one of these views fails at bind time.
    target.switchReset = Utils.findRequiredViewAsType(source, R.id.switch_reset, "field 'switchReset'", SwitchView.class);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.etIpAddress = Utils.findRequiredViewAsType(source, R.id.et_ip_address, "field 'etIpAddress'", EditText.class);
    target.etSocket = Utils.findRequiredViewAsType(source, R.id.et_socket, "field 'etSocket'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateUrlSetting target = this.target;
    // Guards against a second unbind after target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvConfirm = null;
    target.tvUrl = null;
    target.tvSet = null;
    target.switchReset = null;
    target.spinner = null;
    target.etIpAddress = null;
    target.etSocket = null;

    // Detaching the listener removes the last reference from the view back to the activity.
    view7f090262.setOnClickListener(null);
    view7f090262 = null;
  }
}
