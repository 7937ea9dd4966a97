package com.tallano.demo.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.torsanor.multilanguage.impl.MultiLanguageService;
import com.tallano.demo.R;
import com.tallano.demo.bean.Event;
import com.tallano.demo.bean.LanguageType;
import com.tallano.demo.dagger.component.AppComponent;
import com.tallano.demo.ui.base.BaseWhiteTitleActivity;
import com.tallano.demo.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Picks the app language: follow the system, Chinese or English. The choice goes to the
 * "multi_language" preferences that MultiLanguageService reads, then "check_language" is posted
 * so the open screens recreate themselves in it.
 */
public class SelectLanguageActivity extends BaseWhiteTitleActivity {

    /** Stored value for "follow the system"; also the default of SharedPreferencesUtils.getLanguage. */
    private static final String LANGUAGE_SYSTEM = "system";

    private RadioGroup rgLanguage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rgLanguage = findViewById(R.id.rg_language);
        String current = SharedPreferencesUtils.getLanguage(this);
        if (LanguageType.CHINESE.getLanguage().equals(current)) {
            rgLanguage.check(R.id.rb_lang_zh);
        } else if (LanguageType.ENGLISH.getLanguage().equals(current)) {
            rgLanguage.check(R.id.rb_lang_en);
        } else {
            rgLanguage.check(R.id.rb_lang_system);
        }
        // Attached after the current choice is checked, so only a user's pick lands here.
        rgLanguage.setOnCheckedChangeListener((group, checkedId) -> {
            String language;
            if (checkedId == R.id.rb_lang_zh) {
                language = LanguageType.CHINESE.getLanguage();
            } else if (checkedId == R.id.rb_lang_en) {
                language = LanguageType.ENGLISH.getLanguage();
            } else {
                language = LANGUAGE_SYSTEM;
            }
            SharedPreferencesUtils.setLanguage(this, language);
            EventBus.getDefault().post(new Event(Event.check_language));
            finish();
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(MultiLanguageService.INSTANCE.changeContextLocale(newBase));
    }

    @Override
    protected void setActivityComponent(AppComponent appComponent) {

    }

    @Override
    protected View setContainerView() {
        return getLayoutInflater().inflate(R.layout.activity_select_language, null);
    }

    @Override
    protected String setTitle() {
        return getString(R.string.switch_language);
    }

    @Override
    protected int setTitleRightImgId() {
        return 0;
    }

    @Override
    protected String setTitleRightText() {
        return null;
    }
}
