/*
 * Shows one timeline thread, either a text post or a photo, with its replies and a box for writing
 * a new reply or editing an own reply. A post additionally gets a header with the text, likes,
 * author badge, time and reply count. Every emission of the updates subject refetches the thread.
 * This happens once at start, after a like, reply or edit succeeds, and when a push broadcast
 * names this item. The fetched thread is shared to three subscribers made in onViewCreated: the
 * list and header renderer, the author-profile loader and the like-button handler. editedPosition
 * carries the reply chosen in showReplyMenu, and comment() reads it to decide between creating a
 * reply and editing one.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.adapters.timeline.RepliesAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.fragments.profiles.AttendeeProfileFragmentBuilder;
import com.brivivel.android.app.gcm.GcmIntentService;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.profile.Badge;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.timeline.TimelineDetails;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.AvatarUtils;
import com.brivivel.android.app.utils.FlowUtils;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.app.utils.rx.RxUtils;
import com.brivivel.android.app.widget.AvatarsCirclesView;
import com.brivivel.conf4t1583.R;
import com.hannesdorfmann.fragmentargs.annotation.Arg;
import com.hannesdorfmann.fragmentargs.annotation.FragmentWithArgs;
import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

import timber.log.Timber;

@FragmentWithArgs
public class PostDetailsFragment extends BaseAppFragment
        implements AppStageInjectable {

    /**
     * The subject is seeded with null so the first subscriber at once triggers a fetch. Each later
     * onNext(null) forces a reload, and the Void payload carries no data.
     */
    private final BehaviorSubject<Void> updates = BehaviorSubject.create(
            (Void) null);

    public static PostDetailsFragment newInstance(String itemId, boolean isPhoto) {
        return new PostDetailsFragmentBuilder(isPhoto, itemId).build();
    }

    /**
     * itemId keys every fetch, like, unlike and reply, and it is the value that incoming push
     * broadcasts are compared with.
     */
    @Arg
    String itemId;
    @Arg
    boolean isPhoto;

    ListView listView;
    View emptyView;

    View progressBar;

    ImageView sendButton;
    EditText commentEditText;
    ViewGroup addCommentLayout;
    TextView postTimeTextView;
    TextView messageTextView;
    AvatarsCirclesView likesLayout;
    /**
     * These header views can be null when the layout has no header. The code that touches them
     * runs only when isPhoto is false or behind a null check.
     */
    CheckedTextView likeButton;

    View badgeLayout;
    ImageView badgeIconImageView;
    View bookmarkButton;
    TextView commentsCountTextView;

    TextView badgeNameTextView;

    TextView badgeCompanyTextView;

    TextView badgePositionTextView;

    // colors for sendButton
    ColorStateList sendButtonColors;

    /**
     * This is used as the gap between the like icon and its count, but only when the count is
     * non-zero.
     */
    int marginSmall;

    /**
     * onViewCreated replaces this with a tinting wrapper around the same drawable.
     */
    Drawable sendIcon;

    /**
     * replay(1).refCount() shares one fetch per update among all subscribers and hands the latest
     * thread to late subscribers. After every subscriber leaves, the next subscription refetches
     * because updates replays its last value.
     */
    private Observable<TimelineDetails> mDetailsObservable;

    @Inject SocialProvider socialProvider;

    @Inject ReactiveDataFacade dataFacade;

    @Inject KeenHelper keenHelper;

    @Inject FlowUtils flowUtils;

    /**
     * null means the next send creates a new reply, and a non-null value is the reply being
     * edited. A BehaviorSubject always holds a current value, so comment() can read it
     * synchronously.
     */
    private BehaviorSubject<TimelineDetails.Reply> editedPosition = BehaviorSubject.create(
            (TimelineDetails.Reply) null);

    /**
     * This stays null until a non-null attendee arrives. While it is null, the user is treated as
     * anonymous and owns no replies.
     */
    private String myAttendeeId = null;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_post_details;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseActivity().setupTitle(this);

        // The retained instance keeps the subjects and mDetailsObservable when the view is
        // recreated. Only onCreateView and onViewCreated run again, subscribing afresh to the same
        // observable.
        setRetainInstance(true);
        // switchMap drops an in-flight fetch when a new update arrives, so only the newest request
        // can render. isPhoto picks the photo or post thread endpoint.
        mDetailsObservable = updates.switchMap(v ->
                isPhoto ? socialProvider.fetchTimelinePhotoThread(itemId)
                        : socialProvider.fetchTimelinePostThread(itemId))
                .replay(1).refCount()
                .observeOn(AndroidSchedulers.mainThread());
        // take(1) records only the first non-null attendee id. The subscription is tied to the
        // fragment's lifetime, not to the view's.
        addUntilDestroy(
                dataFacade.getMyAttendeeUpdates()
                        .filter(RxUtils.notNull)
                        .take(1)
                        .map(attendee -> attendee.id)
                        .subscribe(
                                attendeeId -> myAttendeeId = attendeeId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_post_details, container, false);
        // The header is added to the list before binding, so the binding that follows can find the
        // header views inside it. A photo thread gets no header, which leaves those fields null.
        if (!isPhoto) {
            ListView listView = (ListView) view.findViewById(R.id.list);
            listView.addHeaderView(inflater.inflate(R.layout.post_details_header, listView, false));
        }
        ButterKnife.bind(this, view);

        if (bookmarkButton != null) {
            bookmarkButton.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        commentEditText.setHint(R.string.add_a_comment);

        // Wrapping lets DrawableCompat apply the color state list, so the icon tint follows the
        // button's enabled state. The button starts disabled until text is typed.
        sendIcon = DrawableCompat.wrap(sendIcon);
        DrawableCompat.setTintList(sendIcon, sendButtonColors);
        sendButton.setImageDrawable(sendIcon);
        sendButton.setEnabled(false);

        progressBar.setVisibility(View.VISIBLE);
        // This lets the comment bar itself take focus ahead of the edit text inside it.
        addCommentLayout.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        addCommentLayout.setFocusableInTouchMode(true);
        addUntilDestroyView(editedPosition
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RxUtils.nop()));

        // A broadcast triggers a refetch only when its ITEM_ID extra equals itemId. A missing
        // extra compares as not equal, so nothing happens in that case.
        addUntilDestroyView(RxUtils.fromLocalBroadcast(getActivity(),
                new IntentFilter(GcmIntentService.ACTION_NOTIFICATION))
                .observeOn(Schedulers.computation())
                .subscribe(intent -> {
                    String inputitem = intent.getStringExtra(GcmIntentService.ITEM_ID);
                    if (itemId.equals(inputitem)) {
                        updates.onNext((Void) null);
                    }
                }));

        // This runs on every fetched thread, so the content-view report is sent again after each
        // refresh.
        addUntilDestroyView(mDetailsObservable.subscribe(details -> {

            keenHelper.reportViewContentScreenOf(details.owner.id, details.id);

            if (!isPhoto) {
                badgeLayout.setOnClickListener(v -> getBaseActivity().switchContent(new AttendeeProfileFragmentBuilder(details.owner.id).build()));

                // Mentions in the "text" attribute are turned into spans, and LinkMovementMethod
                // makes those spans respond to taps.
                CharSequence text = MentionsHelper.markMentions(details.attrs.get("text"), details.attachments, getBaseActivity());
                messageTextView.setText(text);
                messageTextView.setMovementMethod(LinkMovementMethod.getInstance());
                likeButton.setChecked(details.isLiked);

                // Hidden likes are left out of the count, the avatars and the id list passed to
                // the likers screen. For example, 3 likes with 1 hidden show "2".
                ArrayList<String> likersIds = new ArrayList<>();
                ArrayList<Badge> likersBadges = new ArrayList<>();
                for (TimelineDetails.Like like : details.likes) {
                    if (!like.hidden.status) {
                        likersBadges.add(like.owner.badge);
                        likersIds.add(like.ownerId);
                    }
                }

                int likesCount = likersIds.size();
                // With zero visible likes the icon shows without text and without padding.
                // Otherwise the count is shown with a marginSmall gap.
                if (likesCount == 0) {
                    likeButton.setText(null);
                    likeButton.setCompoundDrawablePadding(0);
                }
                else {
                    likeButton.setText(likesCount + "");
                    likeButton.setCompoundDrawablePadding(marginSmall);
                }
                likesLayout.setAvatarsBadges(likersBadges);
                likesLayout.setOnClickListener(v -> getBaseActivity().switchContent(
                        new LikesListFragmentBuilder(isPhoto, likersIds, itemId).build()));

                postTimeTextView.setText(
                        Utils.getRelativeTimeSpanString(details.createdAt.getTime(),
                                getActivity()));
                // The reply counter is hidden when there are no replies and otherwise shows the
                // count through the comments_count string.
                commentsCountTextView.setVisibility(details.replies.size() > 0
                        ? View.VISIBLE
                        : View.GONE);
                commentsCountTextView.setText(
                        getString(R.string.comments_count, details.replies.size()));
            }

            // A new adapter is built for each fetched thread. Its callback passes the row position
            // and the reply to showReplyMenu.
            RepliesAdapter adapter = new RepliesAdapter(getActivity(),
                    details.replies, (position, reply) ->
                    showReplyMenu(position, reply));

            // hasComments hides the empty view and turns on header dividers only when replies
            // exist, with false as the fallback value. The progress bar is hidden once the first
            // result arrives.
            boolean hasComments = Utils.nullSafe(() -> details.replies.size() > 0, false);
            emptyView.setVisibility(hasComments ? View.GONE : View.VISIBLE);
            listView.setHeaderDividersEnabled(hasComments);
            progressBar.setVisibility(View.INVISIBLE);
            listView.setAdapter(adapter);
        }, e -> {
            Utils.userError(getActivity(), e,
                    getString(R.string.comments_loading_error),
                    "like/dislike error");
            closeFragment();
        }));

        // For each thread, this follows live updates of the author's attendee record. If that
        // fails, it falls back once to the owner embedded in the thread, and only post mode fills
        // the badge views.
        addUntilDestroyView(mDetailsObservable
                .switchMap(details -> dataFacade.getAttendeeUpdates(details.owner.id)
                        .onErrorResumeNext(Observable.just(details.owner)))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(attendee -> {
                    if (!isPhoto) {
                        BadgeAttributes attrs = attendee.badge.attrs;
                        AvatarUtils.loadAvatarForAttendee(
                                getActivity(), attendee, badgeIconImageView,
                                getResources().getDimensionPixelSize(R.dimen.avatar_size));
                        Utils.setValueOrHide(attrs.name, badgeNameTextView);
                        Utils.setValueOrHide(attrs.company, badgeCompanyTextView);
                        Utils.setValueOrHide(attrs.position, badgePositionTextView);
                    }
                }, e -> {
                    Timber.e(e, "can not set profile");
                }));

        // likeButton exists only in post mode. Each new thread resubscribes the click stream, so a
        // click is paired with the latest isLiked value.
        if (likeButton != null) {
            addUntilDestroyView(mDetailsObservable.switchMap(details -> RxView.clicks(likeButton)
                    .map(v -> details.isLiked))
                    .subscribe(isLiked -> {
                        // The like or unlike request runs only after loginedAction supplies a
                        // logged-in attendee. Success triggers a refetch so the button and count
                        // reflect the server.
                        addUntilDestroyView(flowUtils.loginedAction(attendee -> {
                            Observable<String> like = isLiked
                                    ? socialProvider.unlike(itemId)
                                    : socialProvider.like(itemId, attendee.id);
                            addUntilDestroyView(like.subscribe(v -> updates.onNext((Void) null),
                                    e -> Timber.e(e, "Not liked/unliked")));
                        }, getBaseActivity()));
                    }, e -> Timber.e(e, "like button stream error")));
        }

        commentEditText.setOnClickListener(v -> {
            // only asks an anonymous user to log in
            if (null == myAttendeeId)
                addUntilDestroyView(flowUtils.loginedAction(() -> {
                }, getBaseActivity()));
        });
    }

    /**
     * The send button click reaches this method. Text that is empty after trimming, such as "   ",
     * only shows a toast. Otherwise the button is disabled to block a second send until the
     * request finishes.
     */
    protected void comment() {
        String comment = commentEditText.getText().toString();

        if (TextUtils.isEmpty(
                comment.trim())) {
            Toast.makeText(getActivity(),
                    R.string.please_enter_your_comment, Toast.LENGTH_SHORT)
                    .show();
        }
        else {
            sendButton.setEnabled(false);

            // reply being edited, or null for a new comment
            TimelineDetails.Reply reply = editedPosition.toBlocking().first();
            // A new reply needs the attendee from loginedAction. Success clears the box, refetches
            // and hides the keyboard. Failure re-enables the button according to the current text.
            if (reply == null)
                addUntilDestroy(flowUtils.loginedAction(attendee -> {
                    addUntilDestroy(socialProvider.replyTo(itemId, comment, attendee.id)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(s -> {
                                commentEditText.setText("");
                                updates.onNext((Void) null);
                                Utils.hideKeyboard(getActivity(), commentEditText);
                            }, e -> {
                                Timber.e(e, "Not commented");
                                updateSendButton(commentEditText.getText());
                            }));
                }, getBaseActivity()));
            else addUntilDestroy(socialProvider.editReply(reply.id, reply.rev, comment)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        commentEditText.setText("");
                        updates.onNext((Void) null);
                        editedPosition.onNext(null);
                        Utils.hideKeyboard(getActivity(), commentEditText);
                    }, e -> {
                        Timber.e(e, "Not edited");
                        updateSendButton(commentEditText.getText());
                    }));
        }
    }

    /**
     * Any character enables the button, whitespace included. Blank input is rejected later in
     * comment().
     */
    protected void updateSendButton(CharSequence charSequence) {
        sendButton.setEnabled(
                charSequence.length() > 0);
    }

    @Override
    public String getTitle(Context context) {
        return isPhoto ? context.getString(R.string.photo) : context.getString(R.string.message);
    }

    /**
     * The menu appears only for replies owned by the current user. While myAttendeeId is null,
     * equals is false and nothing happens.
     */
    final void showReplyMenu(int position, TimelineDetails.Reply reply) {
        if (reply.ownerId.equals(myAttendeeId)) {
            new AlertDialog.Builder(getActivity(), R.style.MediumTextDialog)
                    .setItems(new String[]{getString(R.string.edit_reply)},
                            (dialog, which) -> {
                                // The menu has a single item, so index 0 is the edit choice.
                                if (which == 0) {
                                    editedPosition.onNext(reply);
                                    commentEditText.setText(reply.text);
                                    commentEditText.setSelection(commentEditText.getText().length());
                                    // After 100 ms this focuses the box, opens the soft keyboard
                                    // and scrolls the list to the reply's position.
                                    commentEditText.postDelayed(() -> {
                                        commentEditText.requestFocus();
                                        commentEditText.requestFocusFromTouch();
                                        InputMethodManager lManager = (InputMethodManager) getActivity()
                                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                                        lManager.showSoftInput(commentEditText, 0);
                                        listView.setSelection(position);
                                    }, 100);
                                }
                            })
                    .show();
        }
    }

    @Override
    public void injectMembers(AppStageComponent appStageComponent) {
        appStageComponent.inject(this);
    }
}
