/*
 * Builds the attendee filter screen from its arguments: a header with checkable rows for the
 * social networks passed in, then another for the badge tags. Each row toggles its value in one of
 * filterData's two sets, used by reference, and then refreshes the apply button. The button's
 * count comes from getResultCount, which runs filterData.filter over every stripped attendee. The
 * data fields are filled by AttendeeFilterFragmentBuilder.injectArguments and filterContainer by
 * the view binder, and setupViews needs both.
 */
package com.brivivel.android.app.fragments.guide.filter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.SocialNetwork;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.Set;

/**
 * Attendee filter screen: one checkable row per linked social network and per badge tag found
 * among the attendees. The apply button shows how many attendees the current choice keeps.
 */
public class AttendeeFilterFragment extends BaseFilterFragment<AttendeeFilterData> implements AppStageInjectable {

    ArrayList<BadgeTag> allBadgeTags;
    ArrayList<StrippedAttendee> allStrippedAttendees;
    AttendeeFilterData filterData;
    ArrayList<SocialNetwork> socialNetworks;

    LinearLayout filterContainer;

    @Override
    protected AttendeeFilterData getFilterData() {
        return filterData;
    }

    @Override
    protected int getContentLayoutResId() {
        return R.layout.fragment_filter_attendee;
    }

    @Override
    protected void setupViews() {
        // Clearing first lets setupViews run again on the same container without repeating rows.
        filterContainer.removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getActivity());

        if (socialNetworks != null && !socialNetworks.isEmpty()) {
            addHeader(inflater, R.string.filter_social_networks);
            for (SocialNetwork socialNetwork : socialNetworks) {
                // The enum constant's name is the value stored, the same form StrippedAttendee
                // records for an attendee's networks.
                addRow(inflater, getSocialNetworkTitle(socialNetwork), socialNetwork.name(), filterData.socialNetworks);
            }
        }

        if (allBadgeTags != null && !allBadgeTags.isEmpty()) {
            addHeader(inflater, R.string.filter_tags);
            for (BadgeTag tag : allBadgeTags) {
                // The row shows the tag's name but stores its id, matching the ids
                // StrippedAttendee collects from badges.
                addRow(inflater, tag.name, tag.id, filterData.tagIds);
            }
        }
    }

    private void addHeader(LayoutInflater inflater, int titleId) {
        final TextView header = (TextView) inflater.inflate(R.layout.adapter_item_filter_header, filterContainer, false);
        header.setText(titleId);
        filterContainer.addView(header);
    }

    // One row per value: a click adds the value to the chosen set or takes it out again
    private void addRow(LayoutInflater inflater, String title, final String value, final Set<String> chosen) {
        final CheckedTextView row = (CheckedTextView) inflater.inflate(R.layout.adapter_item_filter_check, filterContainer, false);
        row.setText(title);
        // A value already in the set starts checked, so reopening the filter shows the earlier
        // choice.
        row.setChecked(chosen.contains(value));
        // The listener changes the passed set itself, not a copy, so each toggle lands directly in
        // filterData.
        row.setOnClickListener(v -> {
            if (chosen.contains(value)) {
                chosen.remove(value);
            } else {
                chosen.add(value);
            }
            // The checked state is read back from the set rather than flipped, so the row always
            // shows what the set holds.
            row.setChecked(chosen.contains(value));
            // Refreshes the apply button after each toggle, so its count follows the current
            // choice.
            updateApplyButton();
        });
        filterContainer.addView(row);
    }

    private String getSocialNetworkTitle(SocialNetwork socialNetwork) {
        switch (socialNetwork) {
            case twitter:
                return getString(R.string.network_twitter);
            case facebook:
                return getString(R.string.network_facebook);
            case google:
                return getString(R.string.network_google_plus);
            case linkedin:
                return getString(R.string.network_linkedin);
            default:
                // Networks without a dedicated string fall back to the raw enum name.
                return socialNetwork.name();
        }
    }

    @Override
    protected int getResultCount() {
        // Counts the attendees that pass filterData; with no attendee list the count stays 0.
        int result = 0;
        if (allStrippedAttendees != null) {
            for (StrippedAttendee attendee : allStrippedAttendees) {
                if (filterData.filter(attendee)) {
                    result++;
                }
            }
        }
        return result;
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
