/*
 * Lists the about sections of a feature: the adapter is made once in onCreate, attached to the
 * recycler view in onViewCreated, and refilled by bindList with sections sorted by priority. A tap
 * on a section logs the event and swaps in an AboutDetailsFragment for it.
 */
package com.brivivel.android.app.fragments.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brivivel.android.app.adapters.guide.AboutAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.SearchableFeatureFragment;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.features.guide.list.AboutFeature;
import com.brivivel.android.app.model.features.items.AboutSection;
import com.brivivel.android.app.utils.DataUtils;
import com.brivivel.android.app.widget.decorators.BottomItemDividerDecoration;
import com.brivivel.conf4t1583.R;

import java.util.Collections;
import java.util.List;

public class AboutListFragment extends SearchableFeatureFragment<AboutSection, AboutFeature> {
    RecyclerView recyclerView;

    private AboutAdapter mAboutAdapter;

    public static AboutListFragment newInstance() {
        return new AboutListFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.recyclerview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than with the view, so the same adapter is reused when the view is
        // rebuilt.
        mAboutAdapter = new AboutAdapter(getActivity());
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        Drawable dividerDrawable = getResources().getDrawable(R.drawable.divider_light);
        recyclerView.addItemDecoration(new BottomItemDividerDecoration(dividerDrawable));
        recyclerView.setAdapter(mAboutAdapter);
        // The observer from attachEmptyObserver is fed this adapter's data changes.
        mAboutAdapter.registerAdapterDataObserver(attachEmptyObserver(mAboutAdapter));
    }

    @Override
    public void bindList(List<AboutSection> data, AboutFeature feature) {
        // The listener is replaced on every call, so taps use the feature passed most recently.
        mAboutAdapter.setOnClicklListener(aboutSection -> {
            getBaseActivity().getKeenHelper().reportObjectDetails(feature.id,
                    aboutSection.type, aboutSection.id, feature.id, KeenHelper.SRC_FEATURE);
            // This list's title becomes the details screen's feature title, and the section's
            // title and content become its body.
            getBaseActivity().switchContent(
                    AboutDetailsFragment.newInstance(
                            getTitle(getActivity()),
                            aboutSection.title, aboutSection.content));
        });
        if (data != null) {
            // Sorts the passed list itself, in place; a null list skips sorting and goes straight
            // to swap.
            Collections.sort(data, new DataUtils.PriorityComparator());
        }
        mAboutAdapter.swap(data);
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
