/*
 * Feeds a ViewPager from a FragmentFactory, building each page on demand by index, and remembers
 * which index MainActivity last selected. getCurrentFragment uses that index to find the live
 * fragment: it maps the index to its registered class and scans the FragmentManager's fragments
 * for one of exactly that class.
 */
package com.veltalor.ewcalc;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.veltalor.ewcalc.fragments.CalculationFragment;
import com.veltalor.ewcalc.fragments.FragmentFactory;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {
    private FragmentFactory factory;
    /**
     * Mirrors the pager's page; written by MainActivity.updatePage and read by getCurrentFragment
     * and getSelectedIndex.
     */
    private int currentSelected;
    private final FragmentManager fm;

    public PagerAdapter(FragmentManager fm, FragmentFactory factory, int currentSelected) {
        super(fm);
        this.fm = fm;
        this.factory = factory;
        this.currentSelected = currentSelected;
    }

    @Override
    public Fragment getItem(int position) {
        // Gets null back from the factory if the class cannot be instantiated reflectively.
        return this.factory.buildFragmentAtIndex(position);
    }

    @Override
    public int getCount() {
        return this.factory.getBuildersCount();
    }

    public void setCurrentSelected(int currentSelected) {
        this.currentSelected = currentSelected;
    }

    /**
     * Returns the resolved title text, numbered as FragmentFactory.getTitleAtIndex does.
     */
    public String getPageTitleText(int position) {
        return this.factory.getTitleAtIndex(position);
    }

    public int getSelectedIndex() {
        return this.currentSelected;
    }

    public CalculationFragment getCurrentFragment() {
        final List<Fragment> fragments = fm.getFragments();
        Class<? extends CalculationFragment> currentPageClass = this.factory.getFragmentClassAt(this.currentSelected);
        // Null when the index is past the registered pages or when no fragment is attached yet.
        if (currentPageClass == null || fragments.size() <= 0) {
            return null;
        }

        for (Fragment f : fragments) {
            // The class must match exactly, so an instance of a subclass is not found; the first
            // match in FragmentManager order wins.
            if (f.getClass().equals(currentPageClass)) {
                return (CalculationFragment) f;
            }
        }
        return null;
    }
}
