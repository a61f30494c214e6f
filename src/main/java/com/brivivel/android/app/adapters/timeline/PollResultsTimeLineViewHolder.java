/*
 * Draws a poll's results as one inflated row per option, under a total vote count. bindView first
 * sums votesOf over all the options. It then works out each option's rounded percentage of that
 * sum, sets it on the row's bar and text, and marks the option whose one-based number matches
 * poll.voted.
 */
package com.brivivel.android.app.adapters.timeline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brivivel.android.app.model.timeline.TimeLineItem;
import com.brivivel.conf4t1583.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of a quick poll (closed, or voted in): per option its text, its share of all votes as a
 * bar and a percentage, and the option the attendee voted for marked.
 */
public class PollResultsTimeLineViewHolder extends PollTimeLineViewHolder {

    private final LinearLayout optionsLayout;
    private final TextView totalTextView;

    public PollResultsTimeLineViewHolder(BaseSocialContentAdapter adapter, ViewGroup parent) {
        super(adapter, parent, R.layout.adapter_item_poll_results);
        optionsLayout = ButterKnife.findById(itemView, R.id.options_layout);
        totalTextView = ButterKnife.findById(itemView, R.id.votes_text_view);
    }

    @Override
    protected void bindView(TimeLineItem item, Context context) {
        super.bindView(item, context);
        optionsLayout.removeAllViews();
        final List<String> options = poll.options != null ? poll.options : new ArrayList<>();

        // Only options within the options list are summed, so the shares and the total use the
        // same set of counts.
        int total = 0;
        for (int i = 0; i < options.size(); i++) {
            total += votesOf(poll, i);
        }

        final LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (int i = 0; i < options.size(); i++) {
            final View row = inflater.inflate(R.layout.adapter_item_poll_result_option, optionsLayout, false);
            final TextView text = ButterKnife.findById(row, R.id.text);
            final ProgressBar bar = ButterKnife.findById(row, R.id.progress);
            final TextView percent = ButterKnife.findById(row, R.id.count_text_view);
            final View votedMark = ButterKnife.findById(row, R.id.selection_icon);

            final int votes = votesOf(poll, i);
            // A zero total gives every option 0 instead of dividing by zero. Rounding is to the
            // nearest whole percent, so shares need not add up to 100: three options with one vote
            // each show 33 each, 99 in all.
            final int share = total == 0 ? 0 : Math.round(votes * 100f / total);
            text.setText(options.get(i));
            // With a maximum of 100 the bar's progress equals the percentage shown beside it.
            bar.setMax(100);
            bar.setProgress(share);
            percent.setText(context.getString(R.string.poll_percent, share));
            // INVISIBLE rather than GONE keeps the mark's space, so option texts line up whether
            // or not they are marked.
            votedMark.setVisibility(poll.voted == i + 1 ? View.VISIBLE : View.INVISIBLE);
            optionsLayout.addView(row);
        }
        // The total picks the plural form and also fills the number into the text.
        totalTextView.setText(context.getResources().getQuantityString(R.plurals.poll_votes, total, total));
    }
}
