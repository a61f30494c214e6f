/*
 * Shows speakers in the sectioned guide list and exposes row filling as a static bindSpeakerView
 * that also works outside this adapter. Each row gets the full name, optional position and
 * company, an avatar and a bookmark button. The adapter's own path passes a shared avatar helper
 * that builds a default drawable per holder, while the public static overload passes none and
 * loads the avatar from the speaker directly. Clicks reach the item listener with the item looked
 * up again at click time.
 */
package com.brivivel.android.app.adapters.guide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.brivivel.android.app.adapters.AdapterAdapter;
import com.brivivel.android.app.model.features.items.Speaker;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.widget.controller.BookmarkController;
import com.brivivel.conf4t1583.R;

import java.util.List;

import rx.functions.Action0;

/**
 * Adapter for speakers.
 */
public class SpeakersAdapter extends BaseGuideSectionedAdapter<Speaker> implements AdapterAdapter.ItemAdapter<Speaker> {

    /**
     * One helper per adapter, shared by all its rows; only onBindItemViewHolder passes it on, the
     * public overload passes null.
     */
    private final AvatarUtils.AvatarHoldersHelper<SpeakersAdapter$SpeakerViewHolder> mAvatarHelper = new AvatarUtils.AvatarHoldersHelper<SpeakersAdapter$SpeakerViewHolder>();

    public SpeakersAdapter(Context context, BookmarkController bookmarkController) {
        super(context, bookmarkController);
    }

    public SpeakersAdapter(Context context, BookmarkController bookmarkController, List<Speaker> speakers) {
        this(context, bookmarkController);
        setItems(speakers);
    }

    @Override
    public BaseGuideViewHolder onCreateItemViewHolder(ViewGroup parent) {
        return new SpeakersAdapter$SpeakerViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_item_speaker, parent, false));
    }

    @Override
    public void onBindItemViewHolder(BaseGuideViewHolder viewHolder, int rawPosition) {
        if (viewHolder instanceof SpeakersAdapter$SpeakerViewHolder) {
            final SpeakersAdapter$SpeakerViewHolder selectedViewHolder = (SpeakersAdapter$SpeakerViewHolder) viewHolder;
            // The bookmark callback notifies the position captured at bind time, so the row is
            // bound again after the controller calls it.
            bindSpeakerView(selectedViewHolder, getItem(rawPosition), context, bookmarkController, () -> notifyItemChanged(rawPosition), mAvatarHelper);
            if (itemClickListener != null) {
                // Unlike PlacesAdapter, the listener receives the item fetched at click time from
                // the captured position, not the instance bound here.
                viewHolder.itemView.setOnClickListener(view -> itemClickListener.call(getItem(rawPosition)));
            }
        }
    }

    /**
     * Entry point for callers without an avatar helper; it delegates with null, which selects the
     * loadAvatarForSpeaker branch below.
     */
    public static void bindSpeakerView(SpeakersAdapter$SpeakerViewHolder speakerViewHolder, Speaker speaker, final Context context, BookmarkController bookmarkController, Action0 bookmarkClickAction) {
        bindSpeakerView(speakerViewHolder, speaker, context, bookmarkController, bookmarkClickAction, null);
    }

    private static void bindSpeakerView(SpeakersAdapter$SpeakerViewHolder speakerViewHolder, Speaker speaker, final Context context, BookmarkController bookmarkController, Action0 bookmarkClickAction, AvatarUtils.AvatarHoldersHelper<SpeakersAdapter$SpeakerViewHolder> avatarHelper) {
        // The name is always set, first and last name joined by one space; position and company
        // instead go through setValueOrHide.
        speakerViewHolder.nameTextView.setText(String.format("%s %s", speaker.firstName, speaker.lastName));

        Utils.setValueOrHide(speaker.position, speakerViewHolder.positionTextView);
        Utils.setValueOrHide(speaker.company, speakerViewHolder.companyTextView);

        // Reads the photo URL through Utils.nullSafe with null as the fallback value.
        final String photoUrl = Utils.nullSafe(() -> speaker.photo.getURL(), null);
        // With a helper, a default avatar is built from the holder, speaker and size, and
        // loadAvatarOrDefault gets the URL plus that default; without one, loadAvatarForSpeaker
        // works from the speaker and size alone.
        if (avatarHelper != null) {
            BitmapDrawable defaultAvatar = avatarHelper.getAvatarDrawable(context, speakerViewHolder, speakerViewHolder.photoImageView, speaker, speakerViewHolder.avatarSize);
            AvatarUtils.loadAvatarOrDefault(context, photoUrl, speakerViewHolder.photoImageView, defaultAvatar);
        } else {
            AvatarUtils.loadAvatarForSpeaker(context, speaker, speakerViewHolder.photoImageView, speakerViewHolder.avatarSize);
        }

        // bookmarkClickAction is handed straight to the controller as its callback; the adapter
        // path supplies one that rebinds the row.
        bookmarkController.bindBookmarkButton(speaker, speakerViewHolder.bookmarksButton, bookmarkClickAction);
    }
}
