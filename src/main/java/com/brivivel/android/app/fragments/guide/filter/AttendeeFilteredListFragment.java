/*
 * Shows a searchable list of attendees that can be narrowed by badge tags and social networks. All
 * attendees arrive as one list from reactiveDataFacade; getItemsObservable sorts that list by
 * badge name and emits only named, unbanned attendees, and filterItem checks each against the
 * current AttendeeFilterData. getFilters derives the distinct tags and networks from the full
 * list, and both shouldEnableFilter and getFilterFragment use it. A click opens the attendee's
 * profile, or in selector mode hands the attendee back to the calling activity. Search results are
 * logged and reported to keenHelper.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.brivivel.android.app.adapters.AttendeeAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.features.items.SearchableItem;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.android.app.widget.decorators.TwoWayDividerDecoration;
import com.brivivel.conf4t1583.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import rx.Observable;

import timber.log.Timber;

public class AttendeeFilteredListFragment extends BaseFilteredListFragment<AttendeeFilterData, Attendee, List<Attendee>>
        implements AppStageInjectable {

    @Inject KeenHelper keenHelper;
    @Inject ReactiveDataFacade reactiveDataFacade;

    /**
     * Starts as an empty filter and is replaced only when the builder supplied a "filterData"
     * argument; newInstance supplies one holding a single tag id.
     */
    @Arg(required = false)
    AttendeeFilterData filterData = new AttendeeFilterData();

    /**
     * When true, the bookmark icon is hidden, a click returns the attendee as an activity result
     * instead of opening a profile, and the toolbar shows a clear icon.
     */
    @Arg(required = false)
    boolean isSelector = false;

    @Inject
    BookmarkController bookmarkController;

    private AttendeeAdapter mAttendeeAdapter;


    /**
     * Only filterData is set, so isSelector keeps its default of false and the fragment opens
     * profiles on click.
     */
    public static AttendeeFilteredListFragment newInstance(String tagId) {
        AttendeeFilterData filterData = new AttendeeFilterData();
        filterData.tagIds.add(tagId);
        return new AttendeeFilteredListFragmentBuilder().filterData(filterData).build();
    }

    protected AttendeeFilterData getCurrentFilter() {
        return filterData;
    }

    @Override
    protected Observable<List<Attendee>> getMetadataObservable() {
        return reactiveDataFacade.getAttendeeAllUpdates();
    }

    /**
     * Filters count as available when any attendee has a badge tag or a non-brivivel social
     * network. customList is not consulted.
     */
    @Override
    protected boolean shouldEnableFilter(List<Attendee> allList, List<Attendee> customList) {
        Pair<ArrayList<BadgeTag>, ArrayList<SocialNetwork>> filterData = getFilters(allList);
        return !filterData.first.isEmpty() || !filterData.second.isEmpty();
    }

    @Override
    protected Observable<Attendee> getItemsObservable(List<Attendee> metadata) {
        // Sorts the metadata list in place. A null name compares as the empty string, so it sorts
        // first: null, "anna", "Bob". Such entries are dropped by the filter below anyway.
        Collections.sort(metadata, (o1, o2) -> (o1.badge.attrs.name == null ? "" : o1.badge.attrs.name)
                .compareToIgnoreCase(o2.badge.attrs.name == null ? "" : o2.badge.attrs.name));
        // TextUtils.isEmpty is true for both null and "", so attendees without a badge name never
        // reach the list, and neither do banned attendees.
        return Observable
                .from(metadata)
                .filter(attendee ->
                        !TextUtils.isEmpty(attendee.badge.attrs.name)
                                && !attendee.isBanned()
                );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter is built in onCreate and attached to the recycler view in onViewCreated, so
        // it must exist before the view is set up.
        mAttendeeAdapter = new AttendeeAdapter(getActivity(), bookmarkController);
        if (isSelector) {
            mAttendeeAdapter.setShowBookmarkIcon(false);
        }

        if (!isSelector) {
            // The listener differs by mode, so isSelector must already hold its argument value
            // when onCreate runs.
            mAttendeeAdapter.setOnItemClickListener(attendee -> {
                getBaseActivity().switchContent(AttendeeProfileFragmentBuilder.newAttendeeProfileFragment(attendee.id));
            });
        } else {
            // In selector mode the picked attendee is returned to the calling activity
            mAttendeeAdapter.setOnItemClickListener(attendee -> {
                Intent intent = new Intent();
                // The caller reads the picked attendee from the "attendee" extra of the result
                // intent.
                intent.putExtra("attendee", attendee);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            });
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Bookmark state is refreshed each time the view is created, before the adapter is
        // attached.
        bookmarkController.updateBookmarks();

        mRecyclerView.addItemDecoration(new TwoWayDividerDecoration(
                getResources().getDrawable(R.drawable.divider_guide_section_header),
                getResources().getDrawable(R.drawable.divider_guide_list),
                1));

        mRecyclerView.setAdapter(mAttendeeAdapter);

        if (isSelector) {
            mToolbar.setNavigationIcon(R.drawable.abc_ic_clear_mtrl_alpha);
        }

        // Each inner observable of searchResults is collected into one list when it completes.
        // That list's toString is what gets logged and reported. The subscription is registered
        // through addUntilDestroyView, and errors are only logged.
        addUntilDestroyView(searchResults
                .flatMap(Observable::toList)
                .subscribe(string -> {
                            Timber.d("attendee search report for \"%s\"", string);
                            keenHelper.reportAttendeeSearch(string.toString());
                        }, throwable -> Timber.e(throwable, "some error during listening for attendee search"))
        );
    }

    @Override
    public AttendeeFilterFragment getFilterFragment(List<Attendee> allList, List<Attendee> customList) {
        Pair<ArrayList<BadgeTag>, ArrayList<SocialNetwork>> filters = getFilters(allList);
        // The filter screen receives a StrippedAttendee copy of every attendee, including those
        // the item stream hides. customList is not used.
        ArrayList<StrippedAttendee> strippedAttendees = new ArrayList<>(allList.size());
        for (Attendee attendee : allList) {
            strippedAttendees.add(new StrippedAttendee(attendee));
        }
        return new AttendeeFilterFragmentBuilder(filters.first, strippedAttendees,
                filterSubject.getValue(), filters.second).build();
    }

    @Override
    public void setItemsToAdapter(List<Attendee> items) {
        mAttendeeAdapter.setItems(items);
    }

    @Override
    public boolean filterItem(Attendee item, AttendeeFilterData filterData) {
        // The parameter shadows the field, so matching uses the filter passed in, not the
        // fragment's own filterData.
        return filterData.filter(item);
    }

    // Collects the distinct badge tags (sorted by id) and social networks used by the attendees
    private static Pair<ArrayList<BadgeTag>, ArrayList<SocialNetwork>> getFilters(List<Attendee> attendees) {
        ArrayList<BadgeTag> tags = new ArrayList<>();
        ArrayList<SocialNetwork> socialNetworks = new ArrayList<SocialNetwork>();
        // Tags are deduplicated by id. For two BadgeTag objects with the same id, the first one
        // met is kept.
        Set<String> usedTagIds = new HashSet<>();
        for (Attendee attendee : attendees) {
            for (SocialNetwork socialNetwork : SocialNetwork.values()) {
                // The brivivel network is never offered as a filter.
                if (!socialNetwork.equals(SocialNetwork.brivivel)) {
                    if (attendee.profile.hasSocialNetwork(socialNetwork)) {
                        // The contains check keeps each network once, in first-seen order. If
                        // attendee A has networks X and Y and attendee B has Y, the result is [X,
                        // Y].
                        if (!socialNetworks.contains(socialNetwork)) {
                            socialNetworks.add(socialNetwork);
                        }
                    }
                }
            }
            // Attendees whose badge has no tag list add only networks.
            if (attendee.badge.attrs.tags != null) for (BadgeTag tag : attendee.badge.attrs.tags) {
                if (!usedTagIds.contains(tag.id)) {
                    usedTagIds.add(tag.id);
                    tags.add(tag);
                }
            }
        }
        // Tags end up ordered by id, whatever order the attendees listed them in.
        Collections.sort(tags, Utils.compareBy(tag -> tag.id));
        return Pair.create(tags, socialNetworks);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
