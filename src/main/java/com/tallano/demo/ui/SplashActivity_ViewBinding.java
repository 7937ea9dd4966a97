/*
 * Binds SplashActivity's image and text views by id and clears them again on unbind. The
 * constructor looks up each required view under the source view, checks that it has the field's
 * type and assigns it to the target. unbind nulls every bound field and may run only once.
 */
package com.tallano.demo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallano.demo.R;
import com.tallano.demo.widget.TypeTextView;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    // The window's decor view is the lookup root, so every id in the activity's content view can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has the wrong class, naming
    // the field in the error.
    target.ivLocation1 = Utils.findRequiredViewAsType(source, R.id.iv_location1, "field 'ivLocation1'", ImageView.class);
    target.ivLocation2 = Utils.findRequiredViewAsType(source, R.id.iv_location2, "field 'ivLocation2'", ImageView.class);
    target.ivLocation3 = Utils.findRequiredViewAsType(source, R.id.iv_location3, "field 'ivLocation3'", ImageView.class);
    target.ivMark1 = Utils.findRequiredViewAsType(source, R.id.iv_mark1, "field 'ivMark1'", ImageView.class);
    target.ivMark2 = Utils.findRequiredViewAsType(source, R.id.iv_mark2, "field 'ivMark2'", ImageView.class);
    target.ivMark3 = Utils.findRequiredViewAsType(source, R.id.iv_mark3, "field 'ivMark3'", ImageView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location_ing, "field 'tvLocation'", TypeTextView.class);
    target.tvJump = Utils.findRequiredViewAsType(source, R.id.tv_jump, "field 'tvJump'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLocation1 = null;
    target.ivLocation2 = null;
    target.ivLocation3 = null;
    target.ivMark1 = null;
    target.ivMark2 = null;
    target.ivMark3 = null;
    target.tvLocation = null;
    target.tvJump = null;
  }
}
