/*
 * Pairs a title string with the Fragment it labels, both supplied at construction.
 */
package com.tallano.demo.bean;

import androidx.fragment.app.Fragment;

public class FragmentBean {
    public String title;
    public Fragment fragment;
    public FragmentBean(String title,Fragment fragment){
        this.title = title;
        this.fragment = fragment;
    }
}
