/*
 * Binds the settings screen's views into a SettingActivity and routes its clicks. The constructor
 * looks up each required view by id under the source view, casts it to the field's declared type
 * and stores it on the target. Five rows and the logout text also get a DebouncingOnClickListener
 * that forwards to target.onViewClicked, so that single handler must tell clicks apart by the view
 * it receives. The clickable views are kept in this object's fields so that unbind, which can run
 * only once, can null the target's fields and detach every listener.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.tallano.demo.R;
import com.tallano.demo.widget.CommonLinearLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as released, which is why a second
   * unbind call throws.
   */
  private SettingActivity target;

  /**
   * Each View field keeps one clicked view only so unbind can remove its listener; the logout view
   * is held only here and not on the target.
   */
  private View view2131296546;

  private View view2131296576;

  private View view2131296535;

  private View view2131296545;

  private View view2131296574;

  private View view2131296613;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error message.
    view = Utils.findRequiredView(source, R.id.ll_switch_map, "field 'llSwitchMap' and method 'onViewClicked'");
    target.llSwitchMap = Utils.castView(view, R.id.ll_switch_map, "field 'llSwitchMap'", CommonLinearLayout.class);
    view2131296546 = view;
    // The debouncing listener filters rapid repeated taps before doClick runs, so onViewClicked is
    // not hit several times by one quick burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_switch_lang, "field 'llSwitchLang' and method 'onViewClicked'");
    target.llSwitchLang = Utils.castView(view, R.id.ll_switch_lang, "field 'llSwitchLang'", CommonLinearLayout.class);
    view2131296576 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_map_cache, "field 'llMapCache' and method 'onViewClicked'");
    target.llMapCache = Utils.castView(view, R.id.ll_map_cache, "field 'llMapCache'", CommonLinearLayout.class);
    view2131296535 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_check_update, "field 'llCheckUpdate' and method 'onViewClicked'");
    target.llCheckUpdate = Utils.castView(view, R.id.ll_check_update, "field 'llCheckUpdate'", CommonLinearLayout.class);
    view2131296545 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rtt_setting, "field 'llRttSetting' and method 'onViewClicked'");
    target.llRttSetting = Utils.castView(view, R.id.ll_rtt_setting, "field 'llRttSetting'", CommonLinearLayout.class);
    view2131296574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The switch rows and switches are bound as fields only, with no listener here, so
    // SettingActivity must attach their behaviour itself.
    target.rlSwitchDebug = Utils.findRequiredViewAsType(source, R.id.rl_switch_debug, "field 'rlSwitchDebug'", RelativeLayout.class);
    target.switchDebug = Utils.findRequiredViewAsType(source, R.id.switch_debug, "field 'switchDebug'", SwitchView.class);
    target.rlSwitchLearn = Utils.findRequiredViewAsType(source, R.id.rl_switch_learn, "field 'rlSwitchLearn'", RelativeLayout.class);
    target.switchLearnMode = Utils.findRequiredViewAsType(source, R.id.switch_learn, "field 'switchLearnMode'", SwitchView.class);
    target.rlSwitchCompareMode = Utils.findRequiredViewAsType(source, R.id.rl_switch_ALocation, "field 'rlSwitchCompareMode'", RelativeLayout.class);
    target.switchCompare = Utils.findRequiredViewAsType(source, R.id.switch_ALocation, "field 'switchCompare'", SwitchView.class);
    // The logout text gets a click handler but no target field, so the activity can react to it
    // without holding the view.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    view2131296613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against double unbinding, which would otherwise call setOnClickListener on
    // already-nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSwitchMap = null;
    target.llSwitchLang = null;
    target.llMapCache = null;
    target.llCheckUpdate = null;
    target.llRttSetting = null;
    target.rlSwitchDebug = null;
    target.switchDebug = null;
    target.rlSwitchLearn = null;
    target.switchLearnMode = null;
    target.rlSwitchCompareMode = null;
    target.switchCompare = null;

    // Detaching the listeners drops each view's reference to the target, so the views no longer
    // reach the activity after unbind.
    view2131296546.setOnClickListener(null);
    view2131296546 = null;
    view2131296576.setOnClickListener(null);
    view2131296576 = null;
    view2131296535.setOnClickListener(null);
    view2131296535 = null;
    view2131296545.setOnClickListener(null);
    view2131296545 = null;
    view2131296574.setOnClickListener(null);
    view2131296574 = null;
    view2131296613.setOnClickListener(null);
    view2131296613 = null;
  }
}
