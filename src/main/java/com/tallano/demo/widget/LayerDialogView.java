/*
 * Builds the content view for a map layer dialog and routes its clicks to one listener held on a
 * lazily created shared instance. The grid offers four map styles, and a tap forwards the chosen
 * style's enum id. The danger-site icon starts from a flag stored in the app's global info, flips
 * its selected state on each tap and reports the new state. Two other icons only show a toast. The
 * listener is read when a click happens, so it can be set before or after initView, but clicks
 * made while it is null are dropped.
 */
package com.tallano.demo.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tallano.demo.R;
import com.tallano.demo.bean.MapStyle;
import com.tallano.demo.common.MapStyleEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.widget.adapter.MapStyleAdapter;

import java.util.ArrayList;
import java.util.List;

public class LayerDialogView {
    /**
     * Shared instance, created on the first getInstance call and reused after that.
     */
    private static LayerDialogView mLayerDialogView;
    /**
     * Receives both the style picks and the layer toggles, and may stay null.
     */
    private TypeClickListener onTypeClickListener;

    public void setOnTypeClickListener(TypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    /**
     * The null check is repeated inside the synchronized block, so a thread that waited for the
     * lock returns the instance the other thread made instead of building a second one.
     */
    public static LayerDialogView getInstance() {
        if (mLayerDialogView == null) {
            synchronized (DialogView.class) {
                if (mLayerDialogView == null) {
                    return mLayerDialogView = new LayerDialogView();
                }
            }
        }
        return mLayerDialogView;
    }

    /**
     * Each call inflates a new view tree and builds a new style list, and the anonymous listeners
     * capture both.
     */
    public View initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_home_layer, null);
        ExpandGridView catGridView = (ExpandGridView) view.findViewById(R.id.catGridView);
        ImageView iv_thermal = (ImageView) view.findViewById(R.id.iv_thermal);
        ImageView danger_site = (ImageView) view.findViewById(R.id.iv_danger_site);
        ImageView iv_user = (ImageView) view.findViewById(R.id.iv_user);
        LinearLayout llDanger = (LinearLayout) view.findViewById(R.id.ll_danger);
        LinearLayout llEmpty = (LinearLayout) view.findViewById(R.id.ll_empty);

        // The order here is the grid order, because the adapter gets this same list.
        List<MapStyle> mapStyleList = new ArrayList<>();
        mapStyleList.add(new MapStyle(MapStyleEnum.DEFAULT, R.drawable.wz_ic_default, "标准"));
        mapStyleList.add(new MapStyle(MapStyleEnum.LIGHT_BLUE, R.drawable.wz_ic_white_blue, "淡雅蓝"));
        mapStyleList.add(new MapStyle(MapStyleEnum.GRAY_WHITE, R.drawable.wz_ic_gray, "灰白"));
        mapStyleList.add(new MapStyle(MapStyleEnum.DARK_BLUE, R.drawable.wz_ic_dark_blue, "宝石蓝"));
        MapStyleAdapter mapStyleAdapter = new MapStyleAdapter(context, mapStyleList);
        catGridView.setAdapter(mapStyleAdapter);

        catGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so position 3 resolves to
                // DARK_BLUE.
                MapStyle mapStyle = mapStyleList.get(position);
                if (onTypeClickListener != null) {
                    onTypeClickListener.onMapThemeClick(mapStyle.id);
                }
            }
        });

        iv_thermal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.INSTANCE.showToast(context, "该功能陆续开放中...");
            }
        });

        iv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomToast.INSTANCE.showToast(context, "该功能陆续开放中...");
            }
        });

        // The initial state is read under the key "SP_DANGER_SITE_LAYER", while taps report the
        // key "DANGER_LAYER".
        danger_site.setSelected(MyApp.getAppContext().globalInfo.isLayerTypeOn("SP_DANGER_SITE_LAYER"));
        danger_site.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here v is danger_site itself, so this flips its state: unselected becomes
                // selected and the listener gets ("DANGER_LAYER", true).
                danger_site.setSelected(!v.isSelected());
                if (onTypeClickListener != null) {
                    onTypeClickListener.onLayerTypClick("DANGER_LAYER", danger_site.isSelected());
                }
            }
        });

        return view;
    }

    /**
     * Callbacks for the dialog, one for each kind of choice.
     */
    public interface TypeClickListener {
        void onLayerTypClick(String typeKey, boolean isOn);

        void onMapThemeClick(MapStyleEnum id);
    }
}
