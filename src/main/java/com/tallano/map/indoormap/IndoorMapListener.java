/*
 * Callback for building detection; a null building comes with a null or empty floor id.
 */
package com.tallano.map.indoormap;

import com.tallano.map.indoormap.model.Building;

public interface IndoorMapListener {
    /**
     * 当返回Building为null时，pid为空
     *
     * @param building
     * @param pid
     */
    void onIndoorMapDetected(Building building, String pid);
}
