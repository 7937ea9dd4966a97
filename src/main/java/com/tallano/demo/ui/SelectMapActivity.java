package com.tallano.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.common.MapEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;

/**
 * Picks the map engine: WZ (Mapbox), GD (AMap) or BD (Baidu). The choice is stored in globalInfo
 * and the screen closes; the screen that opened it asks the home map to rebuild on its way back.
 */
public class SelectMapActivity extends BaseWhiteTitleActivity {

    private RadioGroup rgMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rgMap = findViewById(R.id.rg_map);
        switch (MyApp.getAppContext().globalInfo.getCurrentMap()) {
            case GD:
                rgMap.check(R.id.rb_map_gd);
                break;
            case BD:
                rgMap.check(R.id.rb_map_bd);
                break;
            default:
                rgMap.check(R.id.rb_map_wz);
                break;
        }
        // Attached after the current engine is checked, so only a user's pick lands here.
        rgMap.setOnCheckedChangeListener((group, checkedId) -> {
            MapEnum mapEnum;
            if (checkedId == R.id.rb_map_gd) {
                mapEnum = MapEnum.GD;
            } else if (checkedId == R.id.rb_map_bd) {
                mapEnum = MapEnum.BD;
            } else {
                mapEnum = MapEnum.WZ;
            }
            MyApp.getAppContext().globalInfo.setCurrentMap(mapEnum);
            finish();
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(newBase));
    }

    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_select_map, null);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.switch_map);
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }
}
