/*
 * Serves fragments in the order addFragment received them. getCount is the list size, so every
 * fragment should be added before the adapter is set on a pager.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the recipe screen, in the order they are added.
 */
public class RecipePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public RecipePagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        // Throws for a position beyond the added fragments.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
