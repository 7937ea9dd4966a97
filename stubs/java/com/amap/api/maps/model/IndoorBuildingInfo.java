// Stand-in for the AMap 3D map SDK IndoorBuildingInfo (the renderer is not rebuilt; no indoor building is ever active).
package com.amap.api.maps.model;

public class IndoorBuildingInfo {
}
