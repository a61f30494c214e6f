/*
 * Editing screen for an existing post, built on the shared compose screen. newInstance packs the
 * photo URI, post id, revision, text and attachments into arguments. onCreate turns the mention
 * attachments and text into spanned editable text, and onViewCreated shows it, hides the social
 * checkboxes and either loads the photo or hides it. The send menu item calls editMessage, which
 * passes the text and current mentions to LocalTimelineManager and closes the fragment.
 */
package com.brivivel.android.app.fragments.create_post;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.model.timeline.attachment.Attachment;
import com.brivivel.android.app.model.timeline.attachment.Mention;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.providers.SocialProvider;
import com.brivivel.android.app.providers.timeline.LocalTimelineManager;
import com.brivivel.android.app.transformation.RoundedTransformation;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;

public class EditMessageFragment extends BasePostFragment {

    /**
     * Argument keys; the photo key literal in newInstance must match the one read in
     * BasePostFragment.onCreate.
     */
    private static final String PARAM_POST_ID = "SendMessageFragment.PARAM_POST_ID";
    private static final String PARAM_POST_REV = "SendMessageFragment.PARAM_POST_REV";
    private static final String PARAM_INITIAL_TEXT = "SendMessageFragment.PARAM_INITIAL_TEXT";
    private static final String PARAM_ATTACHMENTS = "SendMessageFragment.PARAM_ATTACHMENTS";

    @Inject
    SocialProvider socialProvider;

    @Inject
    ReactiveDataFacade dataFacade;

    @Inject
    LocalTimelineManager localTimelineManager;

    private String mPostId;
    private String mPostRev;
    private CharSequence mInitialText;

    public static EditMessageFragment newInstance(Uri photoUri, String postId, String postRev, String initialText, List<Attachment> attachments){
        Bundle args = new Bundle();
        args.putParcelable("SendMessageFragment.PARAM_PHOTO_URI", photoUri);
        args.putString(PARAM_POST_ID, postId);
        args.putString(PARAM_POST_REV, postRev);
        args.putString(PARAM_INITIAL_TEXT, initialText);
        // A null list is stored as empty so Observable.from in onCreate always gets a list.
        args.putParcelableArrayList(PARAM_ATTACHMENTS, attachments != null ? new ArrayList<Attachment>(attachments) : new ArrayList<Attachment>());

        EditMessageFragment fragment = new EditMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Context context) {
        // The title depends on whether a photo is attached.
        return photoUri != null ? context.getString(R.string.edit_caption) : context.getString(R.string.edit_post);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        mPostId = getArguments().getString(PARAM_POST_ID);
        mPostRev = getArguments().getString(PARAM_POST_REV);
        final String initialText = getArguments().getString(PARAM_INITIAL_TEXT);
        final List<Attachment> attachments = getArguments().getParcelableArrayList(PARAM_ATTACHMENTS);
        // Keeps only Mention attachments; toList emits one list, empty when there are none, so
        // last() returns it.
        final List<Mention> mentions = Observable
                .from(attachments)
                .ofType(Mention.class)
                .toList()
                .toBlocking()
                .last();

        // initialText must be non-null. A trailing space is added unless the text already ends in
        // a space or newline: "Hi @Ann" becomes "Hi @Ann ", while "Hi\n" is unchanged.
        String textWithSpace = initialText + (!initialText.endsWith(" ") && !initialText.endsWith("\n")? " ":"");

        MentionsHelper helper = new MentionsHelper(getActivity());
        mInitialText = helper.buildEditableText(textWithSpace, mentions);
        getBaseActivity().setupTitle(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_send_message, menu);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // Only on first creation; on recreation the EditText's restored state keeps the user's
        // changes.
        if (savedInstanceState == null) {
            messageEditText.setText(mInitialText);
        }

        //noinspection ResourceType
        ButterKnife.apply(socialCheckboxes, Utils.visibilityAction(View.GONE));

        if (photoUri == null) {
            photoImageView.post(new Runnable() {
                @Override
                public void run() {
                    photoImageView.setVisibility(View.GONE);
                }
            });
        } else {
            photoImageView.setVisibility(View.VISIBLE);
            Picasso.with(getActivity())
                    .load(photoUri)
                    .placeholder(R.drawable.placeholder_event)
                    .fit()
                    .transform(new RoundedTransformation(
                            getActivity().getResources().getDimensionPixelSize(R.dimen.round_radius) - getActivity().getResources().getDimensionPixelSize(R.dimen.event_icon_border),
                            getActivity().getResources().getDimensionPixelSize(R.dimen.event_icon_border)))
                    .into(photoImageView);
        }

        // Places the caret at the end, focuses the field and forces the soft keyboard open.
        messageEditText.post(new Runnable() {
            @Override
            public void run() {
                messageEditText.setSelection(messageEditText.getText().length());
                messageEditText.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final boolean result;
        switch (item.getItemId()) {
            case R.id.send_send_send:
                editMessage();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public void editMessage() {
        String message = messageEditText.getText().toString();
        // Whitespace-only text is rejected unless a photo is attached.
        if (photoUri == null && TextUtils.isEmpty(message.trim())) {
            Toast.makeText(getActivity(), getString(R.string.message_is_empty), Toast.LENGTH_SHORT).show();
            return;
        }

        // Guards against double submits; clearing canSubmit also hides the send item the next time
        // the menu is prepared.
        if (canSubmit) {
            canSubmit = false;
            // Mentions are taken from the spans now in the text, so removed mentions are not sent.
            ArrayList<Attachment> mentions = new ArrayList<>(MentionsHelper.findMentions(messageEditText.getText()));
            Toast.makeText(getActivity(), getString(R.string.sending), Toast.LENGTH_SHORT).show();
            // The last argument tells the manager whether the post has a photo.
            localTimelineManager.edit(mPostId, mPostRev, message, mentions, (photoUri != null));
            closeFragment();
        }
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }
}
