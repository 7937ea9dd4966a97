/*
 * Serializable map style option tying a style enum to an image resource id and a display name; the
 * constructor leaves styleUrl null.
 */
package com.tallano.demo.bean;

import com.tallano.demo.common.MapStyleEnum;

import java.io.Serializable;

public class MapStyle implements Serializable {

    public MapStyle(MapStyleEnum styleEnum, int resId, String name) {
        this.id = styleEnum;
        this.resId = resId;
        this.name = name;
    }

    public MapStyleEnum id;
    public int resId;
    public String name;//样式id; resId  图片 name: 展示 文字
    public String styleUrl;//上报style地址
}
