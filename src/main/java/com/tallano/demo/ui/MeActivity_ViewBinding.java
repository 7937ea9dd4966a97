/*
 * Wires MeActivity's view fields to views found by id under a root view, and sends clicks on nine
 * of those views to the activity's single onViewClicked method. The constructor looks up each
 * required view, casts it to the field's type and attaches a debouncing click listener where a
 * handler is bound. It keeps each clickable view in a private reference so unbind can detach its
 * listener later. Call unbind once, after construction: it clears every field and listener, and a
 * second call throws.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ch.ielse.view.SwitchView;

import com.tallano.demo.R;

public class MeActivity_ViewBinding implements Unbinder {
  private MeActivity target;

  /**
   * Clickable views are kept here only so unbind can remove their listeners; ivBack and the other
   * fields belong to the activity and are nulled separately.
   */
  private View backViewRef;
  private View switchMapViewRef;
  private View switchLanguageViewRef;
  private View mapClearViewRef;
  private View checkUpdateViewRef;
  private View geoSettingViewRef;
  private View addressSettingViewRef;
  private View bindViewRef;
  private View logoutViewRef;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the window; the
   * content view must already be set or the required lookups fail.
   */
  public MeActivity_ViewBinding(MeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeActivity_ViewBinding(final MeActivity target, View source) {
    this.target = target;

    View view;
    // Bound as a plain field with no click handler, like the other findRequiredViewAsType lookups
    // below.
    target.rlTopView = Utils.findRequiredViewAsType(source, R.id.rl_top_view, "field 'rlTopView'", RelativeLayout.class);
    // The description names both the field and the method so that a missing id gives an error
    // message that points at both bindings.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backViewRef = view;
    // A debouncing listener drops a second click that arrives before it resets, so a fast double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to this one method with the clicked view, so the activity has to
        // tell the sources apart, for example by view id.
        target.onViewClicked(p0);
      }
    });
    target.ivMe = Utils.findRequiredViewAsType(source, R.id.me_icon, "field 'ivMe'", ImageView.class);
    target.tvMe = Utils.findRequiredViewAsType(source, R.id.me_id, "field 'tvMe'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_switch_map, "field 'rlSwitchMap' and method 'onViewClicked'");
    target.rlSwitchMap = Utils.castView(view, R.id.rl_switch_map, "field 'rlSwitchMap'", RelativeLayout.class);
    switchMapViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_switch_language, "field 'rlSwitchLanguage' and method 'onViewClicked'");
    target.rlSwitchLanguage = Utils.castView(view, R.id.rl_switch_language, "field 'rlSwitchLanguage'", RelativeLayout.class);
    switchLanguageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.map_clear, "field 'rlMapClear' and method 'onViewClicked'");
    target.rlMapClear = Utils.castView(view, R.id.map_clear, "field 'rlMapClear'", RelativeLayout.class);
    mapClearViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'rlCheckUpdate' and method 'onViewClicked'");
    target.rlCheckUpdate = Utils.castView(view, R.id.rl_check_update, "field 'rlCheckUpdate'", RelativeLayout.class);
    checkUpdateViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six views (version text, red dot, three switch rows and their switches) are bound
    // without click handlers; any listeners they need must be set by the activity.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.redDot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'redDot'", ImageView.class);
    target.rlSwitchSence = Utils.findRequiredViewAsType(source, R.id.rl_switch_scenes, "field 'rlSwitchSence'", RelativeLayout.class);
    target.switchScenes = Utils.findRequiredViewAsType(source, R.id.switch_scenes, "field 'switchScenes'", SwitchView.class);
    target.rlSwitchDebug = Utils.findRequiredViewAsType(source, R.id.rl_switch_debug, "field 'rlSwitchDebug'", RelativeLayout.class);
    target.switchDebug = Utils.findRequiredViewAsType(source, R.id.switch_debug, "field 'switchDebug'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.geofence_settings, "field 'rlGeoSetting' and method 'onViewClicked'");
    target.rlGeoSetting = Utils.castView(view, R.id.geofence_settings, "field 'rlGeoSetting'", RelativeLayout.class);
    geoSettingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_address_setting, "field 'rlAddressSetting' and method 'onViewClicked'");
    target.rlAddressSetting = Utils.castView(view, R.id.rl_address_setting, "field 'rlAddressSetting'", RelativeLayout.class);
    addressSettingViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlHeatSet = Utils.findRequiredViewAsType(source, R.id.rl_heat_set, "field 'rlHeatSet'", RelativeLayout.class);
    target.switchHeatMap = Utils.findRequiredViewAsType(source, R.id.switch_heat_map, "field 'switchHeatMap'", SwitchView.class);
    target.rlSwitchLearn = Utils.findRequiredViewAsType(source, R.id.rl_switch_learn, "field 'rlSwitchLearn'", RelativeLayout.class);
    target.switchLearnMode = Utils.findRequiredViewAsType(source, R.id.switch_learn, "field 'switchLearnMode'", SwitchView.class);
    view = Utils.findRequiredView(source, R.id.rl_bind, "field 'rlBind' and method 'onViewClicked'");
    target.rlBind = Utils.castView(view, R.id.rl_bind, "field 'rlBind'", RelativeLayout.class);
    bindViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBind = Utils.findRequiredViewAsType(source, R.id.tv_bind, "field 'tvBind'", TextView.class);
    target.tvIsBind = Utils.findRequiredViewAsType(source, R.id.tv_is_bind, "field 'tvIsBind'", TextView.class);
    // The logout view gets only a click handler and no field, which is why its description
    // mentions just the method.
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    logoutViewRef = view;
    // This is the ninth listener; unbind removes all nine in the same set.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copying target and clearing the field first makes a repeated unbind fail at the null check
    // instead of nulling fields twice.
    MeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping the old view tree alive after unbinding.
    target.rlTopView = null;
    target.ivBack = null;
    target.ivMe = null;
    target.tvMe = null;
    target.rlSwitchMap = null;
    target.rlSwitchLanguage = null;
    target.rlMapClear = null;
    target.rlCheckUpdate = null;
    target.tvVersion = null;
    target.redDot = null;
    target.rlSwitchSence = null;
    target.switchScenes = null;
    target.rlSwitchDebug = null;
    target.switchDebug = null;
    target.rlGeoSetting = null;
    target.rlAddressSetting = null;
    target.rlHeatSet = null;
    target.switchHeatMap = null;
    target.rlSwitchLearn = null;
    target.switchLearnMode = null;
    target.rlBind = null;
    target.tvBind = null;
    target.tvIsBind = null;

    // Each anonymous listener holds the activity through the captured target, so removing the
    // listeners releases that reference from the views.
    backViewRef.setOnClickListener(null);
    backViewRef = null;
    switchMapViewRef.setOnClickListener(null);
    switchMapViewRef = null;
    switchLanguageViewRef.setOnClickListener(null);
    switchLanguageViewRef = null;
    mapClearViewRef.setOnClickListener(null);
    mapClearViewRef = null;
    checkUpdateViewRef.setOnClickListener(null);
    checkUpdateViewRef = null;
    geoSettingViewRef.setOnClickListener(null);
    geoSettingViewRef = null;
    addressSettingViewRef.setOnClickListener(null);
    addressSettingViewRef = null;
    bindViewRef.setOnClickListener(null);
    bindViewRef = null;
    logoutViewRef.setOnClickListener(null);
    logoutViewRef = null;
  }
}
