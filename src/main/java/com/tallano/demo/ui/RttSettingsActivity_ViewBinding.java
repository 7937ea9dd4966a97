/*
 * ButterKnife binding for RttSettingsActivity: the constructor finds the RTT switch, its container
 * layout and the floor spinner in the given root and assigns them to the activity's fields. unbind
 * sets the fields back to null. No click listeners are bound here, because the switch and spinner
 * receive listeners in the activity's own code.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.tallano.demo.R;

public class RttSettingsActivity_ViewBinding implements Unbinder {
  private RttSettingsActivity target;

  @UiThread
  public RttSettingsActivity_ViewBinding(RttSettingsActivity target) {
    // Binds against the decor view, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RttSettingsActivity_ViewBinding(RttSettingsActivity target, View source) {
    this.target = target;

    // Throws if any of the three ids is missing or has a different view type.
    target.switchRtt = Utils.findRequiredViewAsType(source, R.id.switch_rtt, "field 'switchRtt'", SwitchView.class);
    target.rlSwitchRtt = Utils.findRequiredViewAsType(source, R.id.rl_switch_rtt, "field 'rlSwitchRtt'", RelativeLayout.class);
    target.spinnerFloor = Utils.findRequiredViewAsType(source, R.id.spinner_floor, "field 'spinnerFloor'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RttSettingsActivity target = this.target;
    // A second unbind throws, because target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchRtt = null;
    target.rlSwitchRtt = null;
    target.spinnerFloor = null;
  }
}
