/*
 * Returns a new array with the input's elements in reverse order, leaving the input unchanged.
 */
package com.tallano.mapsupport.utils;

public class ArrayUtil {
    public static String[] reverseArray(String[] array){
        String strTmp[] = new String[array.length];
        for (int i =0;i<array.length;i++){
            strTmp[i] = array[array.length - i -1];
        }
        return strTmp;
    }
}
