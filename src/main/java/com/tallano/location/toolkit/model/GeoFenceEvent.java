package com.tallano.location.toolkit.model;

import android.util.Base64;

import com.tallano.location.toolkit.utils.SerializableUtils;

import java.io.Serializable;

/**
 * A fence the device entered, left or stays in. It crosses to the client as Base64 text.
 */
public class GeoFenceEvent implements Serializable {

    public enum Type {
        ENTER,
        OUT,
        STAY
    }

    public GeoFence fence;
    public Type type;
    public GeoFenceTag tag;

    public String toBase64() {
        byte[] bytes = SerializableUtils.toSerializable(this);
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Null when the text is not an encoded event.
     */
    public static GeoFenceEvent fromBase64(String base64) {
        try {
            return SerializableUtils.getFromSerializableBytes(Base64.decode(base64, Base64.NO_WRAP), GeoFenceEvent.class);
        } catch (Exception e) {
            return null;
        }
    }
}
