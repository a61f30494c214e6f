/*
 * Lists attendees as mention suggestions and narrows them to the typed text. The full list, given
 * at creation or through swap, stays in origin; the Filter matches over origin off the UI thread
 * and publishResults shows the matches without touching origin, so a shorter query can widen the
 * results again. Rows show name, company, position and an avatar with a letters drawable as
 * fallback.
 */
package com.brivivel.android.app.adapters;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.brivivel.android.app.adapters.base.ImmutableListCustomViewAdapter;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.List;

import rx.Observable;

/**
 * Adapter for creating mentions
 */
public class MentionsAdapter extends ImmutableListCustomViewAdapter<Attendee, MentionsAdapter$MentionsViewHolder>
        implements Filterable
{
    /**
     * Built once in the constructor and returned on every getFilter call.
     */
    private final Filter mFilter;

    final MentionsHelper mMentionsHelper;

    private final AvatarUtils.AvatarHoldersHelper<MentionsAdapter$MentionsViewHolder> mLettersAvatarHelper;

    List<Attendee> origin;

    public static MentionsAdapter create(Context context, List<Attendee> origin) {
        return new MentionsAdapter(context, origin);
    }

    private MentionsAdapter(Context context, List<Attendee> origin) {
        super(context, R.layout.adapter_item_mention, origin, MentionsAdapter$MentionsViewHolder.class);
        mMentionsHelper = new MentionsHelper(context);
        mLettersAvatarHelper = new AvatarUtils.AvatarHoldersHelper<>();
        this.origin = origin;

        mFilter = createFilter();
    }

    @Override
    public void swap(List<Attendee> list) {
        // origin follows the shown list, so the next filtering pass runs over the most recently
        // swapped list. Lists coming from publishResults do not replace origin.
        this.origin = list;
        super.swap(list);
    }

    @Override
    protected void bindView(MentionsAdapter$MentionsViewHolder h, Attendee attendee, int position, View convertView, ViewGroup parent) {
        // attendee.badge and badge.attrs are dereferenced directly, so neither may be null.
        Utils.setValueOrHide(attendee.getSafeName(), h.name);
        Utils.setValueOrHide(attendee.badge.attrs.company, h.company);
        Utils.setValueOrHide(attendee.badge.attrs.position, h.position);

        // The letters drawable, made at photoSize pixels, is the fallback for the badge icon.
        BitmapDrawable defaultAvatarDrawable = mLettersAvatarHelper.getAvatarDrawable(getContext(), h, h.icon, attendee.badge, h.photoSize);
        AvatarUtils.loadAvatarOrDefault(getContext(), attendee.badge.attrs.icon, h.icon, defaultAvatarDrawable);
    }

    @Override
    public Filter getFilter() {
        return mFilter;
    }

    private Filter createFilter() {
        return new Filter() {
            @Override
            public CharSequence convertResultToString(Object resultValue) {
                return mMentionsHelper.getMention(((Attendee) resultValue));
            }

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();

                // toList().toBlocking().last() collects the matches into one list on the filtering
                // thread; toList emits a list even when nothing matches, so last then gets an
                // empty list.
                final List<Attendee> filteredAttendees = Observable.from(origin)
                        .filter(attendee -> {

                            // TextUtils.isEmpty also covers null, so an empty query keeps every
                            // attendee.
                            if (TextUtils.isEmpty(constraint)) {
                                return true;
                            }

                            // Case-insensitive prefix match after textWithoutAtSign on both sides:
                            // if they give "John Smith" and "jo", "john smith" starts with "jo"
                            // and the attendee is kept.
                            return mMentionsHelper.textWithoutAtSign(attendee).toLowerCase().startsWith(
                                    mMentionsHelper.textWithoutAtSign(constraint).toLowerCase()
                            );
                        })
                        .toList()
                        .toBlocking()
                        .last();

                results.values = filteredAttendees;
                results.count = filteredAttendees.size();

                return results;
            }

            // Goes to the base swap, not this class's override, which would replace origin with
            // the subset; the unchecked cast holds because performFiltering always stores a
            // List<Attendee>.
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread. The filtered list becomes the shown list; origin is kept.
                MentionsAdapter.super.swap((List<Attendee>) results.values);
            }
        };
    }
}
