/*
 * Shows the geofences held by the location client in a RecyclerView and lets the user delete them.
 * The client is injected in setActivityComponent, the list is read in onCreate and handed to the
 * adapter, and deletions arrive through clickDelete. That method updates the client, the list and
 * the adapter in turn. checkGeoFence keeps exactly one of the list and the empty-state text
 * visible.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.widget.adapter.GeoFenceListAdapter;
import com.tallano.location.WzGeoFence;
import com.tallano.location.WzLocationClient;

import java.util.List;

public class GeoFenceListActivity extends BaseWhiteTitleActivity implements GeoFenceListAdapter.ItemClick {

    @BindView(R.id.rv_geofence_list)
    RecyclerView rvGeofenceList;
    @BindView(R.id.tv_geofence)
    TextView tvGeofence;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.tv_operate)
    TextView tvOperate;

    private GeoFenceListAdapter geoFenceListAdapter;
    private WzLocationClient wzclient;
    private List<WzGeoFence> allGeoFence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // wzclient must already be set by setActivityComponent here, or this call throws; the
        // fence list is read only at this point.
        allGeoFence = wzclient.getAllGeoFence();
        geoFenceListAdapter = new GeoFenceListAdapter(allGeoFence, this);
        // This activity receives the adapter's delete clicks through the ItemClick interface.
        geoFenceListAdapter.setItemClick(this);
        rvGeofenceList.setLayoutManager(new LinearLayoutManager(this));
        rvGeofenceList.setAdapter(geoFenceListAdapter);
        // Sets the first visibility state; with no fences, only the tv_geofence text shows.
        checkGeoFence();
    }


    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_geofence_list, null);
    }

    @Override
    protected void onRightBtnClick() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(base));
    }

    private void checkGeoFence() {
        // Called after every change, so the empty-state text appears as soon as the last fence is
        // deleted.
        if (allGeoFence.size() == 0) {
            tvGeofence.setVisibility(View.VISIBLE);
            rvGeofenceList.setVisibility(View.GONE);
        } else {
            rvGeofenceList.setVisibility(View.VISIBLE);
            tvGeofence.setVisibility(View.GONE);
        }
    }

    @Override
    protected String setTitle() {
        return getString(R.string.geo_list);
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @Override
    protected void setActivityComponent(AppComponent component) {
        this.wzclient = component.wzclient();
    }

    @Override
    public void clickDelete(WzGeoFence wzGeoFence) {
        // Deletes by fence id in the client first, then removes the same object from the local
        // list; notifyDataSetChanged redraws every row.
        wzclient.deleteGeoFence(wzGeoFence.getFenceId());
        allGeoFence.remove(wzGeoFence);
        geoFenceListAdapter.notifyDataSetChanged();
        checkGeoFence();
    }
}
