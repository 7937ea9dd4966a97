/*
 * Languages mapped to suffix strings; getLanguage never returns null.
 */
package com.tallano.demo.bean;

public enum LanguageType {
    CHINESE("_ZH"),
    ENGLISH("_EN");

    private String language;

    LanguageType(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language == null ? "" : language;
    }

}
