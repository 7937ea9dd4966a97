package com.torsanor.multilanguage.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * Applies the language kept in the "multi_language" preferences to an activity's context.
 * "system" (the default) leaves the context as it is; "_ZH" and "_EN" switch to Chinese or English.
 */
public class MultiLanguageService {

    public static final MultiLanguageService INSTANCE = new MultiLanguageService();

    private MultiLanguageService() {
    }

    public Context changeContextLocale(Context base) {
        SharedPreferences sp = base.getSharedPreferences(Constant.SP_LANG_FILE, Context.MODE_PRIVATE);
        Locale locale = getLocale(sp.getString(Constant.SP_LANG_TYPE, "system"));
        if (locale == null) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    private Locale getLocale(String language) {
        if ("_ZH".equals(language)) {
            return Locale.SIMPLIFIED_CHINESE;
        } else if ("_EN".equals(language)) {
            return Locale.ENGLISH;
        }
        return null;
    }
}
