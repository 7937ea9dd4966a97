/*
 * Geofence settings menu with three rows: two open the point picker in polygon or round mode, and
 * one opens the list of saved fences. Adding is allowed only when the app's current map equals
 * MapEnum.WZ; otherwise a toast is shown and nothing opens. Title, locale and the empty right-hand
 * title button come from overrides of the base activity.
 */
package com.tallano.demo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.common.MapEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.widget.CommonLinearLayout;
import com.tallano.demo.widget.CustomToast;

public class GeoFenceActivity extends BaseWhiteTitleActivity {

    @BindView(R.id.rl_add_polygon_geofence)
    CommonLinearLayout rlAddPolygonGeofence;
    @BindView(R.id.rl_add_round_geofence)
    CommonLinearLayout rlAddRoundGeofence;
    @BindView(R.id.rl_get_all_fence)
    CommonLinearLayout rl_get_all_fence;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rows are looked up in the activity's window, so binding follows super.onCreate.
        ButterKnife.bind(this);
    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_geofence, null);
    }

    @Override
    protected void onRightBtnClick() {

    }

    @Override
    protected void attachBaseContext(Context base) {
        // Wraps the base context with the locale chosen by the multilanguage service, so getString
        // resolves in that language.
        super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(base));

    }

    @Override
    protected void setActivityComponent(AppComponent component) {

    }

    @Override
    protected String setTitle() {
        return getString(R.string.geofence_settings);
    }

    @Override
    protected int setTitleRightImgId() {

        // Zero here and the null right text below mean no right-hand title icon or text is
        // supplied.
        return 0;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }

    @OnClick({R.id.rl_add_polygon_geofence, R.id.rl_add_round_geofence, R.id.rl_get_all_fence})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_add_polygon_geofence:
                // The mode extra picks what GeoFencePickActivity collects: POLYGON_MODE needs
                // three or more points, ROUND_MODE one centre and a radius.
                if (MapEnum.WZ.equals(MyApp.getAppContext().globalInfo.getCurrentMap())) {
                    startActivity(new Intent(this, GeoFencePickActivity.class).putExtra("mode", GeoFencePickActivity.POLYGON_MODE));
                } else {
                    CustomToast.INSTANCE.showToast(this,"暂不支持高德地图添加，请切换成wayz地图");
                }
                break;
            case R.id.rl_add_round_geofence:
                if (MapEnum.WZ.equals(MyApp.getAppContext().globalInfo.getCurrentMap())) {
                    startActivity(new Intent(this, GeoFencePickActivity.class).putExtra("mode", GeoFencePickActivity.ROUND_MODE));
                } else {
                    CustomToast.INSTANCE.showToast(this,"暂不支持高德地图,请切换成wayz地图");
                }
                break;
            // The list is reachable whatever map is current, since this case has no map check.
            case R.id.rl_get_all_fence:
                startActivity(new Intent(this,GeoFenceListActivity.class));
        }
    }
}
