/*
 * Binds the trace fragment's header, title bar, title text, back button, map view and date card to
 * its fields. Clicks on the date card go through a debounced listener to onViewClicked. The card
 * is also kept in a field so unbind can remove its listener. unbind clears the bound fields and
 * throws if it is called a second time.
 */
package com.tallano.demo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mapbox.mapboxsdk.maps.MapView;
import com.tallano.demo.R;

public class TraceFragment_ViewBinding implements Unbinder {
    private TraceFragment target;

    /**
     * Kept only so unbind can detach the date card's click listener.
     */
    private View view7f090089;

    public TraceFragment_ViewBinding(final TraceFragment target, View source) {
        this.target = target;

        View view;
        target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llTopContainer'", LinearLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        // One lookup serves both the selCardView field and the click binding; castView then checks
        // that the view is a CardView.
        view = Utils.findRequiredView(source, R.id.cv_date_sel, "field 'selCardView' and method 'onViewClicked'");
        target.selCardView = Utils.castView(view, R.id.cv_date_sel, "field 'selCardView'", CardView.class);
        view7f090089 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The map view is bound here, so the fragment's lifecycle forwarding to mapView only works
        // after this constructor has run.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'tvTitle'", TextView.class);
        target.ivReturnBack = Utils.findRequiredViewAsType(source, R.id.iv_return_back, "field 'ivReturnBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        TraceFragment target = this.target;
        // Copying target to a local and then nulling the field makes a repeated unbind throw
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llTopContainer = null;
        target.rlTitle = null;
        target.selCardView = null;
        target.mapView = null;
        target.tvTitle = null;
        target.ivReturnBack = null;

        view7f090089.setOnClickListener(null);
        view7f090089 = null;
    }
}
