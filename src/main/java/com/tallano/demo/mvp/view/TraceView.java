/*
 * Receives the fetched track list, or a message when the request fails.
 */
package com.tallano.demo.mvp.view;

import com.tallano.location.toolkit.model.TrackResponse;

import java.util.List;

public interface TraceView extends IView {

    void getTrackList(List<TrackResponse> trackList);

    void getFail(String message);
}
