/*
 * Shared screen for composing a post, with a 140-character counter and @-mentions of attendees.
 * onViewCreated subscribes to text changes for the counter, then posts a runnable. That runnable
 * first applies any result that onActivityResult stored in mUpdateBundle, then installs two
 * listeners that open MentionsFragment with this fragment as target. One fires when the cursor
 * lands on an attendee span, the other when '@' is typed at the start of a word.
 * mIsOpeningMentionsFragment is shared by these listeners, the keyboard-hiding hook and
 * onViewCreated. Subclasses supply the title, menu and submit action, and clear canSubmit to hide
 * the send item.
 */
package com.brivivel.android.app.fragments.create_post;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivel.android.app.fragments.MentionsFragment;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.MentionsHelper;
import com.brivivel.android.app.widget.BrivivelEditText;
import com.brivivel.android.app.widget.ProgressLayout;
import com.brivivel.conf4t1583.R;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import javax.inject.Inject;

import butterknife.Bind;
import rx.functions.Action1;
import timber.log.Timber;

public abstract class BasePostFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Request code passed to setTargetFragment and matched in onActivityResult; results with any
     * other code are ignored.
     */
    private static final int REQUEST_ADD_MENTION = 1;

    private static final String KEY_UPDATE_BUNDLE_TEXT = "UpdateBundle.KEY_UPDATE_BUNDLE_TEXT";
    private static final String KEY_UPDATE_BUNDLE_ATTENDEE_ID = "UpdateBundle.KEY_UPDATE_BUNDLE_ATTENDEE_ID";
    private static final String KEY_UPDATE_BUNDLE_IS_MENTION = "UpdateBundle.KEY_UPDATE_BUNDLE_IS_MENTION";
    private static final String KEY_UPDATE_BUNDLE_IS_EDITED = "UpdateBundle.KEY_UPDATE_BUNDLE_IS_EDITED";

    @Inject
    ReactiveDataFacade reactiveDataFacade;

    @Bind(R.id.new_photo_image_view)
    ImageView photoImageView;

    @Bind(R.id.message_edit_text)
    BrivivelEditText messageEditText;

    @Bind(R.id.chars_left_text_view)
    TextView charsLeftTextView;

    @Bind(R.id.progress_layout)
    ProgressLayout progressLayout;

    @Bind({R.id.twitter_checkbox, R.id.facebook_checkbox, R.id.linked_in_checkbox})
    List<CheckBox> socialCheckboxes;

    /**
     * Holds the last OK result from the mentions screen until the posted runnable in onViewCreated
     * applies it and sets it back to null, so the text is edited only while a view exists.
     */
    private Bundle mUpdateBundle;
    protected Uri photoUri;
    /**
     * Read in onPrepareOptionsMenu to show or hide the send item; subclasses set it false once a
     * submit starts.
     */
    protected boolean canSubmit = true;


    /**
     * True from the moment a listener starts switching to MentionsFragment until the next
     * onViewCreated; while true, selection changes are ignored and the keyboard is kept on pause.
     */
    boolean mIsOpeningMentionsFragment = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_send_message;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before onCreate; this key is written by
        // EditMessageFragment.newInstance, and a missing entry leaves photoUri null.
        photoUri = getArguments().getParcelable("SendMessageFragment.PARAM_PHOTO_URI");
    }

    @Override
    @SuppressWarnings("ResourceType")
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Reset on each new view, so that after returning from the mentions screen the selection
        // listener works again.
        mIsOpeningMentionsFragment = false;

        addUntilDestroyView(
            RxTextView
                .textChanges(messageEditText).subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence charSequence) {
                        // The count can go negative: 150 characters gives 140 - 150 = -10, passed
                        // both as the plural quantity and as the format argument.
                        final int charsLeft = 140 - charSequence.length();
                        final String message = getResources().getQuantityString(R.plurals.d_symbols_left, charsLeft, charsLeft);
                        charsLeftTextView.setText(message);
                    }
                })
        );

        final MentionsHelper helper = new MentionsHelper(getActivity());

        // Posted so the pending result and the listeners run after this call returns, once
        // subclass code such as setText and any restored text have taken effect; the watcher
        // therefore does not fire for the initial text.
        messageEditText.post(new Runnable() {
            @Override
            public void run() {

                // handling result from MentionsFragment handled through
                // onActivityResult to mUpdateBundle and this block
                if (mUpdateBundle != null) {
                    String resultText = mUpdateBundle.getString(KEY_UPDATE_BUNDLE_TEXT);
                    String attendeeId =  mUpdateBundle.getString(KEY_UPDATE_BUNDLE_ATTENDEE_ID);
                    boolean isMention =  mUpdateBundle.getBoolean(KEY_UPDATE_BUNDLE_IS_MENTION);
                    boolean isEdited =  mUpdateBundle.getBoolean(KEY_UPDATE_BUNDLE_IS_EDITED);

                    Editable editable = messageEditText.getText();

                    // A new insert: remove the single character before the cursor, which is the
                    // '@' that opened the mentions screen; with "hi @" and the cursor at 4, range
                    // 3..4 is deleted.
                    if(!isEdited) {
                        editable.delete(messageEditText.getSelectionEnd() - 1, messageEditText.getSelectionEnd());
                    } else {

                        // Edit: remove an image or attendee span that touches the cursor. The
                        // range deleted afterwards is the bounds of the last such span that touches
                        // the cursor, or 0..0 (nothing) when there is none.
                        Object[] spansToDelete = editable.getSpans(0, editable.length(),
                                Object.class);

                        int cursorPostion = messageEditText.getSelectionEnd();

                        int selectionStart = 0;
                        int selectionEnd = 0;
                        for (Object objectSpan : spansToDelete) {
                            if (objectSpan instanceof ImageSpan
                                    || objectSpan instanceof MentionsHelper.AttendeeSpan ) {

                                int spanStart = editable.getSpanStart(objectSpan);
                                int spanEnd = editable.getSpanEnd(objectSpan);

                                // Equivalent to spanStart <= cursor <= spanEnd; for a span 3..8,
                                // any cursor from 3 to 8 matches, including one just after the
                                // span.
                                if ((cursorPostion < (spanEnd + 1))
                                        && (cursorPostion > (spanStart - 1))) {
                                    selectionStart = spanStart;
                                    selectionEnd = spanEnd;
                                    editable.removeSpan(objectSpan);
                                }

                            }
                        }
                        // Removes the text of the matched span; with no match the range is 0..0
                        // and nothing changes.
                        editable.delete(selectionStart, selectionEnd);
                    }

                    if(!isMention) {
                        // Free text from the mentions screen goes in at the cursor as typed.
                        editable.insert(messageEditText.getSelectionEnd(), resultText);
                    } else {
                        // A mention is built by the helper from the attendee id and display text,
                        // then inserted at the cursor.
                        CharSequence mentionStr = helper.mentionForAttendee(attendeeId, resultText);
                        editable.insert(messageEditText.getSelectionEnd(), mentionStr);
                        // After editing a mention in the middle of the text, the caret jumps to
                        // the end; otherwise a space follows the new mention so typing continues
                        // after it.
                        if(isEdited && (messageEditText.getSelectionEnd() !=  messageEditText.getText().length())) {
                            messageEditText.setSelection(editable.length());
                        }else{
                            editable.insert(messageEditText.getSelectionEnd(), " ");
                        }

                    }

                    // Cleared so a later view recreation does not apply the same result twice.
                    mUpdateBundle = null;
                }

                // Moving the cursor onto an existing attendee span opens the mentions screen
                // prefilled with that span's text, so the user can replace it; the edited result
                // comes back with isEdited set.
                messageEditText.setOnSelectionChangedListener(new BrivivelEditText.OnSelectionChangedListener() {
                    @Override
                    public void onSelectionChanged(int selectionStartIndex, int selectionEndIndex) {

                        // Stops a second switch while one is already under way, for example when
                        // selection changes as the screen leaves.
                        if (mIsOpeningMentionsFragment) {
                            return;
                        }

                        Editable editable = messageEditText.getText();
                        Object[] spansToDelete = editable.getSpans(0, editable.length(),
                                MentionsHelper.AttendeeSpan.class);

                        int cursorPosition = messageEditText.getSelectionEnd();

                        for (Object objectSpan : spansToDelete) {
                            int selectionStart = editable.getSpanStart(objectSpan);
                            int selectionEnd = editable.getSpanEnd(objectSpan);

                            if ((cursorPosition < (selectionEnd + 1))
                                    && (cursorPosition > (selectionStart - 1))) {
                                mIsOpeningMentionsFragment = true;

                                MentionsFragment fragment = MentionsFragment.newInstance(
                                        getTitle(getActivity()),
                                        editable.subSequence(selectionStart, selectionEnd).toString()
                                );
                                fragment.setTargetFragment(BasePostFragment.this, REQUEST_ADD_MENTION);

                                getBaseActivity()
                                    .switchInnerFragment(fragment);

                                // Only the first span containing the cursor opens the screen.
                                break;
                            }
                        }
                    }
                });

                messageEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                        Timber.d("onTextChanged: " + charSequence + ", start: " + start + ", before: " + before + ", count: " + count);
                        // Fires only when text was added (count > 0), the first added character is
                        // '@', and it starts the text or follows a space or newline; "hi @"
                        // triggers at start 3, "a@" does not. insertMentionTrigger relies on this
                        // check.
                        if (charSequence.length() > 0 && count > 0 && charSequence.charAt(start) == '@'
                                && (start == 0 || (charSequence.charAt(start - 1) == ' '
                                || charSequence.charAt(start - 1) == '\n'))) {

                            // Set before the switch so the pause that follows keeps the keyboard
                            // open.
                            mIsOpeningMentionsFragment = true;

                            MentionsFragment fragment = MentionsFragment.newInstance(
                                    getTitle(getActivity())
                            );

                            fragment.setTargetFragment(BasePostFragment.this, REQUEST_ADD_MENTION);

                            getBaseActivity()
                                    .switchInnerFragment(fragment);

                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                });
            }
        });
    }

    @Override
    protected boolean shouldHideKeyboardOnPause() {
        // Keeps the soft keyboard up while moving to the mentions screen, so it stays available on
        // return.
        return !mIsOpeningMentionsFragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only OK results for the mention request are handled; data is then read without a null
        // check.
        if(requestCode == REQUEST_ADD_MENTION
                && resultCode == Activity.RESULT_OK)
        {
            String resultText = data.getStringExtra(MentionsFragment.RESULT_TEXT);
            boolean isMention = data.getBooleanExtra(MentionsFragment.RESULT_IS_ATTENEE, false);
            boolean isEdited = data.getBooleanExtra(MentionsFragment.RESULT_IS_EDITED, false);
            String attendeeId = data.getStringExtra(MentionsFragment.RESULT_ATTENDEE_ID);


            // Stored rather than applied because the text is edited in the runnable posted by
            // onViewCreated.
            mUpdateBundle = new Bundle();
            mUpdateBundle.putString(KEY_UPDATE_BUNDLE_TEXT, resultText);
            mUpdateBundle.putString(KEY_UPDATE_BUNDLE_ATTENDEE_ID, attendeeId);
            mUpdateBundle.putBoolean(KEY_UPDATE_BUNDLE_IS_MENTION, isMention);
            mUpdateBundle.putBoolean(KEY_UPDATE_BUNDLE_IS_EDITED, isEdited);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The inflated menu must contain the send item, since findItem's result is used without a
        // check.
        MenuItem sendItem = menu.findItem(R.id.send_send_send);
        sendItem.setVisible(canSubmit);
    }



    /**
     * Simulates key presses so the TextWatcher sees an '@' at the start of a word: after "hello"
     * with the cursor at 5, a space and then '@' are typed, giving "hello @". At position 0, or
     * after an existing space, only '@' is sent.
     */
    protected void insertMentionTrigger() {

        int startPosition = messageEditText.getSelectionStart();
        if (startPosition > 0) {
            Editable bodyText = messageEditText.getText();
            if (bodyText.charAt(startPosition - 1) != ' ') {
                messageEditText.dispatchKeyEvent
                        (new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SPACE, 0));
                messageEditText.dispatchKeyEvent
                        (new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_SPACE, 0));
            }
        }
        messageEditText.dispatchKeyEvent
                (new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_AT, 0));
        messageEditText.dispatchKeyEvent
                (new KeyEvent(0L, 0L, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_AT, 0));
    }
}
