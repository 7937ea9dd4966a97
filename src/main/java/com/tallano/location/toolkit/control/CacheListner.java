package com.tallano.location.toolkit.control;

import com.wz.ppt.model.DataBean;

import java.util.List;

/**
 * Told when cached tracks are ready to sync: their JSON and the rows they came from.
 */
interface CacheListner {
    void onDetectedCacheToSync(String json, List<DataBean> beans);
}
