/*
 * Binds MoreActivity's view pager by id from a root view and clears it in unbind; a missing id
 * fails at construction.
 */
package com.tallano.demo.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallano.demo.R;
import com.tallano.demo.widget.MainViewPager;

public class MoreActivity_ViewBinding implements Unbinder {
  private MoreActivity target;

  public MoreActivity_ViewBinding(MoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreActivity_ViewBinding(MoreActivity target, View source) {
    this.target = target;

    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", MainViewPager.class);
  }

  @Override
  public void unbind() {
    MoreActivity target = this.target;
    // Nulling target first means a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
  }
}
