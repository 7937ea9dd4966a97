/*
 * ButterKnife binder for GeoFencePickActivity: the constructor fills the activity's nine view
 * fields from the given root and routes save-button clicks to onViewClicked, and unbind clears
 * them. Only btn_fence gets a listener, so only its view is kept, in btnFenceView, for later
 * removal. Lookups throw when an id is missing or the view has the wrong type, and a second unbind
 * throws IllegalStateException.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;
import com.tallano.demo.R;

public class GeoFencePickActivity_ViewBinding implements Unbinder {
  private GeoFencePickActivity target;

  private View btnFenceView;

  @UiThread
  public GeoFencePickActivity_ViewBinding(GeoFencePickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoFencePickActivity_ViewBinding(final GeoFencePickActivity target, View source) {
    this.target = target;

    View view;
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.edFenceName = Utils.findRequiredViewAsType(source, R.id.ed_fence_name, "field 'edFenceName'", EditText.class);
    target.edFenceRadius = Utils.findRequiredViewAsType(source, R.id.ed_fence_radius, "field 'edFenceRadius'", EditText.class);
    target.edFenceTimeStart = Utils.findRequiredViewAsType(source, R.id.ed_fence_time_start, "field 'edFenceTimeStart'", EditText.class);
    target.edFenceTimeEnd = Utils.findRequiredViewAsType(source, R.id.ed_fence_time_end, "field 'edFenceTimeEnd'", EditText.class);
    // The button is found as a plain View, so the same reference can carry the listener and be
    // cast to TextView for the field.
    view = Utils.findRequiredView(source, R.id.btn_fence, "field 'btnFence' and method 'onViewClicked'");
    target.btnFence = Utils.castView(view, R.id.btn_fence, "field 'btnFence'", TextView.class);
    btnFenceView = view;
    // Debouncing keeps a quick double tap from calling onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.stripListView = Utils.findRequiredViewAsType(source, R.id.stripListView, "field 'stripListView'", ListView.class);
    target.llRadius = Utils.findRequiredViewAsType(source, R.id.ll_radius, "field 'llRadius'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoFencePickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTips = null;
    target.mapView = null;
    target.edFenceName = null;
    target.edFenceRadius = null;
    target.edFenceTimeStart = null;
    target.edFenceTimeEnd = null;
    target.btnFence = null;
    target.stripListView = null;
    target.llRadius = null;

    // The listener is removed through the saved view because target.btnFence is already null.
    btnFenceView.setOnClickListener(null);
    btnFenceView = null;
  }
}
