/*
 * Connects HomeFragment to its layout. The constructor looks up 27 views by id in source and
 * stores each in a field of the fragment. It also gives six of them a click listener that forwards
 * to the fragment's onclick. unbind reverses this by nulling the fragment's fields and detaching
 * the six listeners. The click views kept in this class are what let unbind find those listeners
 * again. The constructor must run before any code reads these fields, and unbind can run only
 * once.
 */
package com.tallano.demo.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tallano.demo.R;
import com.tallano.demo.widget.ImageText;

/**
 * Binds HomeFragment's views by id and sends clicks on the layer, edit and location buttons, the
 * location panel, the nearby list and the tips bar to onclick.
 */
public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;
    /**
     * The six clickable views are kept here only so unbind can remove their listeners, because the
     * fragment's own fields are nulled first and can't be used for that.
     */
    private View btLayerClick;
    private View btEditClick;
    private View btLocationClick;
    private View rvNearClick;
    private View llLocationViewClick;
    private View llTipsClick;

    /**
     * Each lookup throws an exception naming the field if the id is missing from source or the
     * view has another type. A layout change that drops or retypes any of these ids therefore
     * breaks the whole binding.
     */
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.bt_layer, "field 'btLayer' and method 'onclick'");
        target.btLayer = Utils.castView(view, R.id.bt_layer, "field 'btLayer'", ImageText.class);
        btLayerClick = view;
        // DebouncingOnClickListener ignores clicks that arrive after an accepted one and before
        // the reset it posts to the main thread has run. Its flag is static, so one tap blocks a
        // quick second tap on any of the six views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every forwarded click calls the same onclick with the tapped view, so the
                // fragment has to tell the six apart by the view's id.
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_edit, "field 'btEdit' and method 'onclick'");
        target.btEdit = Utils.castView(view, R.id.bt_edit, "field 'btEdit'", ImageText.class);
        btEditClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_location, "field 'btLocation' and method 'onclick'");
        target.btLocation = Utils.castView(view, R.id.bt_location, "field 'btLocation'", ImageText.class);
        btLocationClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // btStop gets a field but no listener here, so a click on it does not reach onclick
        // through this class.
        target.btStop = Utils.findRequiredViewAsType(source, R.id.bt_stop, "field 'btStop'", ImageText.class);
        view = Utils.findRequiredView(source, R.id.rv_near, "field 'rvNear' and method 'onclick'");
        target.rvNear = Utils.castView(view, R.id.rv_near, "field 'rvNear'", RecyclerView.class);
        rvNearClick = view;
        // The listener is on the RecyclerView as a whole, not on its item views.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // tvTitle is bound to R.id.title_center, so the field name and the id differ, and renaming
        // one does not rename the other.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title_center, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_location_view, "field 'llLocationView' and method 'onclick'");
        target.llLocationView = Utils.castView(view, R.id.ll_location_view, "field 'llLocationView'", LinearLayout.class);
        llLocationViewClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        // From here on, most views are bound as fields only; llTips below is the last one with a
        // click listener.
        target.llCompareView = Utils.findRequiredViewAsType(source, R.id.ll_compare, "field 'llCompareView'", LinearLayout.class);
        target.ivReturnBack = Utils.findRequiredViewAsType(source, R.id.iv_return_back, "field 'ivReturnBack'", ImageView.class);
        target.llMap = Utils.findRequiredViewAsType(source, R.id.ll_map, "field 'llMap'", LinearLayout.class);
        target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
        target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llTopContainer'", LinearLayout.class);
        target.lvFloors = Utils.findRequiredViewAsType(source, R.id.lv_floors, "field 'lvFloors'", ListView.class);
        target.tvWise = Utils.findRequiredViewAsType(source, R.id.tv_wise, "field 'tvWise'", TextView.class);
        target.tvGaode = Utils.findRequiredViewAsType(source, R.id.tv_gaode, "field 'tvGaode'", TextView.class);
        target.tvRttAp = Utils.findRequiredViewAsType(source, R.id.tv_rtt_ap, "field 'tvRttAp'", TextView.class);
        target.tvRttLocation = Utils.findRequiredViewAsType(source, R.id.tv_rtt_location, "field 'tvRttLocation'", TextView.class);
        target.tvLocationPlace = Utils.findRequiredViewAsType(source, R.id.tv_location_place, "field 'tvLocationPlace'", TextView.class);
        target.tvDetailAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_address, "field 'tvDetailAddress'", TextView.class);
        target.tvLocationSource = Utils.findRequiredViewAsType(source, R.id.tv_location_source, "field 'tvLocationSource'", TextView.class);
        target.tvUnKnow = Utils.findRequiredViewAsType(source, R.id.tv_un_know, "field 'tvUnKnow'", TextView.class);
        target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_tips, "field 'llTips' and method 'onclick'");
        target.llTips = Utils.castView(view, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
        llTipsClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });
        target.llPoiInfo = Utils.findRequiredViewAsType(source, R.id.ll_poi_info, "field 'llPoiInfo'", LinearLayout.class);
        target.ivCenterPoint = Utils.findRequiredViewAsType(source, R.id.iv_center_point, "field 'ivCenterPoint'", ImageView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before anything else, so a second unbind throws instead of
        // touching the fields twice.
        HomeFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the fragment's references to the view tree, so the
        // fragment no longer holds the old views.
        target.btLayer = null;
        target.btEdit = null;
        target.btLocation = null;
        target.btStop = null;
        target.rvNear = null;
        target.tvTitle = null;
        target.llLocationView = null;
        target.llCompareView = null;
        target.ivReturnBack = null;
        target.llMap = null;
        target.rlTitle = null;
        target.llTopContainer = null;
        target.lvFloors = null;
        target.tvWise = null;
        target.tvGaode = null;
        target.tvRttAp = null;
        target.tvRttLocation = null;
        target.tvLocationPlace = null;
        target.tvDetailAddress = null;
        target.tvLocationSource = null;
        target.tvUnKnow = null;
        target.etAddress = null;
        target.tvTips = null;
        target.tvConfirm = null;
        target.llTips = null;
        target.llPoiInfo = null;
        target.ivCenterPoint = null;

        // The anonymous listeners capture target, so removing them also drops the views'
        // references back to the fragment; the kept view fields are then nulled as well.
        btLayerClick.setOnClickListener(null);
        btLayerClick = null;
        btEditClick.setOnClickListener(null);
        btEditClick = null;
        btLocationClick.setOnClickListener(null);
        btLocationClick = null;
        rvNearClick.setOnClickListener(null);
        rvNearClick = null;
        llLocationViewClick.setOnClickListener(null);
        llLocationViewClick = null;
        llTipsClick.setOnClickListener(null);
        llTipsClick = null;
    }
}
