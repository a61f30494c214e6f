/*
 * Draws an unanswered poll as option buttons and sends a vote when one is tapped. bindView
 * rebuilds the buttons for the current poll, and each button calls vote with its own index. vote
 * checks the network, runs the rest inside adapter.loginedAction, disables the buttons, and calls
 * mSocialProvider.vote, observing the result on the main thread. On success it updates the poll
 * object locally, writes the vote time to the custom store and requests a POLLS update; on error
 * it re-enables the buttons so the vote can be retried.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.android.app.model.timeline.quickpoll.QuickPollEntry;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * An open quick poll the attendee has not voted in: the question and one button per option. A
 * tap votes (poll.vote, after logging in); on success the vote and its time are kept on the poll,
 * the time also in the adapter's custom store under "showCongratsFor:" + poll id (so a reload keeps
 * showing the thanks row for its period), and the polls are asked to reload.
 */
public class PollQuestionTimeLineViewHolder extends PollTimeLineViewHolder {

    /**
     * Prefix of the custom store key; the poll id is appended to it.
     */
    static final String SHOW_CONGRATS_FOR = "showCongratsFor:";

    private final LinearLayout optionsLayout;
    /**
     * True while a vote request is outstanding, so further taps are ignored.
     */
    private boolean voting;

    public PollQuestionTimeLineViewHolder(BaseSocialContentAdapter adapter, ViewGroup parent) {
        super(adapter, parent, R.layout.adapter_item_poll_question);
        optionsLayout = ButterKnife.findById(itemView, R.id.options_layout);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        super.bindView(item, context);
        // Every bind starts with voting off and with freshly inflated, enabled buttons for the
        // poll now shown.
        voting = false;
        optionsLayout.removeAllViews();
        // A poll without options shows no buttons.
        final List<String> options = poll.options != null ? poll.options : new ArrayList<>();
        final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (int i = 0; i < options.size(); i++) {
            // A final copy of i, captured by the click lambda, so that each button votes for its
            // own option.
            final int index = i;
            final Button button = (Button) inflater.inflate(R.layout.adapter_item_poll_option, optionsLayout, false);
            button.setText(options.get(i));
            button.setOnClickListener(v -> vote(context, poll, index));
            optionsLayout.addView(button);
        }
    }

    private void vote(Context context, QuickPollEntry votedPoll, int index) {
        if (voting) {
            return;
        }
        // Runs before the login step, so no login is started while offline.
        if (!Utils.isNetworkAvailable(context)) {
            Utils.showAlert(context, context.getString(R.string.alert), context.getString(R.string.no_internet_connection));
            return;
        }
        addSubscription(adapter.loginedAction(attendee -> {
            voting = true;
            setOptionsEnabled(false);
            addSubscription(adapter.mSocialProvider.vote(votedPoll.id, index)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        final long votedAt = System.currentTimeMillis();
                        // voted is one-based: tapping the first option (index 0) stores 1. The
                        // results holder compares it with i + 1 in the same way.
                        votedPoll.voted = index + 1;
                        votedPoll.votedAt = votedAt;
                        // The local count is bumped only when the votes list covers the option;
                        // for example, votes [3, 5] with index 1 becomes [3, 6]. The new value is
                        // the count read through votesOf plus one.
                        if (votedPoll.votes != null && index < votedPoll.votes.size()) {
                            votedPoll.votes.set(index, votesOf(votedPoll, index) + 1);
                        }
                        adapter.getCustomStore().put(SHOW_CONGRATS_FOR + votedPoll.id, votedAt);
                        adapter.requestUpdate(BaseSocialContentAdapter.UpdateRequest.POLLS);
                    }, error -> {
                        voting = false;
                        setOptionsEnabled(true);
                        Utils.userError(context, error, context.getString(R.string.vote_failed), "poll vote error");
                    }));
        }));
    }

    private void setOptionsEnabled(boolean enabled) {
        for (int i = 0; i < optionsLayout.getChildCount(); i++) {
            optionsLayout.getChildAt(i).setEnabled(enabled);
        }
    }
}
