/*
 * ButterKnife binding for MyAppManageActivity: the constructor looks up the list, confirm and
 * empty-state views in the given root and assigns them to the activity's fields. It also wires
 * confirm clicks to onViewClicked. unbind nulls those fields and detaches the click listener, and
 * may run only once.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallano.demo.R;

public class MyAppManageActivity_ViewBinding implements Unbinder {
  private MyAppManageActivity target;

  /**
   * Keeps the confirm view so unbind can remove the listener it was given.
   */
  private View view7f090262;

  @UiThread
  public MyAppManageActivity_ViewBinding(MyAppManageActivity target) {
    // The one-argument form binds against the activity's decor view, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyAppManageActivity_ViewBinding(final MyAppManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has a different type, so
    // layout and field types must match.
    target.rvAppList = Utils.findRequiredViewAsType(source, R.id.rv_app_list, "field 'rvAppList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    view7f090262 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyAppManageActivity target = this.target;
    // A second unbind fails fast, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvAppList = null;
    target.tvConfirm = null;
    target.tvEmpty = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    view7f090262.setOnClickListener(null);
    view7f090262 = null;
  }
}
