/*
 * Location result combining a WzLocation with its data source, plus place, business area, nearby
 * place, province, city, address, floor and building fields filled in after construction.
 */
package com.tallano.demo.bean;

import com.tallano.location.WzLocation;
import com.tallano.location.WzPlace;

import java.util.List;

public class KnowULocation {
    public WzLocation wzLocation;   //分类的地址信息
    public FROM from;   //定位的数据来源
    public WzPlace curPlace;   //当前的place
    public List<WzPlace> businessAreas;   //当前的商圈信息
    public List<WzPlace> nearbyPlaces;   //附近的地点
    public String province;   //所在的省
    public String city;   //所在的城市
    public String address;   //当前地址
    public String floor; //所在楼层
    public String curBuilding;//所在建筑物

    public KnowULocation(WzLocation wzLocation, FROM from) {
        this.wzLocation = wzLocation;
        this.from = from;
    }


    /**
     * Possible sources of a location, set once through the constructor.
     */
    public enum FROM {
        WZ,//从WzLocation里面取
        IP,//从我们的IP定位中去
        GPS,//从设备里面取
        RTT,
        AMAP,
    }
}
