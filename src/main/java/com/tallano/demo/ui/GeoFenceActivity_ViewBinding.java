/*
 * ButterKnife binder for GeoFenceActivity: the constructor looks up the three rows in the given
 * root, stores them in the activity's fields and sends their clicks to onViewClicked, and unbind
 * undoes all of it. It keeps its own reference to each row view so the listeners can still be
 * removed after the activity's fields are nulled. The binder is single-use, because a second
 * unbind throws.
 */
package com.tallano.demo.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallano.demo.R;
import com.tallano.demo.widget.CommonLinearLayout;

public class GeoFenceActivity_ViewBinding implements Unbinder {
  private GeoFenceActivity target;

  private View rlAddPolygonGeofenceView;

  private View rlAddRoundGeofenceView;

  private View rlGetAllFenceView;

  @UiThread
  public GeoFenceActivity_ViewBinding(GeoFenceActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoFenceActivity_ViewBinding(final GeoFenceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is absent,
    // instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.rl_add_polygon_geofence, "field 'rlAddPolygonGeofence' and method 'onViewClicked'");
    target.rlAddPolygonGeofence = Utils.castView(view, R.id.rl_add_polygon_geofence, "field 'rlAddPolygonGeofence'", CommonLinearLayout.class);
    rlAddPolygonGeofenceView = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a double
    // tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_round_geofence, "field 'rlAddRoundGeofence' and method 'onViewClicked'");
    target.rlAddRoundGeofence = Utils.castView(view, R.id.rl_add_round_geofence, "field 'rlAddRoundGeofence'", CommonLinearLayout.class);
    rlAddRoundGeofenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_get_all_fence, "field 'rl_get_all_fence' and method 'onViewClicked'");
    target.rl_get_all_fence = Utils.castView(view, R.id.rl_get_all_fence, "field 'rl_get_all_fence'", CommonLinearLayout.class);
    rlGetAllFenceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled first, so a repeated call reaches the IllegalStateException instead of
    // clearing twice.
    GeoFenceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAddPolygonGeofence = null;
    target.rlAddRoundGeofence = null;
    target.rl_get_all_fence = null;

    // Listeners are removed through the saved views because the activity's fields were just set to
    // null.
    rlAddPolygonGeofenceView.setOnClickListener(null);
    rlAddPolygonGeofenceView = null;
    rlAddRoundGeofenceView.setOnClickListener(null);
    rlAddRoundGeofenceView = null;
    rlGetAllFenceView.setOnClickListener(null);
    rlGetAllFenceView = null;
  }
}
