/*
 * Device record with id, type, name, owning user id and a free-form user data string.
 */
package com.tallano.demo.bean;

public class DeviceInfo {
    public String id;
    public String type;
    public String name;
    public String userId;
    public String userData;
}
