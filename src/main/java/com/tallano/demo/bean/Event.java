/*
 * Message object whose msg holds a string code, optionally with either a string payload in obj or
 * a list of geofence events. The static constants are the codes that msg is meant to hold, so
 * senders and receivers should share them rather than literals.
 */
package com.tallano.demo.bean;

import com.tallano.location.WzGeoFenceEvent;

import java.util.List;

public class Event {
    public static final String start = "start";
    public static final String stop = "stop";
    public static final String switch_mb = "switch_mb";
    public static final String switch_gd = "switch_gd";
    public static final String switch_bd = "switch_bd";
    public static final String geofence_event = "geofence_event";
    public static final String open_learn = "open_learn";
    public static final String close_learn = "close_learn";
    public static final String start_learn_location = "start_learn_location";

    public String msg;
    public String obj;
    public List<WzGeoFenceEvent> events;

    /**
     * Code-only event; obj and events stay null.
     */
    public Event(String msg){
        this.msg = msg;
    }

    /**
     * Carries geofence events; obj stays null.
     */
    public Event(String msg, List<WzGeoFenceEvent> events) {
        this.msg = msg;
        this.events = events;
    }

    /**
     * Carries a string payload; events stays null.
     */
    public Event(String msg, String obj){
        this.msg = msg;
        this.obj = obj;
    }

    public static final String check_language = "check_language";

    public static final String start_sensor = "start_sensor";


    public static final String refresh_message = "refresh_message";
    public static final String refresh_title = "refresh_title";
    public static final String switchMapRecreate = "switchMapRecreate" ;

    /**
     * Its value is errCode, not the field name, so matching must go through this constant rather
     * than a literal copied from the name.
     */
    public static final String location_error_toast = "errCode" ;
    public static final String get_last_location = "get_last_location";
    public static final String finish_me = "finish_me";

    public static final String start_3000 = "start_3000" ;
    public static final String debug_event = "debug_event" ;



    public static final String init = "init" ;
    public static final String finish_register = "finish_register" ;
    public static final String finish_setting = "finish_setting" ;
    public static final String update_customid = "update_customid" ;
    public static final String start_app_info = "start_app_info" ;
    public static final String first_start_location = "first_start_location";

    public static final String RTT_INVISIABLE = "RTT_INVISIABLE";
    public static final String A_COMPARE_INVISIBLE = "A_COMPARE_INVISIBLE";

}
