/*
 * Wires the two child buttons of a floating action menu for one item: a bookmark button (or, for a
 * session, an add-to-schedule button) and a notes button. Each bind method looks up both buttons
 * by id and colors the menu from the activity's app color. It then sets the bookmark label from
 * the current state, refreshes that label whenever the menu opens, and hands off to setupNotes.
 * setupNotes gives the notes button an add-note action at once. It then swaps the label and target
 * as the briefcase observable reports whether a visible note tags the item. The injected fields
 * must be filled before any bind call, since every method reads them.
 */
package com.brivivel.android.app.widget.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.brivivel.android.app.activities.base.BaseAppActivity;
import com.brivivel.android.app.data.Bookmarkable;
import com.brivivel.android.app.fragments.note.NewNoteFragment;
import com.brivivel.android.app.fragments.note.NotesFragment;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.features.items.Session;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.conf4t1583.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public class GuideActionFabController {

    /**
     * Used only to resolve label strings and to build toasts.
     */
    @Inject
    Context context;

    @Inject
    BookmarkController bookmarkController;

    @Inject
    SessionReminderController sessionReminderController;

    @Inject
    BriefcaseHelper briefcaseHelper;

    /**
     * Binds a generic bookmarkable item, with labels about adding to or removing from bookmarks.
     * It returns the subscription from setupNotes, which keeps updating the notes button until it
     * is unsubscribed.
     */
    public Subscription bindBookmarkAndNotesButton(final Bookmarkable bookmarkable,
                                                   final FloatingActionMenu floatingActionMenu,
                                                   final BaseAppActivity activity) {
        final FloatingActionButton bookmarkButton = (FloatingActionButton) floatingActionMenu
                .findViewById(R.id.menu_bookmarks);
        final FloatingActionButton notesButton = (FloatingActionButton) floatingActionMenu
                .findViewById(R.id.menu_notes);
        floatingActionMenu.setClosedOnTouchOutside(true);

        // Pressed color of the menu button is the app color with its value raised by 20%
        final int normalColor = activity.getAppColor();
        // colorToHSV fills the three slots with hue, saturation and value, so index 2 is the
        // value; for example 0.5 becomes 0.6.
        final float[] hsl = new float[3];
        Color.colorToHSV(normalColor, hsl);
        hsl[2] = hsl[2] * 1.2f;
        final int darkColor = Color.HSVToColor(hsl);

        floatingActionMenu.setMenuButtonColorNormal(normalColor);
        bookmarkButton.setColorNormal(normalColor);
        notesButton.setColorNormal(normalColor);

        // Only the main menu button gets the shifted color; the child buttons keep the normal
        // color when pressed.
        floatingActionMenu.setMenuButtonColorPressed(darkColor);
        bookmarkButton.setColorPressed(normalColor);
        notesButton.setColorPressed(normalColor);

        // The id feeds the id-based bookmark check below and the notes lookup and note fragments
        // in setupNotes.
        final String itemId = bookmarkable.getId();

        // Refreshes the controller's bookmark state before it is queried below and in the toggle
        // listener.
        bookmarkController.updateBookmarks();
        floatingActionMenu.setOnMenuToggleListener(
                new FloatingActionMenu.OnMenuToggleListener() {
                    @Override
                    public void onMenuToggle(boolean opened) {
                        // Re-reads the bookmark state each time the menu opens, so the label
                        // follows changes made after binding; requestLayout lets the label resize
                        // to the new text.
                        if (opened) {
                            boolean isBookmarked = bookmarkController.isBookmared(bookmarkable);
                            bookmarkButton.setLabelText(context.getString(isBookmarked
                                    ? R.string.remove_from_bookmarks
                                    : R.string.add_to_bookmarks));
                            bookmarkButton.requestLayout();
                        }
                    }
                });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The returned flag is taken as the new state: true means the item is now
                // bookmarked and picks the "added" toast, false picks the "removed" one.
                boolean bookmarkStatus = bookmarkController.onBookmarkClicked(bookmarkable);
                // Closing is posted on the menu view with a 100 ms delay, so it runs after this
                // click handler returns, and it animates (true).
                floatingActionMenu.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatingActionMenu.close(true);
                    }
                }, 100L);
                Toast toast = Toast.makeText(context, bookmarkStatus
                                ? R.string.added_to_bookmarks
                                : R.string.removed_from_your_bookmarks,
                        Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        // Sets the initial label from the id-based lookup, so it is right before the menu is first
        // opened.
        boolean isBookmared = bookmarkController.isBookmared(itemId);
        bookmarkButton.setLabelText(context.getString(isBookmared
                ? R.string.remove_from_bookmarks
                : R.string.add_to_bookmarks));
        floatingActionMenu.invalidate();

        return setupNotes(floatingActionMenu, activity, notesButton, itemId);
    }

    /**
     * Session variant of the same wiring: the button adds the session to or removes it from the
     * schedule through sessionReminderController, and colors are applied by Utils.setFamColor
     * instead of the inline HSV step.
     */
    public Subscription bindBookmarkAndNotesButton(final Session session,
                                                   final FloatingActionMenu floatingActionMenu,
                                                   final BaseAppActivity activity) {
        final FloatingActionButton bookmarkButton = (FloatingActionButton) floatingActionMenu
                .findViewById(R.id.menu_bookmarks);
        final FloatingActionButton notesButton = (FloatingActionButton) floatingActionMenu
                .findViewById(R.id.menu_notes);
        floatingActionMenu.setClosedOnTouchOutside(true);

        Utils.setFamColor(floatingActionMenu, activity.getAppColor());

        final String itemId = session.getId();

        // Refreshes the session state before the isBookmared checks below and in the toggle
        // listener.
        sessionReminderController.updateSessions();
        floatingActionMenu.setOnMenuToggleListener(
                new FloatingActionMenu.OnMenuToggleListener() {
                    @Override
                    public void onMenuToggle(boolean opened) {
                        if (opened) {
                            boolean isBookmarked = sessionReminderController.isBookmared(session);
                            bookmarkButton.setLabelText(context.getString(isBookmarked
                                    ? R.string.remove_from_your_schedule
                                    : R.string.add_to_your_schedule));
                            bookmarkButton.requestLayout();
                        }
                    }
                });

        bookmarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the menu does not close directly on click; it closes 100 ms after the
                // reminder controller invokes this Action0. The final true is passed through
                // unchanged.
                sessionReminderController.onBookmarkClicked(session, activity, new Action0() {
                    @Override
                    public void call() {
                        floatingActionMenu.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                floatingActionMenu.close(true);
                            }
                        }, 100L);
                    }
                }, true);
            }
        });

        // Initial schedule label, set before the menu is first opened.
        boolean isBookmared = sessionReminderController.isBookmared(session);
        bookmarkButton.setLabelText(context.getString(isBookmared
                ? R.string.remove_from_your_schedule
                : R.string.add_to_your_schedule));

        return setupNotes(floatingActionMenu, activity, notesButton, itemId);
    }

    /**
     * Gives the notes button its add-note behavior immediately, then subscribes so that the label
     * and action follow whether notes exist for itemId. Every click target switches the activity
     * content and closes the menu without animation 100 ms later.
     */
    public Subscription setupNotes(final FloatingActionMenu floatingActionMenu,
                                   final BaseAppActivity activity,
                                   final FloatingActionButton notesButton,
                                   final String itemId) {
        // Default state until the observable's first emission arrives.
        notesButton.setLabelText(context.getString(R.string.add_note));
        notesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchContent(NewNoteFragment.newInstanceFromFeatureItem(itemId));
                floatingActionMenu.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        floatingActionMenu.close(false);
                    }
                }, 100L);
            }
        });

        // Emits whether a visible note tagged with this item exists
        return briefcaseHelper.getBriefcaseObservable()
                .flatMap(new Func1<List, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(List briefcases) {
                        // Each emitted briefcase list is reduced to one Boolean. ofType drops
                        // non-note briefcases, and exists emits true at the first matching note or
                        // false once the list is exhausted, so an empty list gives false.
                        return Observable.from(briefcases)
                                .ofType(NoteBriefcase.class)
                                .exists(new Func1<NoteBriefcase, Boolean>() {
                                    @Override
                                    public Boolean call(NoteBriefcase noteBriefcase) {
                                        // A note counts only if it has tags and is not hidden; a
                                        // null hidden field counts as visible. Example: hidden is
                                        // null and one tag has type "object-tag" with an object id
                                        // equal to itemId, so the result is true.
                                        if (noteBriefcase.attrs.tags != null
                                                && (noteBriefcase.hidden == null
                                                || !noteBriefcase.hidden.status)) {
                                            for (NoteTag tag : noteBriefcase.attrs.tags) {
                                                // The type string is checked before the cast to
                                                // ObjectTag, so tags of other kinds are never cast.
                                                if (tag.getType().equals("object-tag")
                                                        && itemId.equals(((ObjectTag) tag).object
                                                        .getId())) {
                                                    return true;
                                                }
                                            }
                                        }
                                        return false;
                                    }
                                });
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean hasNotes) {
                        // observeOn moves this onto the main thread, since it changes views. Each
                        // emission replaces the click listener, so the button follows the latest
                        // result.
                        if (hasNotes) {
                            notesButton.setLabelText(context.getString(R.string.notes));
                            notesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.switchContent(NotesFragment.newInstance(itemId));
                                    floatingActionMenu.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            floatingActionMenu.close(false);
                                        }
                                    }, 100L);
                                }
                            });
                        } else {
                            // Restores the add-note label and action, so the button reverts if a
                            // later emission no longer finds a visible tagged note.
                            notesButton.setLabelText(context.getString(R.string.add_note));
                            notesButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    activity.switchContent(
                                            NewNoteFragment.newInstanceFromFeatureItem(itemId));
                                    floatingActionMenu.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            floatingActionMenu.close(false);
                                        }
                                    }, 100L);
                                }
                            });
                        }
                    }
                });
    }
}
