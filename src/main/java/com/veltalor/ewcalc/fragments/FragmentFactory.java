/*
 * Ordered registry that maps a page index to a CalculationFragment class and a title string
 * resource. The list position is the page index used by PagerAdapter and MainActivity. Titles are
 * resolved through the stored Context, and fragments are created reflectively.
 */
package com.veltalor.ewcalc.fragments;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.veltalor.ewcalc.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentFactory {

    private final Context context;
    private final List<FragmentDescription> items;

    public FragmentFactory(Context context) {
        this.items = new ArrayList<>();
        this.context = context;
    }

    public int getBuildersCount() {
        return this.items.size();
    }

    /**
     * Index 0 gets the bare title and every other index gets an "N. " prefix, so index 3 in
     * MainActivity's order gives "3. " followed by the page_hz string. An index at or past the end
     * falls back to the About title.
     */
    public String getTitleAtIndex(int ind) {
        if (this.items.size() > ind) {
            if (ind == 0) {
                return this.context.getString(this.items.get(ind).titleResId);
            } else {
                return ind + ". " + this.context.getString(this.items.get(ind).titleResId);
            }
        }
        return this.context.getString(R.string.page_about);
    }

    public Class<? extends CalculationFragment> getFragmentClassAt(int ind) {
        if (this.items.size() > ind) {
            return this.items.get(ind).fragmentClass;
        }
        return null;
    }

    /**
     * Uses the class's public no-argument constructor. A reflective failure is printed and yields
     * null, as does an index at or past the end.
     */
    public Fragment buildFragmentAtIndex(int ind) {
        if (this.items.size() > ind) {
            try {
                return this.items.get(ind).fragmentClass.newInstance();
            } catch (InstantiationException | IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Each call appends, so call order fixes the indices; registering a class twice produces two
     * pages.
     */
    public <F extends CalculationFragment> void registerFragment(Class<F> fragmentType, int titleResId) {
        this.items.add(new FragmentDescription(fragmentType, titleResId));
    }

    public static class FragmentDescription {
        private final Class<? extends CalculationFragment> fragmentClass;
        private final int titleResId;

        <F extends CalculationFragment> FragmentDescription(Class<F> fragment, int titleResId) {
            this.fragmentClass = fragment;
            this.titleResId = titleResId;
        }
    }
}
