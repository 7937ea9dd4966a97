package com.tallano.demo.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PhoneNumUtil {
    /** Mainland China mobile numbers: 11 digits starting with 1 and 3-9. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean checkPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
