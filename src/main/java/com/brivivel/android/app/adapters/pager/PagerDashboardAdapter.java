/*
 * Splits the feature list into dashboard pages of nine, each page a grid fragment that is given
 * only the index of its first feature. The list is copied at construction, so later changes to the
 * caller's list do not change the page count.
 */
package com.brivivel.android.app.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brivivel.android.app.fragments.guide.GuideDashboardGridFragment;
import com.brivivel.android.app.model.features.base.Feature;

import java.util.ArrayList;
import java.util.List;

public class PagerDashboardAdapter extends FragmentPagerAdapter {

    private List<Feature> mFeatures;

    public PagerDashboardAdapter(FragmentManager fragmentManager, List<Feature> features) {
        super(fragmentManager);
        mFeatures = new ArrayList<>(features);
    }

    @Override
    public Fragment getItem(int position) {
        // Page n starts at feature n*9, so page 2 starts at 18. For page 0 the ternary yields 0,
        // which n*9 would also give.
        int firstPosition = position > 0 ? (position * 9) : 0;
        return GuideDashboardGridFragment.newInstance(firstPosition);
    }

    @Override
    public int getCount() {
        // Rounds up. 19 features give 19/9 = 2 plus 1 for the remainder, so 3 pages; 18 give
        // exactly 2; zero features give 0 pages.
        return mFeatures.size() % 9 == 0 ? mFeatures.size()/9 : (mFeatures.size()/9 + 1);
    }
}
