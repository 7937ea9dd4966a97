/*
 * Binds the views of a fragment's inflated layout to its fields and routes their clicks. The
 * constructor looks up one text view and five layout rows by resource id and casts each to its
 * field type. It gives each row a debounced click listener that forwards the clicked view to the
 * target's single onViewClicked, which must tell the rows apart by the view it receives. Each
 * clickable row is also kept in a field here so unbind can later detach its listener. A second
 * call to unbind throws.
 */
package com.tallano.demo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallano.demo.R;
import com.tallano.demo.widget.CommonLinearLayout;

public class MySelfFragment_ViewBinding implements Unbinder {
    /**
     * The bound fragment; it is non-null from construction until unbind sets it to null, and
     * unbind reads that null to detect a repeated call.
     */
    private MySelfFragment target;

    /**
     * Kept only so unbind can remove this row's click listener; the other four view fields serve
     * the same purpose for their rows.
     */
    private View view7f09012a;

    private View view7f090120;

    private View view7f090137;

    private View view7f090122;

    private View view7f09013d;

    public MySelfFragment_ViewBinding(final MySelfFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws an exception naming the field if the id is missing from
        // the layout or the view has another type, so a layout change that drops a bound id fails
        // here at bind time.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // The description names both the field and the method because this single lookup serves
        // the field assignment and the click binding.
        view = Utils.findRequiredView(source, R.id.ll_geofence, "field 'llGeofence' and method 'onViewClicked'");
        target.llGeofence = Utils.castView(view, R.id.ll_geofence, "field 'llGeofence'", CommonLinearLayout.class);
        view7f09012a = view;
        // The debouncing listener ignores further clicks until the main thread has handled the
        // previous one, so a quick double tap on this row reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_private_url, "field 'llPrivateUrl' and method 'onViewClicked'");
        target.llPrivateUrl = Utils.castView(view, R.id.ll_private_url, "field 'llPrivateUrl'", CommonLinearLayout.class);
        view7f090137 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_app_list, "field 'llAppList' and method 'onViewClicked'");
        target.llAppList = Utils.castView(view, R.id.ll_app_list, "field 'llAppList'", CommonLinearLayout.class);
        view7f090120 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_board, "field 'llBoard' and method 'onViewClicked'");
        target.llBoard = Utils.castView(view, R.id.ll_board, "field 'llBoard'", CommonLinearLayout.class);
        view7f090122 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onViewClicked'");
        target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", CommonLinearLayout.class);
        view7f09013d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MySelfFragment target = this.target;
        // Copying target to a local and then nulling the field makes a second unbind fail fast
        // with IllegalStateException instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fragment's view fields releases the old view hierarchy while the fragment
        // instance itself lives on.
        target.tvName = null;
        target.llGeofence = null;
        target.llPrivateUrl = null;
        target.llAppList = null;
        target.llBoard = null;
        target.llSetting = null;

        // Each listener is removed before its field is cleared, because the anonymous listener
        // holds the fragment and would otherwise stay reachable from the view.
        view7f09012a.setOnClickListener(null);
        view7f09012a = null;
        view7f090137.setOnClickListener(null);
        view7f090137 = null;
        view7f090120.setOnClickListener(null);
        view7f090120 = null;
        view7f090122.setOnClickListener(null);
        view7f090122 = null;
        view7f09013d.setOnClickListener(null);
        view7f09013d = null;
    }
}
