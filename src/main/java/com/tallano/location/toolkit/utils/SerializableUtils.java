package com.tallano.location.toolkit.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Java serialization to and from bytes, for Bundles and stored values.
 */
public class SerializableUtils {

    /**
     * Null when the object cannot be serialized.
     */
    public static byte[] toSerializable(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null for null bytes, bytes that do not deserialize, or an object of another class.
     */
    public static <T> T getFromSerializableBytes(byte[] bytes, Class<T> clazz) {
        if (bytes == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            Object object = in.readObject();
            in.close();
            return clazz.isInstance(object) ? clazz.cast(object) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
