/*
 * Shows a timeline story in which someone liked or commented on a post or photo. bindView fills in
 * the time and a sentence built from a string resource, with the target owner's badge name put
 * where "%s" sits. The name carries a span that opens the owner's profile, and the text around it
 * carries spans that forward to this holder's row click. Tapping the row opens the target: post
 * details inside the current activity, or photo details in a full-screen activity. The views and
 * icons are set on the holder from outside by its view binder.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.activities.FullScreenActivity;
import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.fragments.PhotoDetailsFragment;
import com.brivivel.android.app.fragments.PostDetailsFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.model.attendee.AbstractStory;
import com.brivivel.android.app.model.timeline.AbstractTimeLineContentEntry;
import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.TimeLinePhotoContentEntry;
import com.brivivel.android.app.model.timeline.TimeLinePostContentEntry;
import com.brivivel.android.app.model.timeline.TimelineDetails$LikeOrReply;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

public class LikeReplyStoryViewHolder extends TimelineViewHolder
        implements View.OnClickListener {

    /**
     * Holds the item bound last. onClick and openAttendee read it, so they act on whichever story
     * was bound most recently.
     */
    private AbstractStory mStory;

    TextView contentTextView;
    TextView timeTextView;
    Drawable likeIcon; //initialized in BinderClass
    Drawable commentIcon;//initialized in BinderClass

    public LikeReplyStoryViewHolder(BaseSocialContentAdapter adapter, ViewGroup parent) {
        // createView is static because it runs as an argument to super, before the instance exists
        // for instance methods to use.
        super(adapter, createView(LayoutInflater.from(parent.getContext()), parent));
    }

    private static View createView(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot true, inflate returns the root, so the view handed up is the wrapper
        // from createItemLayout with the story layout inside it.
        return inflater.inflate(R.layout.adapter_item_story, createItemLayout(parent), true);
    }

    @Override
    public void bindView(TimeLineItem item, Context context) {
        // The cast requires this holder to be bound only to AbstractStory items; any other item
        // type throws ClassCastException here.
        mStory = (AbstractStory) item;

        TimelineDetails$LikeOrReply object = mStory.entry.object;

        timeTextView.setText(Utils.getRelativeTimeSpanString(object.createdAt.getTime(), context));
        String badgeName = mStory.entry.target.owner.badge.attrs.name;
        // 1 - post, 2 - photo
        int type = (mStory.entry.target instanceof TimeLinePostContentEntry) ?
                1 : 2;
        // Any target that is not a TimeLinePostContentEntry gets the photo wording.
        setBadgeNameOnTextView(contentTextView, badgeName, this, type);
        // LinkMovementMethod routes touches on the text to its clickable spans. Without it, the
        // name and surrounding spans would not respond to taps.
        contentTextView.setLinksClickable(true);
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // The listener is set on every bind. Because it is this holder, reuse only points it at
        // the newly bound story.
        itemView.setOnClickListener(this);
    }

    private void setBadgeNameOnTextView(final TextView textView, final String badgeName, final View.OnClickListener onClickListener,
                                        final int storyType) {
        //initialization ClickableSpan for mark attendee's name as link
        ClickableSpan clickableSpan = new LikeReplyStoryViewHolder$1(this, textView);


        //initialization SpannableStringBuilder with properly text (like "liked post" etc.)
        int textResId;
        // Any verb other than "like" is treated as a comment and gets the comments icon and the
        // commented_s_* text.
        if (mStory.entry.verb.equals("like")) {
            contentTextView.setCompoundDrawablesWithIntrinsicBounds(likeIcon, null, null, null);
            textResId = (storyType == 1) ? R.string.liked_s_post : R.string.liked_s_photo;
        } else {
            contentTextView.setCompoundDrawablesWithIntrinsicBounds(commentIcon, null, null, null);
            textResId = (storyType == 1) ? R.string.commented_s_post : R.string.commented_s_photo;
        }
        // The resource text is read without formatting, so "%s" stays in it as a literal marker
        // that is replaced below.
        CharSequence text = getBaseSocialContentAdapter().getContext().getString(textResId);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
        // pos is the index of the two-character marker. For a 13-character text with "%s" at index
        // 6, the forwarding spans cover 0–6 and 8–13, leaving the marker itself without a span.
        int pos = spannableStringBuilder.toString().indexOf("%s");
        spannableStringBuilder.setSpan(new LikeReplyStoryViewHolder$1ClickPropagationSpan(this, onClickListener), 0, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new LikeReplyStoryViewHolder$1ClickPropagationSpan(this, onClickListener), pos + 2, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //make properly text from attendee name as input
        SpannableStringBuilder badgeNameSpannableStringBuilder = new SpannableStringBuilder(badgeName);
        // The whole badge name carries the span that opens the profile.
        badgeNameSpannableStringBuilder.setSpan(clickableSpan, 0, badgeName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // TextUtils.replace swaps the marker for the spanned name and keeps the spans already set
        // on either side, so the result has three clickable regions.
        CharSequence spanned = TextUtils.replace(spannableStringBuilder,
                new String[]{"%s"},
                new CharSequence[]{badgeNameSpannableStringBuilder});

        textView.setText(spanned);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        // A post target opens in the current activity and a photo target in a separate full-screen
        // activity. Any other target type does nothing.
        BaseAppActivity baseActivity = getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity();

        AbstractTimeLineContentEntry target = mStory.entry.target;
        if (target instanceof TimeLinePostContentEntry) {
            baseActivity.switchContent(
                    PostDetailsFragment.newInstance(
                            ((TimeLinePostContentEntry) target).id, false));
        } else if (target instanceof TimeLinePhotoContentEntry) {
            // Only this photo's id is passed, as a one-element array, with 0 as the second
            // argument.
            PhotoDetailsFragment photoDetailsFragment = PhotoDetailsFragment.newInstance(
                    new String[]{((TimeLinePhotoContentEntry) target).id},
                    0);

            Intent intent = FullScreenActivity
                    .intent(getBaseSocialContentAdapter().getSocialAdapterContainer().getBaseActivity(),
                            photoDetailsFragment);
            getBaseSocialContentAdapter().getContext().startActivity(intent);
        }
    }

    final void openAttendee() {
        // The profile opened belongs to the target's owner, the same person whose badge name is
        // shown in the text.
        String ownerId = mStory.entry.target.owner.id;
        getBaseSocialContentAdapter()
                .getSocialAdapterContainer()
                .getBaseActivity()
                .switchContent(new AttendeeProfileFragmentBuilder(ownerId).build());
    }
}
