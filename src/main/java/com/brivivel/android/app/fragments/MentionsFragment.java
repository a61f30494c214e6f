/*
 * Lets the user pick an attendee to mention, or type free text, and reports the choice back to the
 * target fragment. The field starts with "@", and each text change filters a name-sorted list of
 * named, non-banned attendees by what follows the "@". Choosing an item, pressing exit, clearing
 * the field, or ending unmatched text with a space each send a RESULT_OK intent through
 * getTargetFragment().onActivityResult and close the fragment. dataFacade must be injected before
 * onViewCreated, and a target fragment must be set, since every result path calls it.
 */
package com.brivivel.android.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.brivivel.android.app.adapters.MentionsAdapter;
import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.model.attendee.Attendee;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.conf4t1583.R;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MentionsFragment extends BaseAppFragment implements AppStageInjectable {

    /**
     * Result extras. The attendee id and RESULT_IS_ATTENEE are set only when a list item was
     * chosen; RESULT_TEXT and RESULT_IS_EDITED are set on every result.
     */
    public static final String RESULT_ATTENDEE_ID = "MentionsFragment.RESULT_ATTENDEE_ID";
    public static final String RESULT_TEXT = "MentionsFragment.RESULT_TEXT";
    public static final String RESULT_IS_ATTENEE = "MentionsFragment.RESULT_IS_ATTENEE";
    public static final String RESULT_IS_EDITED = "MentionsFragment.RESULT_IS_EDITED";

    /**
     * PARAM_EDIT is stored only for non-empty edit text, so its presence is what marks a result as
     * edited.
     */
    private static final String PARAM_TITLE =  "MentionsFragment.PARAM_TITLE";
    private static final String PARAM_EDIT =  "MentionsFragment.PARAM_EDIT";

    EditText mentionEditText;
    ListView attendeeListView;

    ReactiveDataFacade dataFacade;

    public static MentionsFragment newInstance(String title) {
        return newInstance(title, null);
    }

    /**
     * For example, newInstance("Mention", "Ann") stores both keys; with edit null or "" only the
     * title is stored, and RESULT_IS_EDITED is later false.
     */
    public static MentionsFragment newInstance(String title, String edit) {
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TITLE, title);
        if (!TextUtils.isEmpty(edit)) {
            bundle.putString(PARAM_EDIT, edit);
        }
        MentionsFragment mentionsFragment = new MentionsFragment();
        mentionsFragment.setArguments(bundle);
        return mentionsFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mentions;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Named, non-banned attendees sorted by name; falls back to cached updates on error
        Observable<List<Attendee>> attendees =
                dataFacade.updateAttendeeAll()
                        .onErrorResumeNext(throwable -> dataFacade.getAttendeeAllUpdates().first()).flatMap(list -> {
                    return Observable.from(list)
                            .filter(attendee -> !TextUtils.isEmpty(attendee.badge.attrs.name) && !attendee.isBanned())
                            .toSortedList((attendee, attendee2) -> attendee.badge.attrs.name.compareToIgnoreCase(attendee2.badge.attrs.name));
                });

        // Set before subscribing; textChanges emits the current text on subscription, so the first
        // pass sees "@" and shows the whole list.
        mentionEditText.setText("@");

        addUntilDestroyView(RxTextView.textChanges(mentionEditText)
                .flatMap(sequence -> {
                    // An empty field, meaning the "@" was deleted, ends the screen with
                    // RESULT_TEXT "" and emits no list.
                    if (sequence.length() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra(RESULT_TEXT, "");
                        boolean isEdit = getArguments() != null && getArguments().containsKey(PARAM_EDIT);
                        intent.putExtra(RESULT_IS_EDITED, isEdit);
                        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                        closeFragment();
                        return Observable.<List<Attendee>>empty();
                    }
                    // Text after the leading "@" filters attendees by name
                    String text = sequence.subSequence(1, sequence.length()).toString().toLowerCase().trim();
                    // For a non-blank query, this blocks until the first attendee list arrives and
                    // keeps names that contain the query, ignoring case. A blank query gets the
                    // full sorted list.
                    return (!TextUtils.isEmpty(text.trim())) ? Observable.from(attendees.toBlocking().first()).filter(attendee -> attendee.badge.attrs.name.toLowerCase().contains(text)).toList() : attendees;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            // Text that ends in a space with no match is returned as free text.
                            // For example, "@xyz " comes back as RESULT_TEXT "@xyz " with no
                            // attendee id.
                            if (list.isEmpty() && mentionEditText.getText().toString().endsWith(" ")) {
                                Intent intent = new Intent();
                                intent.putExtra(RESULT_TEXT, mentionEditText.getText().toString());
                                boolean isEdit = getArguments() != null && getArguments().containsKey(PARAM_EDIT);
                                intent.putExtra(RESULT_IS_EDITED, isEdit);
                                getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
                                closeFragment();
                            } else {
                                attendeeListView.setAdapter(MentionsAdapter.create(getActivity(), list));
                            }
                        }
                ));
        // Appended after the subscription exists, so the edit text is filtered at once, just like
        // typed input.
        if (getArguments() != null && getArguments().containsKey(PARAM_EDIT)) {
            mentionEditText.getText().append(getArguments().getString(PARAM_EDIT));
        }
        // Posted to the view's message queue so that focus and caret placement run after this
        // method returns, leaving the caret after any appended text.
        mentionEditText.post(() -> {
            mentionEditText.requestFocus();
            mentionEditText.setSelection(mentionEditText.getText().length());
        });
    }

    @Override
    protected boolean shouldHideKeyboardOnPause() {
        return false;
    }

    /**
     * Called from the list's item-click listener. It reads the attendee at that position from the
     * adapter and returns its safe name and id, with RESULT_IS_ATTENEE set to true.
     */
    public void onItemClick(int position) {
        Attendee item = (Attendee) attendeeListView.getItemAtPosition(position);

        Intent intent = new Intent();
        intent.putExtra(RESULT_TEXT, item.getSafeName());
        intent.putExtra(RESULT_IS_ATTENEE, true);
        intent.putExtra(RESULT_ATTENDEE_ID, item.getId());
        boolean isCreate = getArguments() != null && getArguments().containsKey(PARAM_EDIT);
        intent.putExtra(RESULT_IS_EDITED, isCreate);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        closeFragment();
    }

    /**
     * Returns whatever is currently typed, including the leading "@", without an attendee id.
     */
    public void onExitClick() {
        Intent intent = new Intent();
        intent.putExtra(RESULT_TEXT, mentionEditText.getText().toString());
        boolean isCreate = getArguments() != null && getArguments().containsKey(PARAM_EDIT);
        intent.putExtra(RESULT_IS_EDITED, isCreate);
        getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        closeFragment();
    }

    @Override
    public String getTitle(Context context) {
        // Assumes the arguments exist, which both newInstance overloads guarantee.
        return getArguments().getString(PARAM_TITLE);
    }

    @Override
    public void injectMembers(AppStageComponent component) {
        component.inject(this);
    }

}
