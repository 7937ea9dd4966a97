/*
 * Runs the home map screen: it mounts an injected map view, reacts to map-ready and camera-move
 * callbacks, and renders what the injected HomePresenter reports back through the HomeView methods
 * (addresses, places, location source, tags, nearby places, errors and danger sites). initView and
 * initData dereference presenter, map and mv, so setFragmentComponent's injection must already
 * have run. In learn mode, a map drag with the centre pin shown resolves the map centre to an
 * address, and the confirm button passes that point plus a fresh Wi-Fi scan to the learn-check
 * dialog. onResume and onPause switch the presenter between setFount and setBack, and onDestroy
 * deregisters Wi-Fi and detaches the presenter.
 */
package com.tallano.demo.ui.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tallano.demo.R;
import com.tallano.demo.bean.DangerSiteInfo;
import com.tallano.demo.bean.Event;
import com.tallano.demo.bean.Near;
import com.tallano.demo.common.Constants;
import com.tallano.demo.common.MapEnum;
import com.tallano.demo.common.MapStyleEnum;
import com.tallano.demo.common.MyApp;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.dagger.component.DaggerHomeFComponent;
import com.tallano.demo.dagger.module.FragmentModule;
import com.tallano.demo.dagger.module.HomeMapModule;
import com.tallano.demo.mvp.presenter.HomePresenter;
import com.tallano.demo.mvp.view.HomeView;
import com.tallano.demo.tracking.model.LearnTrackRes;
import com.tallano.demo.utils.ButtonClickUtils;
import com.tallano.demo.utils.DensityUtil;
import com.tallano.demo.utils.DialogUtil;
import com.tallano.demo.utils.InitPositionDelay;
import com.tallano.demo.utils.OnItemClickListener;
import com.tallano.demo.utils.RecyclerViewClickListener;
import com.tallano.demo.utils.SharedPreferencesUtils;
import com.tallano.demo.utils.UpdateManager;
import com.tallano.demo.widget.CustomIconToast;
import com.tallano.demo.widget.CustomToast;
import com.tallano.demo.widget.DialogManager;
import com.tallano.demo.widget.ImageText;
import com.tallano.demo.widget.LayerDialogView;
import com.tallano.demo.widget.adapter.ShopHeaderAdapter;
import com.tallano.location.WzException;
import com.tallano.location.WzLocation;
import com.tallano.location.rtt.RTT;
import com.wz.ppt.model.LngLat;
import com.tallano.location.toolkit.model.NearbyPlace;
import com.tallano.location.toolkit.model.TrackResponse;
import com.tallano.location.toolkit.wifi.DefaultWifiManager;
import com.wz.wifi.provider.WifiManager;
import com.tallano.mapsupport.GDMap;
import com.tallano.mapsupport.Map;
import com.tallano.mapsupport.utils.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment implements OnItemClickListener, Map.MapReadyListener, HomeView {

    /** Opens the map style and layer picker */
    @BindView(R.id.bt_layer)
    ImageText btLayer;
    /**
     * Its selected state marks point-placing mode, which shows the centre pin and POI panel;
     * reFreshView restores that state from the presenter on resume.
     */
    @BindView(R.id.bt_edit)
    ImageText btEdit;
    @BindView(R.id.bt_location)
    ImageText btLocation;
    @BindView(R.id.bt_stop)
    ImageText btStop;
    @BindView(R.id.rv_near)
    RecyclerView rvNear;
    @BindView(R.id.title_center)
    TextView tvTitle;
    @BindView(R.id.ll_location_view)
    LinearLayout llLocationView;
    @BindView(R.id.ll_compare)
    LinearLayout llCompareView;
    @BindView(R.id.iv_return_back)
    ImageView ivReturnBack;
    @BindView(R.id.ll_map)
    LinearLayout llMap;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.ll_container)
    LinearLayout llTopContainer;
    @BindView(R.id.lv_floors)
    ListView lvFloors;
    @BindView(R.id.tv_wise)
    TextView tvWise;
    @BindView(R.id.tv_gaode)
    TextView tvGaode;
    @BindView(R.id.tv_rtt_ap)
    TextView tvRttAp;
    @BindView(R.id.tv_rtt_location)
    TextView tvRttLocation;
    @BindView(R.id.tv_location_place)
    TextView tvLocationPlace;
    @BindView(R.id.tv_detail_address)
     TextView tvDetailAddress;
    @BindView(R.id.tv_location_source)
    TextView tvLocationSource;
    @BindView(R.id.tv_un_know)
    TextView tvUnKnow;
    /**
     * Nearby entries; initView hands this list to the adapter, and showNear and getGeoAddress
     * clear and refill it in place before notifying the adapter.
     */
    private List<Near> nears = new ArrayList<>();
    private ShopHeaderAdapter adapter;
    // Layer picker view
    private View bottomView;
    /**
     * Bottom dialog around bottomView; btLayer's selected state is kept in step with whether it is
     * showing, by the toggle, the cancel listener and the picker callbacks.
     */
    Dialog dialog;

    /**
     * initView and initData dereference these three members, so injection must have happened
     * before either runs.
     */
    @Inject
    public View mv;
    @Inject
    public Map map;
    @Inject
    public HomePresenter presenter;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.ll_poi_info)
    LinearLayout llPoiInfo;
    @BindView(R.id.iv_center_point)
    ImageView ivCenterPoint;
    /**
     * Map centre last resolved by showPopUpView; it stays null until then and is passed as it is
     * to the learn-check dialog by the confirm button.
     */
    private LngLat mCurLngLat;
    /**
     * Limits the weak-network toast in showError to the first qualifying error for this fragment
     * instance.
     */
    private boolean isFirstError = true;
    /**
     * Length of the current fast-tap streak counted by checkUUID.
     */
    private int hideCount = 0;
    /**
     * Time of the previous tap seen by checkUUID, in milliseconds.
     */
    private long currentClick = 0;

    /** Wi-Fi scan data source */
    private WifiManager wifiManager;

    @Override
    View getInitView(LayoutInflater inflater, ViewGroup mContainer) {
        return inflater.inflate(R.layout.fragment_home, mContainer, false);
    }

    @Override
    void initView() {
        presenter.attachView(this);
        // The top container is sized to title height plus status bar height, and the title is
        // pushed below the status bar; with a 48 px title and a 24 px status bar the container is
        // 72 px tall and the title's top margin is 24 px.
        int titleHeight = getResources().getDimensionPixelSize(R.dimen.height_title);
        int statusHeight = DensityUtil.getStatusBarHeight(getActivity());
        llTopContainer.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        ViewGroup.LayoutParams layoutParams1 = llTopContainer.getLayoutParams();
        layoutParams1.height = titleHeight + statusHeight;
        llTopContainer.setLayoutParams(layoutParams1);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) rlTitle.getLayoutParams();
        layoutParams3.topMargin = statusHeight;
        rlTitle.setLayoutParams(layoutParams3);
        ivReturnBack.setVisibility(View.GONE);
        tvTitle.setText(getString(R.string.home_title));
        LayoutInflater inflater = LayoutInflater.from(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvNear.setLayoutManager(linearLayoutManager);
        adapter = new ShopHeaderAdapter(getContext());        
        adapter.setDatas(nears);
        // The same header layout is added as both header and footer, so the horizontal nearby list
        // gets matching padding items at each end.
        adapter.addHeaderView(inflater.inflate(R.layout.item_header, null));
        adapter.addFooterView(inflater.inflate(R.layout.item_header, null));
        rvNear.setAdapter(adapter);
        rvNear.setVisibility(View.VISIBLE);
        rvNear.setVisibility(View.VISIBLE);
        // The picker view comes from a shared LayerDialogView instance and becomes the content of
        // the bottom dialog built below.
        bottomView = LayerDialogView.getInstance().initView(getContext());
        LayerDialogView.getInstance().setOnTypeClickListener(new LayerDialogView.TypeClickListener() {
            @Override
            public void onMapThemeClick(MapStyleEnum mapStyleEnum) {
                // Style changes are accepted only while the current map is MapEnum.WZ; otherwise a
                // toast is shown and the dialog is left open.
                if (MyApp.getAppContext().globalInfo.getCurrentMap() != MapEnum.WZ) {
                    CustomToast.INSTANCE.showToast(getContext(), "\u8bf7\u5230\u8bbe\u7f6e\u9875\u5207\u6362\u4e3a\u7ef4\u667a\u5730\u56fe");
                    return;
                }
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    btLayer.setSelected(false);
                }
                // Picking the style already in use only closes the dialog.
                if (mapStyleEnum == MyApp.getAppContext().globalInfo.getCurMapStyle()) {
                    return;
                }
                // The presenter is put into its background state before the reload; onMapStyleLoad
                // calls setFount again afterwards.
                presenter.setBack();
                // Each case stores the chosen style in globalInfo first and then reloads the
                // matching style asset.
                switch (mapStyleEnum) {
                    case DEFAULT:
                        MyApp.getAppContext().globalInfo.setCurMapStyle(MapStyleEnum.DEFAULT);
                        presenter.reloadMapStyle("asset://default_style.json");
                        break;
                    case LIGHT_BLUE:
                        MyApp.getAppContext().globalInfo.setCurMapStyle(MapStyleEnum.LIGHT_BLUE);
                        presenter.reloadMapStyle("asset://light_blue_style.json");
                        break;
                    case GRAY_WHITE:
                        MyApp.getAppContext().globalInfo.setCurMapStyle(MapStyleEnum.GRAY_WHITE);
                        presenter.reloadMapStyle("asset://gray_white_style.json");
                        break;
                    case DARK_BLUE:
                        MyApp.getAppContext().globalInfo.setCurMapStyle(MapStyleEnum.DARK_BLUE);
                        presenter.reloadMapStyle("asset://dark_blue_style.json");
                        break;
                }
            }

            @Override
            public void onLayerTypClick(String layerType, boolean isOpen) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    btLayer.setSelected(false);
                }
                // Only "DANGER_LAYER" is handled: its on or off state is stored under
                // "SP_DANGER_SITE_LAYER", and switching it off hides drawn sites, while switching
                // it on draws nothing here.
                if ("DANGER_LAYER".equals(layerType)) {
                    MyApp.getAppContext().globalInfo.setLayerType("SP_DANGER_SITE_LAYER", isOpen);
                    if (!isOpen) {
                        presenter.hideDangerSite();
                    }
                }
            }
        });
        dialog = DialogUtil.getBottomDialog(getActivity(), bottomView);
        dialog.setCanceledOnTouchOutside(true);
        // A cancel, such as a touch outside the dialog, resets btLayer; the code paths that call
        // dismiss reset it themselves.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                btLayer.setSelected(false);
            }
        });
        // Sets the source label's starting visibility from the debug flag; showSource repeats the
        // same check on every update.
        upDebugModelView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts the presenter into its foreground state and re-reads the learn, compare and RTT
        // preferences, so changes made on other screens take effect.
        presenter.setFount();
        presenter.refreshGeoFence();
        reFreshView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume, so the presenter is in its background state whenever this fragment is
        // not resumed.
        presenter.setBack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the Wi-Fi source registered in initWifiData before the presenter is detached
        // and destroyed.
        if (wifiManager != null) {
            wifiManager.deregister();
        }
        presenter.detachView();
        presenter.onDestroy();
    }

    @Override
    void initData(Bundle savedInstanceState) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The injected map view fills llMap and is then bound to the map object, which takes
        // lvFloors as its floor list.
        llMap.addView(mv, layoutParams);
        map.setMapView(mv);
        map.initMap(savedInstanceState, getContext(), null, lvFloors);
        // onMapReady runs once the map reports ready and chooses the start-up path by map type.
        map.setMapReadyListener(this);
        lvFloors.setDividerHeight(0);
        lvFloors.setVerticalScrollBarEnabled(false);
        // A tap on any item of the nearby list reaches onItemClick, which asks the presenter for
        // more data.
        rvNear.addOnItemTouchListener(new RecyclerViewClickListener(rvNear, this));
        checkUpdate();
        initWifiData();
        initPopUpWindow();
    }

    @Override
    void setFragmentComponent(AppComponent appComponent) {
        // Builds the component from the app component and two modules that both receive this
        // fragment, then injects mv, map and presenter.
        DaggerHomeFComponent.builder()
                .appComponent(appComponent)
                .fragmentModule(new FragmentModule(this))
                .homeMapModule(new HomeMapModule(this)).build().inject(this);
    }

    @OnClick({R.id.bt_layer, R.id.bt_edit, R.id.bt_location, R.id.ll_location_view, R.id.rv_near, R.id.ll_tips})
    public void onclick(View view) {
        if (ButtonClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Toggles the layer dialog and keeps btLayer's selected state matching it.
            case R.id.bt_layer:
                if (dialog == null || dialog.isShowing()) {
                    btLayer.setSelected(false);
                    dialog.dismiss();
                } else {
                    dialog.show();
                    btLayer.setSelected(true);
                }
                break;
            case R.id.bt_edit:
                // Flips the edit button; selected means point-placing, with the centre pin and POI
                // panel shown, the location panel hidden and learn-location off in the presenter,
                // and the else branch reverses all four.
                btEdit.setSelected(!btEdit.isImageSelected());
                if (btEdit.isImageSelected()) {
                    ivCenterPoint.setVisibility(View.VISIBLE);
                    presenter.setIsLearnLocation(false);
                    llPoiInfo.setVisibility(View.VISIBLE);
                    llLocationView.setVisibility(View.GONE);
                } else {
                    presenter.setIsLearnLocation(true);
                    ivCenterPoint.setVisibility(View.GONE);
                    llPoiInfo.setVisibility(View.GONE);
                    llLocationView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.bt_location:
                // In learn mode this leaves point-placing and goes back to the location panel;
                // otherwise it posts "stop" and then "start_sensor" on EventBus, in that order.
                if (SharedPreferencesUtils.getIsLearnMode()) {
                    presenter.setIsLearnLocation(true);
                    btEdit.setSelected(false);
                    ivCenterPoint.setVisibility(View.GONE);
                    llPoiInfo.setVisibility(View.GONE);
                    llLocationView.setVisibility(View.VISIBLE);
                } else {
                    EventBus.getDefault().post(new Event("stop"));
                    EventBus.getDefault().post(new Event("start_sensor"));
                }
                break;
            case R.id.ll_location_view:
                // Taps on the location panel feed the hidden-dialog tap streak.
                checkUUID();
                break;
            case R.id.ll_tips:
                // The settings intent comes from the presenter and is started only when it is
                // non-null.
                if (presenter.getJump2Setting() != null) {
                    startActivity(presenter.getJump2Setting());
                }
                break;
            case R.id.rv_near:
                presenter.moreData();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(View view) {
        // Any tap on a nearby item requests more data, the same as a tap on the list itself.
        presenter.moreData();
    }

    @Override
    public void onItemLongClick(View view) {

    }

    @Override
    public void onMapReady() {
        if (map == null) {
            return;
        }
        // A GDMap only schedules InitPositionDelay with 500; any other map posts RTT source data
        // on EventBus, but only on API 28 or later with the RTT preference on, and then refreshes
        // geofences and asks for a location update.
        if (map instanceof GDMap) {
            InitPositionDelay.send(500);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && SharedPreferencesUtils.getRTT(MyApp.getAppContext())) {
                EventBus.getDefault().post(RTT.getInstance().getSrcData());
            }
            presenter.refreshGeoFence();
            presenter.updateLocation();
        }
    }

    @Override
    public void onMoveBegin() {
        // Hides the POI panel as soon as a drag starts; showPopUpView shows it again after the
        // move ends.
        if (llPoiInfo != null) {
            llPoiInfo.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMoving() {

    }

    @Override
    public void onMoveEnd() {
        // Acts only in learn mode while the centre pin is visible: the pin always hops, but the
        // centre is resolved to an address only when the presenter is not in learn-location mode.
        if (SharedPreferencesUtils.getIsLearnMode() && View.GONE != ivCenterPoint.getVisibility()) {
            setAnimation();
            if (presenter.getIsLearnLocation()) {
                return;
            }
            showPopUpView();
        }
    }

    @Override
    public void showIndoorLocation(String id) {

    }

    @Override
    public void showIn() {

    }

    @Override
    public void showOut() {

    }

    @Override
    public void onMapStyleLoad() {
        // Returns the presenter to its foreground state after a style reload, which started with
        // setBack.
        presenter.setFount();
    }

    @Override
    public void showIndoorRoomOrFloor(String name) {
        // An empty or unknown name clears the place text but leaves its visibility unchanged; a
        // real name is appended to the current detail text with no separator, so "Street 1"
        // followed by "Room 2" gives "Street 1Room 2", and repeated calls keep appending until
        // showOutBuilding or getGeoAddress sets the text again.
        if (name == null || TextUtils.isEmpty(name) || getString(R.string.unknow).equals(name)) {
            tvLocationPlace.setText("");
        } else {
            tvLocationPlace.setText(name);
            tvLocationPlace.setVisibility(View.VISIBLE);
            String text = tvDetailAddress.getText().toString();
            tvDetailAddress.setText(text + name);
        }
    }

    @Override
    public void showOutBuilding(String name) {
        // An empty or unknown building hides the detail address without clearing its text.
        if (name == null || TextUtils.isEmpty(name) || getString(R.string.unknow).equals(name)) {
            tvDetailAddress.setVisibility(View.GONE);
        } else {
            tvDetailAddress.setText(name);
            tvDetailAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showSource(String source) {
        // Visibility follows only the debug flag; the text below is set even when the label is
        // hidden.
        if (MyApp.getAppContext().globalInfo.isDebugDemoOn()) {
            tvLocationSource.setVisibility(View.VISIBLE);
        } else {
            tvLocationSource.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(source)) {
            tvLocationSource.setText("\u5b9a\u4f4d\u6765\u6e90\u672a\u77e5");
        } else {
            // The raw source is mapped through Constants.sourceMap: in learn mode a source
            // containing "learning" gets a fixed label and returns early, an unmapped source shows
            // only the raw value in parentheses, and a mapped one shows the display text followed
            // by the raw value.
            String text = Constants.sourceMap.get(source);
            if (SharedPreferencesUtils.getIsLearnMode() && source.contains("learning")) {
                tvLocationSource.setText("* \u5b9a\u4f4d\u6e90:  \u5b66\u4e60\u5f15\u64ce ");
                return;
            }
            if (TextUtils.isEmpty(text)) {
                tvLocationSource.setText("* \u5b9a\u4f4d\u6e90: (" + source + ")");
            } else {
                tvLocationSource.setText("* \u5b9a\u4f4d\u6e90: " + text + "(" + source + ")");
            }
        }
    }

    @Override
    public void showOutTag(String tag) {
        // Same rule as showInTag: empty or unknown tags hide the label, and others are shown with
        // a leading space.
        if (tag == null || TextUtils.isEmpty(tag) || getString(R.string.unknow).equals(tag)) {
            tvUnKnow.setVisibility(View.GONE);
        } else {
            tvUnKnow.setText(" " + tag);
            tvUnKnow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showInTag(String tag) {
        if (tag == null || TextUtils.isEmpty(tag) || getString(R.string.unknow).equals(tag)) {
            tvUnKnow.setVisibility(View.GONE);
        } else {
            tvUnKnow.setText(" " + tag);
            tvUnKnow.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finishActivity() {

    }

    @Override
    public void showNear(List<Near> nears) {
        // Does nothing before initView has created the adapter; otherwise the given entries are
        // copied into nears, replacing the old ones.
        if (adapter != null) {
            this.nears.clear();
            this.nears.addAll(nears);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showHeatMap(List<List<Double>> traces) {

    }

    @Override
    public void showError(WzException e) {
        if (e == null) {
            return;
        }
        // Error code 403 clears the cached last location in globalInfo and the "lastWzLocation"
        // preference, asks the presenter for a new location, picks one of three toasts by exact
        // message match, and returns so the network check below is skipped.
        if (e.getErrorCode() == 403) {
            MyApp.getAppContext().globalInfo.setLastLocation(null);
            SharedPreferencesUtils.clearKeyData(getContext(), "lastWzLocation");
            presenter.updateLocation();
            if ("Invalid authentication credentials".equals(e.getErrorMessage())) {
                CustomToast.INSTANCE.showToast(getContext(), "\u65e0\u8bbf\u95ee\u6743\u9650");
            } else if ("Appkey\u6743\u9650\u5f02\u5e38".equals(e.getErrorMessage())) {
                CustomToast.INSTANCE.showToast(getContext(), "Appkey\u6743\u9650\u5f02\u5e38");
            } else {
                CustomToast.INSTANCE.showToast(getContext(), "\u8be5\u533a\u57df\u65e0\u6743\u9650");
            }
            return;
        }
        // Codes 1009 and 1002 toast only while the presenter reports foreground, and only the
        // first time, because isFirstError is then cleared.
        if ((e.getErrorCode() == 1009 || e.getErrorCode() == 1002) && presenter.isFount() && isFirstError) {
            CustomToast.INSTANCE.showToast(getContext(), "\u5f53\u524d\u7f51\u7edc\u73af\u5883\u8f83\u5dee\uff0c\u5efa\u8bae\u66f4\u6362\u7f51\u7edc\u73af\u5883");
            isFirstError = false;
        }
    }

    @Override
    public void showTips(String tip) {
        // An empty tip hides both the tips row and its text; a tap on the visible row opens the
        // presenter's settings intent.
        if (tip == null || TextUtils.isEmpty(tip)) {
            llTips.setVisibility(View.GONE);
            tvTips.setVisibility(View.GONE);
        } else {
            llTips.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(tip);
        }
    }

    @Override
    public void showToast(String msg) {
        CustomToast.INSTANCE.showToast(getContext(), msg);
    }


    @Override
    public void learnSuccess(LearnTrackRes learnTrackRes) {
        // Success and failure use the same icon toast, with green and red accent colours.
        CustomIconToast.INSTANCE.showToast(getContext(), R.mipmap.ic_toast_success, "\u5b66\u4e60\u6210\u529f", "\u70b9\u51fb\u5b9a\u4f4d\u6309\u94ae\u6f14\u793a\u5b9a\u4f4d", getResources().getColor(R.color.green_color));
    }

    @Override
    public void learnFail(String msg) {
        CustomIconToast.INSTANCE.showToast(getContext(), R.mipmap.ic_toast_fail, "\u5b66\u4e60\u5931\u8d25", msg, getResources().getColor(R.color.red_color));
    }

    @Override
    public void getGeoAddress(TrackResponse trackResponse) {
        // Acts only when the response carries an address; the text is the address name followed
        // directly by the place name, or by "" when there is no place.
        if (trackResponse != null && trackResponse.location != null && trackResponse.location.address != null) {
            String sb = trackResponse.location.address.name +
                    ((trackResponse.location.place != null) ? trackResponse.location.place.name : "");
            etAddress.setText(sb);
            tvLocationPlace.setText((trackResponse.location.place != null) ? trackResponse.location.place.name : "");
            List<NearbyPlace> nearbyPlaces = trackResponse.location.nearbyPlaces;
            // The nearby list is replaced when the response has places, and emptied when it has
            // none.
            if (nearbyPlaces != null && nearbyPlaces.size() > 0) {
                // The size check runs before each add, so at most eleven entries are kept; places
                // without categories are skipped and the first category's name is used, so twenty
                // categorised places give eleven entries.
                nears.clear();
                for (int i = 0; i < nearbyPlaces.size(); i++) {
                    if (nears.size() > 10) {
                        break;
                    }
                    NearbyPlace nearbyPlace = nearbyPlaces.get(i);
                    if (nearbyPlace.categories != null && nearbyPlace.categories.size() > 0) {
                        Near near = new Near(nearbyPlace.name, nearbyPlace.categories.get(0).name, "", "");
                        nears.add(near);
                    }
                }
                adapter.notifyDataSetChanged();
            } else {
                // No nearby places empties the list through showNear.
                showNear(new ArrayList<>());
            }
            tvLocationPlace.setVisibility(View.VISIBLE);
            // The detail address gets the same combined text as the edit field.
            tvDetailAddress.setText(sb);
        } else {
            // A response without an address clears only the edit field; the place, detail and
            // nearby views keep their previous content.
            etAddress.setText("");
        }

    }

    @Override
    public void getDangerSiteSuccess(int resultCode, List<DangerSiteInfo> resultList) {
        // The sites are drawn first; the distances are then sorted ascending so the toast names
        // the nearest site, truncated to whole metres by intValue, so 12.8 m shows as 12.
        if (resultList != null && resultList.size() > 0) {
            presenter.showDangerSite(resultList);
            int size = resultList.size();
            List<Float> distance = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                DangerSiteInfo info = resultList.get(i);
                distance.add(info.distanceMeters);
            }
            Collections.sort(distance);
            if (distance.size() > 0) {
                CustomToast.INSTANCE.showCenterToast(getContext(), "\u9644\u8fd1 " + distance.get(0).intValue() + " \u7c73\u5185\u6709\u6c34\u57df\uff0c\u8bf7\u8c28\u614e\u524d\u5f80\uff0c\u907f\u514d\u6eba\u6c34");
            }
        }
    }

    private void initWifiData() {
        // Set up the Wi-Fi data source
        if (wifiManager == null) {
            // The null guard means repeated calls create and register only one manager.
            wifiManager = new DefaultWifiManager(getContext());
            wifiManager.register();
        }
    }

    public void initPopUpWindow() {
        // Prefills the address field from the last cached location, if there is one.
        WzLocation wzLocation = MyApp.getAppContext().getLastWzLocation();
        if (wzLocation != null) {
            String sb = wzLocation.getAddress() +
                    ((wzLocation.getPlace() != null) ? wzLocation.getPlace().getName() : "");
            etAddress.setText(sb);
        }
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a fresh Wi-Fi scan and opens the learn-check dialog with the presenter,
                // the manager and mCurLngLat, which is still null if the map centre has never been
                // resolved.
                if (wifiManager != null) {
                    wifiManager.requestWifiScan();
                    DialogManager.showLearnCheck(getActivity(), presenter, wifiManager, mCurLngLat);
                }
            }
        });
    }


    /**
     * Check for updates
     */
    protected void checkUpdate() {
        // Runs the update check only when the app-level needcheckedUpdate flag is set.
        if (MyApp.getAppContext().needcheckedUpdate) {
            UpdateManager.getInstance().checkUpdate(getActivity(), true);
        }
    }

    private void setAnimation() {
        // Moves the pin 70 px up over 600 ms; the animation does not keep its end position, so the
        // pin snaps back and appears to hop.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -70);
        translateAnimation.setDuration(600);
        translateAnimation.setRepeatCount(0);
        ivCenterPoint.startAnimation(translateAnimation);
    }

    private void showPopUpView() {
        LatLng latLng = map.getCurMapLocation();
        // LatLng holds lat and lon while LngLat takes longitude first, so the fields are swapped
        // on construction.
        mCurLngLat = new LngLat(latLng.lon, latLng.lat);
        presenter.getGeoAddress(getContext(), mCurLngLat);
        // The panel appears after 700 ms, which is after the 600 ms pin hop started in onMoveEnd
        // has finished.
        ivCenterPoint.postDelayed(new Runnable() {
            @Override
            public void run() {
                llPoiInfo.setVisibility(View.VISIBLE);
            }
        }, 700);
    }

    private void reFreshView() {
        // In learn mode the edit button's state and the pin come from the presenter's
        // learn-location flag; llPoiInfo is left as it is on this path.
        if (SharedPreferencesUtils.getIsLearnMode()) {
            btEdit.setVisibility(View.VISIBLE);
            if (presenter.getIsLearnLocation()) {
                btEdit.setSelected(false);
                ivCenterPoint.setVisibility(View.GONE);
                llLocationView.setVisibility(View.VISIBLE);
            } else {
                btEdit.setSelected(true);
                ivCenterPoint.setVisibility(View.VISIBLE);
                llLocationView.setVisibility(View.GONE);
            }
        } else {
            btEdit.setVisibility(View.GONE);
            llLocationView.setVisibility(View.VISIBLE);
            ivCenterPoint.setVisibility(View.GONE);
            btEdit.setVisibility(View.GONE);
            llPoiInfo.setVisibility(View.GONE);
        }
        // Compare mode and RTT can each show the compare container, and tvWise is shown by either;
        // the container is hidden only when both are off, so with compare off and RTT on the
        // container, tvWise and both RTT labels are visible while the other comparison label is
        // hidden.
        if (SharedPreferencesUtils.getIsCompareMode()) {
            llCompareView.setVisibility(View.VISIBLE);
            tvWise.setVisibility(View.VISIBLE);
            tvGaode.setVisibility(View.VISIBLE);
        } else {
            tvWise.setVisibility(View.GONE);
            tvGaode.setVisibility(View.GONE);
        }
        if (SharedPreferencesUtils.getRTT(getContext())) {
            llCompareView.setVisibility(View.VISIBLE);
            tvWise.setVisibility(View.VISIBLE);
            tvRttAp.setVisibility(View.VISIBLE);
            tvRttLocation.setVisibility(View.VISIBLE);
        } else {
            tvRttAp.setVisibility(View.GONE);
            tvRttLocation.setVisibility(View.GONE);
        }
        if (!SharedPreferencesUtils.getRTT(getContext()) && !SharedPreferencesUtils.getIsCompareMode()) {
            llCompareView.setVisibility(View.GONE);
        }
    }

    private void checkUUID() {
        // A tap less than 800 ms after the previous one extends the streak, and a slower tap
        // resets it to 0; after a pause, five quick taps count 0, 1, 2, 3, 4, and the dialog opens
        // on the fifth tap.
        if ((System.currentTimeMillis() - currentClick) < 800) {
            // Clicks less than 800 ms apart count as a streak
            hideCount++;
        } else {
            hideCount = 0;
        }
        if (hideCount >= 4) {
            // Show the hidden info dialog and reset the counter
            DialogManager.showInfo1(getContext());
            hideCount = 0;
        }
        currentClick = System.currentTimeMillis();
    }

    public void upDebugModelView() {
        // Public so the debug flag can be re-applied after it changes, using the same rule as
        // showSource.
        if (MyApp.getAppContext().globalInfo.isDebugDemoOn()) {
            tvLocationSource.setVisibility(View.VISIBLE);
        } else {
            tvLocationSource.setVisibility(View.GONE);
        }
    }

    public void upLearnView() {
        // Switches the presenter to point-placing and resolves the current map centre at once,
        // without waiting for a map move.
        presenter.setIsLearnLocation(false);
        showPopUpView();
    }
}
