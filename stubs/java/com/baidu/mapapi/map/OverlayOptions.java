// Stand-in for the Baidu Map SDK OverlayOptions (the renderer is not rebuilt): what addOverlay draws.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
