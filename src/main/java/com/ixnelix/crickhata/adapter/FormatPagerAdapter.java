/*
 * Holds the fragments and titles of a tabbed pager in two parallel lists. addFragment keeps the
 * lists in step, so index n in both is page n.
 */
package com.ixnelix.crickhata.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of a tabbed screen: each addFragment call adds one tab, in call order, under its title.
 */
public class FormatPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public FormatPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * Add every page before the adapter is set on the pager; nothing here tells the pager that the
     * count has changed.
     */
    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
