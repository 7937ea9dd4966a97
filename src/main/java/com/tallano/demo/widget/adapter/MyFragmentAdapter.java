/*
 * Pages and their titles both come from FragmentBean entries, so the fragment returned by getItem
 * and the title returned by getPageTitle for a position always belong to the same entry.
 */
package com.tallano.demo.widget.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tallano.demo.bean.FragmentBean;

import java.util.List;

/**
 * One titled page per FragmentBean.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
    private List<FragmentBean> beans;

    public MyFragmentAdapter(FragmentManager fm, List<FragmentBean> beans) {
        super(fm);
        this.beans = beans;
    }

    @Override
    public Fragment getItem(int position) {
        return beans.get(position).fragment;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages, so neither getItem nor getPageTitle is called.
        return beans == null ? 0 : beans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return beans.get(position).title;
    }
}
