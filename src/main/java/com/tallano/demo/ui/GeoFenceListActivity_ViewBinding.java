/*
 * ButterKnife binder that fills GeoFenceListActivity's five view fields from the given root and
 * nulls them on unbind. None of these views gets a click listener here, and a second unbind throws
 * IllegalStateException.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallano.demo.R;

public class GeoFenceListActivity_ViewBinding implements Unbinder {
  private GeoFenceListActivity target;

  @UiThread
  public GeoFenceListActivity_ViewBinding(GeoFenceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GeoFenceListActivity_ViewBinding(GeoFenceListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type.
    target.rvGeofenceList = Utils.findRequiredViewAsType(source, R.id.rv_geofence_list, "field 'rvGeofenceList'", RecyclerView.class);
    target.tvGeofence = Utils.findRequiredViewAsType(source, R.id.tv_geofence, "field 'tvGeofence'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCreate = Utils.findRequiredViewAsType(source, R.id.tv_create, "field 'tvCreate'", TextView.class);
    target.tvOperate = Utils.findRequiredViewAsType(source, R.id.tv_operate, "field 'tvOperate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GeoFenceListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGeofenceList = null;
    target.tvGeofence = null;
    target.tvName = null;
    target.tvCreate = null;
    target.tvOperate = null;
  }
}
