/*
 * Lets the user type an event code and opens the event it matches. On a click it reads the field,
 * takes one snapshot of the event tuples from the data facade, and scans it for an exact code
 * match. A match replaces the content with the events list and then that event's card. No match or
 * an error shows an alert. The facade is injected through AppStageComponent and the field is bound
 * from R.layout.fragment_enter_code.
 */
package com.brivivel.android.app.fragments;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivivel.android.app.dagger.components.AppStageComponent;
import com.brivivel.android.app.fragments.base.BaseAppFragment;
import com.brivivel.android.app.providers.ReactiveDataFacade;
import com.brivivel.android.app.utils.AppStageInjectable;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import rx.android.schedulers.AndroidSchedulers;

import timber.log.Timber;

public class EventCodeFragment extends BaseAppFragment implements AppStageInjectable {

    ReactiveDataFacade dataFacade;

    EditText enterCodeField;

    public static EventCodeFragment newInstance() {
        return new EventCodeFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_enter_code;
    }

    /**
     * Called by the bound click listener, so enterCodeField is already set when it runs.
     */
    public void onFindEventClick() {
        String code = enterCodeField.getText().toString();

        // An empty entry shows an alert and returns before any subscription is made.
        if (TextUtils.isEmpty(code)) {
            Utils.showAlert(getActivity(), getString(R.string.please_enter_code));
            return;
        }

        // take(1) checks only the first list that arrives, so later updates never trigger
        // navigation again. The subscription is tied to the view's lifetime, and the result is
        // handled on the main thread because it touches the UI.
        addUntilDestroyView(dataFacade.getEventTuplesListUpdates().take(1).observeOn(AndroidSchedulers.mainThread())
                .subscribe(tuples -> {
                    boolean found = false;
                    for (ReactiveDataFacade.EventCardTuple tuple : tuples) {
                        // Tuples without a code are skipped, so they can never match.
                        if (TextUtils.isEmpty(tuple.second.eventCode)) {
                            continue;
                        }

                        // The match is exact and case-sensitive. For example, "ABC" does not match
                        // "abc", and surrounding spaces in the entry also prevent a match.
                        if (code.equals(tuple.second.eventCode)) {
                            found = true;
                            // The events list goes in first and the event card after it, so the
                            // card appears with the list beneath it. The loop stops at the first
                            // match.
                            getBaseActivity().switchContent(EventsListFragment.newInstance(), true);
                            EventCardFragment fragment = EventCardFragment.newInstance(tuple.first.id);
                            getBaseActivity().switchContent(fragment, false);
                            Utils.hideKeyboard(getBaseActivity(), enterCodeField);
                            break;
                        }
                    }

                    if (!found) {
                        Utils.showAlert(getActivity(), getString(R.string.nothing_found));
                    }
                }, err -> {
                    // Errors are logged and reported to the user with a generic alert. No retry
                    // follows, since take(1) has ended the stream.
                    Timber.e(err, "ERROR");
                    Utils.showAlert(getActivity(), getString(R.string.unknown_error));
                }));

    }

    @Override
    public String getTitle(Context c) {
        return c.getString(R.string.event_code);
    }

    @Override
    public void injectMembers(AppStageComponent injector) {
        injector.inject(this);
    }

}
