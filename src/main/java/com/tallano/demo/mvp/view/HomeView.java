/*
 * Callbacks a presenter uses to drive the home screen. They cover inside/outside state and tags,
 * indoor location, danger-site results, track learning outcome, nearby items, heat-map points, the
 * last track for address lookup, and errors, toasts, tips or closing the screen.
 */
package com.tallano.demo.mvp.view;

import com.tallano.demo.bean.DangerSiteInfo;
import com.tallano.demo.bean.Near;
import com.tallano.demo.tracking.model.LearnTrackRes;
import com.tallano.location.WzException;
import com.tallano.location.toolkit.model.TrackResponse;

import java.util.List;

public interface HomeView extends IView {

    void showIn();

    void showOut();

    void showOutBuilding(String buildingName);

    void showInTag(String tag);

    void showOutTag(String tag);

    void getDangerSiteSuccess(int gpType, List<DangerSiteInfo> dangerSiteInfos);

    void showIndoorLocation(String arrivalTime);

    void showIndoorRoomOrFloor(String roomType);

    void showSource(String source);

    void finishActivity();

    void showError(WzException e);

    void showToast(String msg);

    void learnSuccess(LearnTrackRes learnTrackRes);

    void learnFail(String message);

    void getGeoAddress(TrackResponse lastTrackResponse);

    void showNear(List<Near> nearList);

    void showHeatMap(List<List<Double>> heatMapList);

    void showTips(String message);
}
