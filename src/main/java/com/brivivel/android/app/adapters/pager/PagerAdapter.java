/*
 * Supplies one pager page per item of a PagenableFeature, and builds each page as a new query
 * fragment of the feature's page class. setPagenableFeature must be called before any page is
 * requested; until then getCount reports zero, so the pager shows nothing. Each page's arguments
 * come from its item, with the feature's id, icon and name added. A page title falls back to the
 * feature name when the item gives none.
 */
package com.brivivel.android.app.adapters.pager;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;

import com.brivivel.android.app.fragments.base.BaseQueryFragment;
import com.brivivel.android.app.model.features.base.PagenableFeature;
import com.brivivel.android.app.model.features.items.PagenableItem;

public class PagerAdapter<Z extends PagenableItem> extends FragmentStatePagerAdapter {

    private Context mContext;
    private PagenableFeature<Z> mPagenableFeature;

    public PagerAdapter(Context context, FragmentManager fragmentManager) {
        super(fragmentManager);
        mContext = context;
    }

    @Override
    public BaseQueryFragment getItem(int position) {
        try {
            // The fragment is created by reflection on the class from getPageQueryFragment, so
            // that class needs an accessible no-argument constructor. Reflection failures are
            // logged and rethrown as unchecked exceptions.
            BaseQueryFragment fragment = mPagenableFeature.getPageQueryFragment().newInstance();
            Bundle args = mPagenableFeature.getItems().get(position).getArgs();
            // The three feature keys are put after the item's arguments, so they replace any
            // values the item set under the same keys.
            args.putString(BaseQueryFragment.PARAM_FEATURE_ID, mPagenableFeature.id);
            args.putString(BaseQueryFragment.PARAM_ICON, mPagenableFeature.icon);
            args.putString(BaseQueryFragment.PARAM_FEATURE_NAME, mPagenableFeature.name);
            fragment.setArguments(args);
            return fragment;
        } catch (InstantiationException e) {
            Log.e("ERROR", "ERROR", e);
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            Log.e("ERROR", "ERROR", e);
            throw new RuntimeException(e);
        }
    }

    public void setPagenableFeature(PagenableFeature<Z> pagenableFeature) {
        mPagenableFeature = pagenableFeature;
        // Notifying makes the pager read getCount again and rebuild its pages for the new feature.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (mPagenableFeature != null) {
            return mPagenableFeature.getItems().size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title = mPagenableFeature.getItems().get(position).getPageTitle(mContext);
        // A null or empty item title falls back to the feature name. For example, an item
        // returning "" is shown under the feature's name.
        if (TextUtils.isEmpty(title)) {
            return mPagenableFeature.name;
        }
        return title;
    }
}
