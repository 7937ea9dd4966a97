/*
 * Reaches a view that an object keeps in a private field through reflection and makes it
 * invisible; the field may be declared on the object's class or any superclass.
 */
package com.tallano.map.indoormap.util;

import android.view.View;

import java.lang.reflect.Field;

public class RefUtil {

    /**
     * Hides the view held in the (private) field fieldName of target. Errors are swallowed.
     */
    public static void setViewInVisiBle(Object target, String fieldName) {
        try {
            Class<?> clazz = target.getClass();
            // Climbs the class chain because getDeclaredField sees only fields declared by that
            // exact class, not inherited ones.
            while (clazz != null) {
                try {
                    Field field = clazz.getDeclaredField(fieldName);
                    field.setAccessible(true);
                    Object view = field.get(target);
                    if (view instanceof View) {
                        ((View) view).setVisibility(View.INVISIBLE);
                    }
                    // Stops at the first class that declares the name, even when its value is null
                    // or not a View.
                    return;
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }
        } catch (Throwable e) {
        }
    }
}
