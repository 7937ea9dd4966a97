/*
 * Looks up the ImageText child views by id and assigns them to its fields. unbind later clears
 * them.
 */
package com.tallano.demo.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tallano.demo.R;

public class ImageText_ViewBinding implements Unbinder {
    private ImageText target;

    public ImageText_ViewBinding(ImageText target) {
        // ImageText is itself a View, so it serves as both the target and the root searched for
        // the ids.
        this(target, target);
    }

    public ImageText_ViewBinding(ImageText target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type.
        target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        ImageText target = this.target;
        // unbind works once. A second call finds the target cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLogo = null;
        target.tvLabel = null;
    }
}
