/*
 * Tracks which sessions are in the user's schedule and drives the bookmark button and its dialogs.
 * An in-memory map from session id to visible ScheduleBriefcase answers every bookmark check and
 * binding. That map is loaded from BriefcaseHelper in the constructor and by updateSessions. A
 * click on an unbookmarked session opens a dialog to pick a reminder, and a click on a bookmarked
 * one asks before removing it. Both paths end in setBookmarked and then run the caller's optional
 * callback.
 */
package com.brivivel.android.app.widget.controller;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brivivel.android.app.dagger.annotations.BriefcaseEventId;
import com.brivivel.android.app.keen.KeenHelper;
import com.brivivel.android.app.model.briefcase.ScheduleBriefcase;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.ReminderHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action0;

public class SessionReminderController {

    private final BriefcaseHelper mBriefcaseHelper;
    private final String mBriefcaseEventId;
    private final KeenHelper mKeenHelper;
    private final ReminderHelper mReminderHelper;

    /**
     * Only entries present here count as bookmarked. The map is rebuilt only by updateSessions, so
     * briefcases saved by other code are not seen until that runs.
     */
    private Map<String, ScheduleBriefcase> mScheduleBriefcases = new HashMap<>();

    public SessionReminderController(BriefcaseHelper briefcaseHelper,
                                    @BriefcaseEventId String briefcaseEventId,
                                    KeenHelper keenHelper,
                                    ReminderHelper reminderHelper) {
        mBriefcaseHelper = briefcaseHelper;
        mBriefcaseEventId = briefcaseEventId;
        mKeenHelper = keenHelper;
        mReminderHelper = reminderHelper;

        updateSessions();
    }

    /**
     * Rebuilds the cache from scratch and skips hidden briefcases, so a session whose only
     * briefcase is hidden reads as not bookmarked. If two briefcases share an item id, the later
     * one in the list wins.
     */
    public void updateSessions() {
        mScheduleBriefcases.clear();

        for (ScheduleBriefcase briefcase : mBriefcaseHelper.getBriefcasesByType(ScheduleBriefcase.class)) {
            if (!briefcase.isBriefcaseHidden()) {
                mScheduleBriefcases.put(briefcase.getItemId(), briefcase);
            }
        }
    }

    public void onBookmarkClicked(Session session, Context context, Action0 action) {
        onBookmarkClicked(session, context, action, false);
    }

    /**
     * When silent is true, a bookmarked session is removed without confirmation. Silent has no
     * effect on an unbookmarked session, which always gets the reminder dialog. The action runs
     * only after a change is made, never on cancel.
     */
    public void onBookmarkClicked(final Session session, final Context context, final Action0 action, boolean silent) {
        ScheduleBriefcase briefcase = mScheduleBriefcases.get(session.getId());

        if (briefcase != null) {
            if (silent) {
                // Removal passes reminder 0 and false, so the map entry is dropped while a
                // briefcase marked as not bookmarked is still saved.
                setBookmarked(session.id, 0, false);
                if (action != null) {
                    action.call();
                }
                return;
            }
            new AlertDialog.Builder(context)
                    .setTitle(R.string.remove_from_my_schedule_dialog_title)
                    .setMessage(R.string.remove_from_my_schedule_dialog_message)
                    .setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setBookmarked(session.id, 0, false);
                            if (action != null) {
                                action.call();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .create()
                    .show();
        } else {
            showReminderDialog(session.id, context, action);
        }
    }

    public boolean isBookmared(Session session) {
        return mScheduleBriefcases.get(session.getId()) != null;
    }

    public void bindBookmarkButton(final Session session, final ImageView imageView, TextView reminderView) {
        bindBookmarkButton(session, imageView, reminderView, null);
    }

    /**
     * Sets the icon and reminder badge from the cached state at bind time. The badge shows the
     * reminder number and is hidden for reminder 0 or when there is no bookmark. The click
     * listener is not silent and uses the image view's own context.
     */
    public void bindBookmarkButton(final Session session, final ImageView imageView,
                                   TextView reminderView, final Action0 action) {
        ScheduleBriefcase scheduleBriefcase = mScheduleBriefcases.get(session.id);
        if (scheduleBriefcase != null) {
            //set reminder time
            if (scheduleBriefcase.attrs.reminder == 0) {
                reminderView.setVisibility(View.GONE);
            } else {
                reminderView.setVisibility(View.VISIBLE);
                reminderView.setText(Integer.toString(scheduleBriefcase.attrs.reminder));

                Drawable background = reminderView.getBackground();
                // Only a GradientDrawable background is recolored. Reminders of 10, 30 and 60 each
                // get a fixed color, and any other nonzero value keeps the background's existing
                // color.
                if (background instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable = (GradientDrawable) background;
                    switch (scheduleBriefcase.attrs.reminder) {
                        case 10:
                            gradientDrawable.setColor(0xffe48235);
                            break;
                        case 30:
                            gradientDrawable.setColor(0xff6fba45);
                            break;
                        case 60:
                            gradientDrawable.setColor(0xff3498db);
                            break;
                    }
                }
            }

            imageView.setImageResource(R.drawable.ic_session_added);
        } else {
            reminderView.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.ic_add);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBookmarkClicked(session, imageView.getContext(), action);
            }
        });
    }

    private void showReminderDialog(final String sessionId, final Context context,
                                    final Action0 action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_session_reminder, null);
        final DialogViewHolder holder = new DialogViewHolder(view);

        // Reminder minutes by button index, in the same order as the ids bound in
        // DialogViewHolder. For example, the third button (i = 2) saves 60, and the last one (i =
        // 3) bookmarks with 0, which shows no badge.
        final int[] is = new int[]{10, 30, 60, 0};
        final Dialog dialog = builder.setView(view)
                .create();

        ButterKnife.apply(holder.buttons, new ButterKnife.Action<View>() {
            @Override
            public void apply(View view, final int i) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every button bookmarks the session and closes the dialog, so even the
                        // last button adds the session.
                        setBookmarked(sessionId, is[i], true);
                        if (action != null) {
                            action.call();
                        }
                        dialog.dismiss();
                    }
                });
            }
        });

        dialog.show();
        // Width is fixed at 300 dp converted to pixels, and the current height is kept. This runs
        // after show(), on the shown dialog's window.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setLayout(Utils.dipToPixels(context, 300), params.height);
    }

    /**
     * The cache is changed before saving so that later binds see the new state without a reload.
     * Analytics is reported only for additions, with the chosen minutes. Notifications are
     * refreshed last, after the save.
     */
    protected void setBookmarked(String sessionId, int reminder, boolean isBookmarked) {
        ScheduleBriefcase briefcase = new ScheduleBriefcase(mBriefcaseEventId, sessionId,
                reminder, isBookmarked);

        if (isBookmarked) {
            mScheduleBriefcases.put(sessionId, briefcase);
        } else {
            mScheduleBriefcases.remove(sessionId);
        }

        mBriefcaseHelper.saveLocal(briefcase);

        if (isBookmarked) {
            mKeenHelper.reportFavorite(sessionId, reminder);
        }

        mReminderHelper.updateReminderNotifications();
    }

    static class DialogViewHolder {
        /**
         * The list holds the views in the order of these ids, which is the index order that the
         * minutes array in showReminderDialog relies on.
         */
        @Bind({R.id.reminder_10, R.id.reminder_30, R.id.reminder_60, R.id.reminder_no})
        public List<View> buttons;

        DialogViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
