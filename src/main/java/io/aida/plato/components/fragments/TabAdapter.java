/*
 * Feeds a ViewPager with fragments and titles added in order, so position i pairs the i-th
 * fragment with the i-th title. clear detaches the fragments from the fragment manager before
 * forgetting them. FragmentPagerAdapter finds existing fragments in the manager by tag and reuses
 * them instead of calling getItem.
 */
package io.aida.plato.components.fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages through fragments, each under its tab title.
 */
public class TabAdapter extends FragmentPagerAdapter {

    private final FragmentManager manager;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabAdapter(FragmentManager manager) {
        super(manager);
        this.manager = manager;
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<Fragment> getFragments() {
        return fragments;
    }

    /**
     * Removes this adapter's fragments from the fragment manager, so a later adapter's pages are
     * not served by them.
     */
    public void clear() {
        FragmentTransaction transaction = manager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.remove(fragment);
        }
        // Committed at once, so the removals are done before another adapter asks the manager for
        // its pages; allowing state loss lets this run after the activity has saved its state.
        transaction.commitNowAllowingStateLoss();
        fragments.clear();
        titles.clear();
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
