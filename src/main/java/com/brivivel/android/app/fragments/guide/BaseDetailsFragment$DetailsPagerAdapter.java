/*
 * Serves the top ViewPager either one page, the info view, or two, the info view then the contacts
 * view; both views are inflated beforehand and reused rather than built per position.
 * setHasSecondPage switches the count and notifies the pager, and getItemPosition makes it drop
 * and re-add its pages. A view can have only one parent, so destroyItem must remove a page before
 * instantiateItem adds it again.
 */
package com.brivivel.android.app.fragments.guide;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class BaseDetailsFragment$DetailsPagerAdapter extends PagerAdapter {

        private final View mInfoView;
        private final View mContactsView;
        private boolean hasSecondPage;

        public void setHasSecondPage(boolean hasSecondPage) {

            this.hasSecondPage = hasSecondPage;
            notifyDataSetChanged();
        }

        public BaseDetailsFragment$DetailsPagerAdapter(View infoView, View contactsView) {
            mInfoView = infoView;
            mContactsView = contactsView;
            hasSecondPage = false;
        }

        @Override
        public int getCount() {
            return hasSecondPage ? 2 : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View result;
            // Position 1 is the only other position getCount allows, so anything but 0 gets the
            // contacts view.
            if (position == 0) {
                result = mInfoView;
            } else {
                result = mContactsView;
            }

            container.addView(result);
            return result;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        // forces the pager to recreate its pages after notifyDataSetChanged()
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
