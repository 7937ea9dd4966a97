// Stand-in for the Baidu Map SDK Overlay (the renderer is not rebuilt): a shape kept on the BaiduMap that added it.
package com.baidu.mapapi.map;

public abstract class Overlay {
    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }
}
