/*
 * Gives a ViewPager one day page per entry of a day list, building each page fresh and
 * republishing whichever page becomes the primary one. The fragment swaps lists through setDays
 * and follows the visible page's scrolling through the primary-item observable.
 */
package com.brivivel.android.app.fragments.schedule;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.brivivel.android.app.model.features.items.Day;
import com.brivivel.android.app.utils.ScrollableContainer;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;

class SchedulePagerFragment$SchedulePagerAdapter
        extends FragmentStatePagerAdapter {
    /**
     * BehaviorSubject keeps the latest primary page, so a subscriber that joins later, such as one
     * added on resume, gets the current page at once.
     */
    private BehaviorSubject<ScrollableContainer> primaryItemSubject;
    List<Day> days;
    private String featureId;

    SchedulePagerFragment$SchedulePagerAdapter(FragmentManager fm, String str, List<Day> list) {
        super(fm);
        primaryItemSubject = BehaviorSubject.create();
        featureId = str;
        // Copying the list means later changes to the caller's list do not alter the page count
        // until setDays is called again.
        days = new ArrayList<>(list);
    }

    @Override
    public Fragment getItem(int position) {
        return new DayFragmentBuilder(days.get(position).id, featureId, position).build();
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is recreated after notifyDataSetChanged, so a new day list never shows stale
        // pages.
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // The object is the fragment created by getItem, so that fragment must implement
        // ScrollableContainer or this cast throws.
        primaryItemSubject.onNext((ScrollableContainer) object);
    }

    public void setDays(List<Day> list) {
        days = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public Observable<ScrollableContainer> getPrimaryItemObservable() {
        return primaryItemSubject.asObservable();
    }
}
