/*
 * Fills CommonLinearLayout's package-visible view fields from a source view and clears them again
 * on unbind. Every lookup runs in the constructor, so the fields are ready as soon as the binding
 * exists.
 */
package com.tallano.demo.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallano.demo.R;

public class CommonLinearLayout_ViewBinding implements Unbinder {
  private CommonLinearLayout target;

  public CommonLinearLayout_ViewBinding(CommonLinearLayout target) {
    // The layout serves both as the object receiving the fields and as the tree searched for ids.
    this(target, target);
  }

  public CommonLinearLayout_ViewBinding(CommonLinearLayout target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has a
    // different type.
    target.llItemLayout = Utils.findRequiredViewAsType(source, R.id.llItemLayout, "field 'llItemLayout'", RelativeLayout.class);
    target.ivCatLogo = Utils.findRequiredViewAsType(source, R.id.ivCatLogo, "field 'ivCatLogo'", ImageView.class);
    target.tvCatTitle = Utils.findRequiredViewAsType(source, R.id.tvCatTitle, "field 'tvCatTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommonLinearLayout target = this.target;
    // A second unbind throws; target is nulled first so this binding cannot clear the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llItemLayout = null;
    target.ivCatLogo = null;
    target.tvCatTitle = null;
    target.tvDesc = null;
    target.ivArrow = null;
    target.ivRedDot = null;
  }
}
