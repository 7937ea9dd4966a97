/*
 * Looks up the home map screen's views inside a root view, stores them in the activity's fields,
 * and sends clicks on eight of them to the activity's single onclick method. The constructor does
 * every lookup in one pass. Each clickable view is also kept in a field here so that unbind can
 * later remove its listener. unbind reverses the whole setup: it clears the activity's view fields
 * and the listeners, and it may run only once per binding.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallano.demo.R;

public class HomeMapActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; a null value marks the binding as already cleared.
   */
  private HomeMapActivity target;

  /**
   * The click fields below keep each view that got a listener, so unbind can detach it even after
   * the activity's own field has been nulled.
   */
  private View displayStartClick;

  private View displayLocationClick;

  private View displayCompassClick;

  private View rvShopClick;

  private View llTipsClick;

  private View llLocationClick;

  private View cvRightClick;

  private View btnSettingsClick;

  @UiThread
  public HomeMapActivity_ViewBinding(HomeMapActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeMapActivity_ViewBinding(final HomeMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the root; the description string names the
    // field and method in that error message.
    view = Utils.findRequiredView(source, R.id.display_start, "field 'displayStart' and method 'onclick'");
    // castView checks that the found view really is an ImageButton and fails with the field name
    // if it is not.
    target.displayStart = Utils.castView(view, R.id.display_start, "field 'displayStart'", ImageButton.class);
    displayStartClick = view;
    // The debouncing listener drops a click that arrives before the main thread has run the
    // re-enable step posted by an earlier click, so a double tap does not reach onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same method and passes the clicked view, so the activity
        // must tell the views apart by that argument.
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.display_location, "field 'displayLocation' and method 'onclick'");
    target.displayLocation = Utils.castView(view, R.id.display_location, "field 'displayLocation'", ImageButton.class);
    displayLocationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.display_compass, "field 'displayCompass' and method 'onclick'");
    target.displayCompass = Utils.castView(view, R.id.display_compass, "field 'displayCompass'", ImageButton.class);
    displayCompassClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    // Views that have no click handler use findRequiredViewAsType, which does the lookup and the
    // type check in one call.
    target.ivCenterPoint = Utils.findRequiredViewAsType(source, R.id.iv_center_point, "field 'ivCenterPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rv_shop, "field 'rvShop' and method 'onclick'");
    target.rvShop = Utils.castView(view, R.id.rv_shop, "field 'rvShop'", RecyclerView.class);
    rvShopClick = view;
    // The listener is set on the RecyclerView itself, not on its items.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.stripListView = Utils.findRequiredViewAsType(source, R.id.stripListView, "field 'stripListView'", ListView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_tips, "field 'llTips' and method 'onclick'");
    target.llTips = Utils.castView(view, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
    llTipsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.llNear = Utils.findRequiredViewAsType(source, R.id.ll_near, "field 'llNear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_location_view, "field 'llLocationView' and method 'onclick'");
    target.llLocationView = Utils.castView(view, R.id.ll_location_view, "field 'llLocationView'", LinearLayout.class);
    llLocationClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_right, "field 'cvRight' and method 'onclick'");
    target.cvRight = Utils.castView(view, R.id.cv_right, "field 'cvRight'", CardView.class);
    cvRightClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
    target.tvRightLocation = Utils.findRequiredViewAsType(source, R.id.tv_right_location, "field 'tvRightLocation'", TextView.class);
    target.llPoiInfo = Utils.findRequiredViewAsType(source, R.id.ll_poi_info, "field 'llPoiInfo'", LinearLayout.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvLocationPlace = Utils.findRequiredViewAsType(source, R.id.tv_location_place, "field 'tvLocationPlace'", TextView.class);
    target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
    target.tvUnKnow = Utils.findRequiredViewAsType(source, R.id.tv_un_know, "field 'tvUnKnow'", TextView.class);
    target.tvLocationSource = Utils.findRequiredViewAsType(source, R.id.tv_location_source, "field 'tvLocationSource'", TextView.class);
    // This button is bound for its click only. No activity field receives it, so unbind has no
    // field to null for it.
    view = Utils.findRequiredView(source, R.id.btn_settings, "method 'onclick'");
    btnSettingsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeMapActivity target = this.target;
    // A second call to unbind fails here instead of silently working on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no views after unbind.
    target.displayStart = null;
    target.displayLocation = null;
    target.displayCompass = null;
    target.ivCenterPoint = null;
    target.rvShop = null;
    target.stripListView = null;
    target.tips = null;
    target.llTips = null;
    target.llNear = null;
    target.llLocationView = null;
    target.cvRight = null;
    target.tvRightLocation = null;
    target.llPoiInfo = null;
    target.etAddress = null;
    target.tvConfirm = null;
    target.tvLocationPlace = null;
    target.tvDetailAddress = null;
    target.tvUnKnow = null;
    target.tvLocationSource = null;

    // These fields are all set whenever the constructor finished, so each removal here can
    // dereference without a null check.
    displayStartClick.setOnClickListener(null);
    displayStartClick = null;
    displayLocationClick.setOnClickListener(null);
    displayLocationClick = null;
    displayCompassClick.setOnClickListener(null);
    displayCompassClick = null;
    rvShopClick.setOnClickListener(null);
    rvShopClick = null;
    llTipsClick.setOnClickListener(null);
    llTipsClick = null;
    llLocationClick.setOnClickListener(null);
    llLocationClick = null;
    cvRightClick.setOnClickListener(null);
    cvRightClick = null;
    btnSettingsClick.setOnClickListener(null);
    btnSettingsClick = null;
  }
}
