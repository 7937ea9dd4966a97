/*
 * Holds a latitude and longitude plus an optional input coordinate system, and converts them to a
 * gcj02 LngLat for the toolkit. The system is unset until setCoordinateType is called, and
 * toLngLat treats an unset system like gcj02.
 */
package com.tallano.location;

import android.text.TextUtils;

import com.wz.ppt.model.LngLat;
import com.tallano.demo.utils.CoordTransform;

public class WzLatLng {

	private String coordinateType;
	/**
	 * 经度
	 */
	private double longitude = 0;
	/**
	 * 纬度
	 */
	private double latitude = 0;

	public WzLatLng(){}

	public WzLatLng(double lat,double lng){
		this.latitude = lat;
		this.longitude = lng;
	}

	public WzLatLng(LngLat lngLat){
		latitude = (float)lngLat.latitude;
		longitude = (float)lngLat.longitude;
	}

	/**
	 * 设置输入坐标系
	 * @param coordinateType bd09,wgs84,gcj02
	 */
	public void setCoordinateType(String coordinateType) {
		// The match is exact and case-sensitive, so "BD09" throws IllegalArgumentException and the
		// stored type is left unchanged.
		if(coordinateType.equals("bd09") || coordinateType.equals("gcj02") || coordinateType.equals("wgs84")){
			this.coordinateType = coordinateType;
		}else{
			throw new IllegalArgumentException("不支持的坐标系"+coordinateType+",目前仅支持bd09,gcj02,wgs84");
		}
	}


	/**
	 * 获取坐标系
	 * @return 坐标系
	 */
	public String getCoordinateType(){
		return coordinateType;
	}

	/**
	 * 获取经度
	 *
	 * @return 经度
	 */
	public double getLongitude() {
		return longitude;
	}

	/**
	 * 设置经度
	 *
	 * @param longitude
	 *            经度
	 */
	public void setLongitude(float longitude) {
		this.longitude = longitude;
	}

	/**
	 * 获取纬度
	 *
	 * @return 纬度
	 */
	public double getLatitude() {
		return latitude;
	}

	/**
	 * 设置纬度
	 *
	 * @param latitude
	 *            纬度
	 */
	public void setLatitude(float latitude) {
		this.latitude = latitude;
	}

	/**
	 * 输出LngLat
	 * @return 转换为gcj02的LngLat
	 */
	LngLat toLngLat(){
		// An unset or empty type returns the stored values as they are, as the gcj02 branch below
		// does.
		if(coordinateType == null || TextUtils.isEmpty(coordinateType))
			return new LngLat(longitude,latitude);

		if(coordinateType.equals("bd09")) {
			// Index 0 of the result is passed as the LngLat longitude and index 1 as the latitude,
			// and both are narrowed to float before the LngLat is built.
			Double[] pt = CoordTransform.bd09ToGcj02(longitude,latitude);
			return new LngLat(pt[0].floatValue(),pt[1].floatValue());
		}else if(coordinateType.equals("wgs84")){
			Double[] pt = CoordTransform.wgs84ToGcj02(longitude,latitude);
			return new LngLat(pt[0].floatValue(),pt[1].floatValue());
		}else{
			return new LngLat(longitude,latitude);
		}
	}

	@Override
	public String toString() {
		// No separator precedes "lon", so 39.9 and 116.4 print as lat:39.9lon:116.4.
		return "lat:"+latitude + "lon:"+longitude;
	}
}
