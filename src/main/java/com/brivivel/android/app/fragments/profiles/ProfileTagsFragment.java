/*
 * Shows an attendee's bio, address and tags on a profile header page, with each tag as a tappable
 * chip that opens the list of attendees filtered by that tag. Views are bound in onCreateView and
 * unbound in onDestroyView. In between, onViewCreated subscribes to the parent host's attendee
 * stream and rebuilds the page on the main thread for every attendee emitted. canShowFragment lets
 * callers decide beforehand whether this page has anything to show.
 */
package com.brivivel.android.app.fragments.profiles;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.guide.filter.AttendeeFilteredListFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.Collections;
import java.util.List;

import org.apmem.tools.layouts.FlowLayout;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class ProfileTagsFragment extends BaseAppFragment implements AppStageInjectable {

    @Bind(R.id.location_text_view)
    TextView locationTextView;

    @Bind(R.id.bio_text_view)
    TextView bioTextView;

    @Bind(R.id.tags_layout)
    FlowLayout tagsLayout;

    @Bind(R.id.address_layout)
    LinearLayout addressLayout;

    public ProfileTagsFragment() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_profile_header_page_tags;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final AttendeeProfileHost profileHost = (AttendeeProfileHost)getParentFragment();
        final Observable<Attendee> attendeeReceiver = profileHost.getAttendeeObservable();
        addSubscription(attendeeReceiver.observeOn(AndroidSchedulers.mainThread())
                .subscribe(attendee -> {
                    final BadgeAttributes attrs = attendee.badge.attrs;
                    Utils.setValueOrHide(attrs.bio, bioTextView);
                    //tags and location
                    addressLayout.setVisibility(TextUtils.isEmpty(attrs.address) ? View.GONE : View.VISIBLE);
                    // The address row above is hidden for a null or empty address, and its text is
                    // written only when an address is present, so a hidden row may still hold an
                    // earlier attendee's address.
                    if (!TextUtils.isEmpty(attrs.address))
                    {
                        locationTextView.setText(attrs.address);
                    }
                    final List<BadgeTag> tags = attrs.tags;
                    // Clearing first keeps tags from piling up when the host emits the attendee
                    // again, since every emission adds one view per tag.
                    tagsLayout.removeAllViews();
                    final LayoutInflater inflater = LayoutInflater.from(view.getContext());
                    if (tags != null) {
                        // Sorts attrs.tags in place by addedAt, so the attendee's own list is
                        // reordered, not a copy.
                        Collections.sort(tags, Utils.compareBy(tag -> tag.addedAt));
                        for (BadgeTag tag : tags) {
                            // Inflated with attachToRoot false so the FlowLayout's layout params
                            // apply while the chip is still added only once below; the inflated
                            // layout's first child must be the TextView.
                            final LinearLayout tagLayout = (LinearLayout)inflater.inflate(R.layout.view_badge_tag, tagsLayout, false);
                            final TextView textView = (TextView) tagLayout.getChildAt(0);
                            textView.setText(tag.name);
                            // A tap reports the tag id to the analytics helper before switching
                            // content to the attendee list filtered by that same id.
                            textView.setOnClickListener(v -> {
                                getBaseActivity()
                                        .getKeenHelper()
                                        .reportTagSearch(tag.id);
                                getBaseActivity().switchContent(AttendeeFilteredListFragment.newInstance(tag.id));
                            });
                            tagsLayout.addView(tagLayout);
                        }
                    }
                }, throwable -> {
                    Timber.e(throwable, "can not load attendee");
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base class inflates the layout; binding here fills the view fields before
        // onViewCreated reads them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Returns true when at least one of address, bio or a non-empty tag list is present. For
     * example, an empty address, a null bio and an empty tag list give false. attendee.badge.attrs
     * must not be null.
     */
    public static boolean canShowFragment(Attendee attendee) {
        final BadgeAttributes attrs = attendee.badge.attrs;
        return !TextUtils.isEmpty(attrs.address) || !TextUtils.isEmpty(attrs.bio) ||
                (attrs.tags != null && !attrs.tags.isEmpty());
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
