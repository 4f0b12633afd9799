/*
 * Supplies the main pager's pages. Positions 0 to 2 get their own fragments, any other position
 * gets the video page, and getCount fixes the count at 4.
 */
package com.valberen.dietplan.common.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valberen.dietplan.common.ui.fragment.DiscoverFragment;
import com.valberen.dietplan.common.ui.fragment.FoodListFragment;
import com.valberen.dietplan.common.ui.fragment.PlansFragment;
import com.valberen.dietplan.common.ui.fragment.VideoKetoFragment;

/**
 * The main screen's four pages: search, discover, calendar (plans), video.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for the position yet,
        // so this new instance is not rebuilt on every swipe.
        switch (position) {
            case 0:
                return new FoodListFragment();
            case 1:
                return new DiscoverFragment();
            case 2:
                return new PlansFragment();
            default:
                return new VideoKetoFragment();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }
}
