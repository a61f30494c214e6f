/*
 * Exercises notes and other saved items of the guide build against one single-event server started
 * before the class and stopped after it. Tests seed data on the server through the social
 * provider, in the app's shared preferences as unsent local items, or through the
 * BriefcaseHelper's local store. They then open the notes tab and drive pulls, note editing,
 * tagging, selection, sharing and deletion. Results are read back from the server with
 * GuideRun.onServer inside StandInGraph.await, which keeps polling while the supplier returns
 * null, so each wait ends as soon as the server holds the expected item.
 */
package com.brivivel.android.app.fragments.note;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brivivel.android.app.activities.DetailsGuideActivity;
import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.android.app.activities.GuideRun;
import com.brivivel.android.app.activities.ModalEventActivity;
import com.brivivel.android.app.model.briefcase.Briefcase;
import com.brivivel.android.app.model.briefcase.FollowBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteBriefcase;
import com.brivivel.android.app.model.briefcase.notes.NoteTag;
import com.brivivel.android.app.model.briefcase.notes.ObjectTag;
import com.brivivel.android.app.model.briefcase.notes.TextTag;
import com.brivivel.android.app.model.features.guide.list.SpeakersFeature;
import com.brivivel.android.app.persistance.BriefcaseHelper;
import com.brivivel.android.app.providers.StandInGraph;
import com.brivivel.android.app.utils.Utils;
import com.brivivel.android.standin.StandInServer;
import com.brivivel.conf4t1583.R;
import com.crashlytics.android.core.CrashlyticsCore;
import com.github.clans.fab.FloatingActionMenu;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static com.brivivel.android.app.providers.StandInGraph.await;
import static com.brivivel.android.app.providers.StandInGraph.blocking;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notes in the guide build, from the launcher against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GuideApp.QUALIFIERS)
public class NotesTest {

    /**
     * Shared by every test in the class; each test starts its own home activity against it.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInGraph.startSingleEventServer();
    }

    @AfterClass
    public static void stopServer() {
        StandInGraph.stopServer(server);
    }

    @Test
    public void pullToRefreshBringsNotesFromTheServerAndSendsWhatItNeverTook() throws Exception {
        final ActivityController<GuideActivity> home = GuideRun.start();
        final SharedPreferences appPrefs = home.get().getAppSharedPreferences();
        // another install of this device's owner saved a note; here a bookmark was made offline
        final StandInGraph graph = new StandInGraph();
        // The save goes through a provider built on the app's own preferences, and blocking waits
        // for it to finish, so the note is on the server before the tab opens.
        blocking(graph.socialProvider(appPrefs).briefcaseSave(new NoteBriefcase("Written on the laptop", new ArrayList<>())));
        // A followed speaker kept only on the device, written into local_briefcases as a one-item
        // JSON list for the pull to send.
        final FollowBriefcase offline = new FollowBriefcase("s_conf4t1583", "sp1", FollowBriefcase.FollowType.speaker, true);
        // commit writes synchronously, so the entry is in place before the tab is opened.
        appPrefs.edit().putString("local_briefcases", graph.mapper.writeValueAsString(
                Collections.singletonList(offline))).commit();

        openNotesTab(home);
        // Before the pull only local notes show, and there are none, so the empty text appears.
        GuideRun.await(home.get(), "You have no notes yet");
        final SwipeRefreshLayout pulled = (SwipeRefreshLayout) home.get().findViewById(R.id.swipe_layout_2);
        // Calls the private listener as a finished pull would, starting the sync that both fetches
        // and sends.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pulled, "mListener").onRefresh();

        GuideRun.await(home.get(), "Written on the laptop");
        // Polls until onServer finds the offline item by its id, which shows the pull also sent
        // it.
        assertNotNull(await(() -> GuideRun.onServer(home.get(), offline.id)));
    }

    @Test
    public void aRefreshThatEndsAfterTheNotesAreLeftIsNoCrash() throws Exception {
        final ActivityController<GuideActivity> home = GuideRun.start();
        openNotesTab(home);
        GuideRun.await(home.get(), "You have no notes yet");
        // Counts sync calls before the pull, so the wait below can tell when this pull's call
        // reaches the server.
        final int syncs = server.calls("briefcase.sync");
        // Clears recorded exceptions so only those raised after this point are checked.
        CrashlyticsCore.clearRecords();
        final SwipeRefreshLayout pulled = (SwipeRefreshLayout) home.get().findViewById(R.id.swipe_layout_2);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pulled, "mListener").onRefresh();
        // Destroys the activity right after the pull, so the sync answer arrives for a screen that
        // is gone.
        home.pause().stop().destroy(); // the user leaves before the sync is back

        // Waits until the server has seen one more sync call than before; returning null means not
        // yet.
        await(() -> server.calls("briefcase.sync") > syncs ? true : null);
        GuideApp.idle(1000); // its answer reaches the main thread
        // the app hands errors that reach its subscribers to the crash reporter: there are none but
        // network ones (earlier tests' stopped servers)
        assertEquals(Collections.emptyList(), CrashlyticsCore.recordedExceptions().stream()
                .filter(e -> !(e instanceof IOException)).collect(Collectors.toList()));
    }

    @Test
    public void aNoteWrittenOnASpeakersPageKeepsItsTextAndTags() throws Exception {
        final GuideActivity home = GuideRun.start().get();
        GuideRun.tap(home, "Speakers");
        final DetailsGuideActivity speakers = GuideRun.follow(home, DetailsGuideActivity.class);
        GuideRun.tap(speakers, "Maria Santos");
        final DetailsGuideActivity maria = GuideRun.follow(speakers, DetailsGuideActivity.class);
        ((FloatingActionMenu) maria.findViewById(R.id.menu_fab)).open(false);
        maria.findViewById(R.id.menu_notes).performClick();

        final DetailsGuideActivity note = GuideRun.follow(maria, DetailsGuideActivity.class);
        // The note page shows the speaker it was opened from, which becomes the note's first tag.
        GuideRun.await(note, "Maria Santos");
        ((EditText) note.findViewById(R.id.note_text)).setText("Ask about the roadmap");
        GuideRun.tap(note, "Add tag");
        // The tag field appears only after tapping Add tag; await polls until findViewById stops
        // returning null.
        final EditText tag = (EditText) await(() -> note.findViewById(R.id.tag));
        tag.setText("roadmap");
        // The keyboard's done action is what turns the typed text into a tag.
        tag.onEditorAction(EditorInfo.IME_ACTION_DONE);
        GuideRun.await(note, "roadmap");
        shadowOf(note).clickMenuItem(R.id.menu_save_note);

        // With no id given, the item onServer returns is taken as the note this test saved.
        final NoteBriefcase saved = (NoteBriefcase) await(() -> GuideRun.onServer(home, null));
        assertEquals("Ask about the roadmap", saved.attrs.text);
        // Tags keep their order: the page's speaker as an item tag first, then the typed text tag.
        assertEquals("sp1", ((ObjectTag) saved.attrs.tags.get(0)).object.getId());
        assertEquals("roadmap", ((TextTag) saved.attrs.tags.get(1)).text);
    }

    @Test
    public void tagSuggestionsOfferItemsTheNoteHasNotAndAPickedOneBecomesItsTag() throws Exception {
        final ActivityController<GuideActivity> home = GuideRun.start();
        openNotesTab(home);
        GuideRun.tap(home.get(), "New note");
        final DetailsGuideActivity note = GuideRun.follow(home.get(), DetailsGuideActivity.class);
        GuideRun.tap(note, "Add tag");
        GuideRun.await(note, "Start typing to see suggestions");
        ((EditText) note.findViewById(R.id.tag)).setText("okafor");
        GuideRun.await(note, "Speakers");
        GuideRun.tap(note, "Tom Okafor");
        // back on the note, which now carries the speaker; it is no longer suggested
        await(() -> GuideRun.find(note.findViewById(R.id.note_tags), "Tom Okafor"));
        GuideRun.tap(note, "Add tag");
        ((EditText) await(() -> note.findViewById(R.id.tag))).setText("okafor");
        // With the speaker already a tag, the same text finds no suggestion, only the offer to add
        // it as plain text.
        GuideRun.await(note, "No suggestions. Tap + to add this text as a tag.");
        assertNull(GuideRun.find(note.findViewById(R.id.suggestions_list), "Tom Okafor"));
    }

    @Test
    public void notesListNewestFirstAndSelectedOnesAreSharedOrDeleted() throws Exception {
        final ActivityController<GuideActivity> home = GuideRun.start();
        final BriefcaseHelper briefcases = home.get().getBriefcaseHelper();
        final NoteBriefcase older = new NoteBriefcase("Coffee with Tom at ten", new ArrayList<>());
        // Subtracting 3600 from its timestamp makes this note older than the one saved after it.
        older.timestamp -= 3600;
        briefcases.saveLocal(older);
        briefcases.saveLocal(new NoteBriefcase("Ask Maria about the roadmap", new ArrayList<>()));
        openNotesTab(home);

        final View newer = GuideRun.await(home.get(), "Ask Maria about the roadmap");
        final View coffee = GuideRun.await(home.get(), "Coffee with Tom at ten");
        // A smaller top coordinate in the window is higher on screen, so the newer note must be
        // listed first.
        assertTrue(top(newer) < top(coffee));
        // The long click goes to the nearest clickable ancestor of the text, the list row, and
        // starts selection mode.
        clickable(coffee).performLongClick();
        final Toolbar toolbar = (Toolbar) home.get().findViewById(R.id.toolbar);
        assertEquals("1 selected", toolbar.getTitle().toString());
        // With one note selected, the share text ends with a newline and that note's text.
        assertTrue(sharedText(home.get()).endsWith("\nCoffee with Tom at ten"));

        // Delete asks for confirmation; the positive button of the latest dialog confirms it.
        toolbar.getMenu().performIdentifierAction(R.id.menu_delete, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> GuideRun.find(home.get().findViewById(R.id.content_frame), "Coffee with Tom at ten") == null ? true : null);
        // A deleted note stays on the server with its hidden status set; this waits for that
        // status on the older note's id.
        final Briefcase deleted = await(() -> {
            final Briefcase onServer = GuideRun.onServer(home.get(), older.id);
            return onServer != null && onServer.hidden.status ? onServer : null;
        });
        assertEquals("Coffee with Tom at ten", ((NoteBriefcase) deleted).attrs.text);
    }

    @Test
    public void aNoteShowsItsTagsAndItsItemTagOpensTheItem() throws Exception {
        final ActivityController<GuideActivity> home = GuideRun.start();
        // blocking takes the first emitted config; the second speaker of the first speakers
        // feature becomes the item tag.
        final SpeakersFeature speakers = blocking(home.get().getHoustonProvider().getApplicationConfig().first())
                .data.getFeaturesByClass(SpeakersFeature.class).get(0);
        final List<NoteTag> tags = Arrays.asList(Utils.getItemAsTag(home.get().getBriefcaseEventId(),
                speakers.speakers.get(1)), new TextTag("offline"));
        // Saved only locally; opening the note must show both tags.
        home.get().getBriefcaseHelper().saveLocal(new NoteBriefcase("Sync questions", tags));
        openNotesTab(home);

        GuideRun.tap(home.get(), "Sync questions");
        final DetailsGuideActivity note = GuideRun.follow(home.get(), DetailsGuideActivity.class);
        GuideRun.await(note, "offline");
        // Tapping the item tag opens that speaker in a modal activity.
        GuideRun.tap(note, "Tom Okafor");
        final ModalEventActivity tom = GuideRun.follow(note, ModalEventActivity.class);
        GuideRun.await(tom, "Tom Okafor");
    }

    /**
     * The tab click starts an intent that Robolectric only records; handing it to newIntent
     * delivers it to the running home activity, where the tab switch takes effect.
     */
    private static void openNotesTab(ActivityController<GuideActivity> home) {
        home.get().findViewById(R.id.guide_root_notes).performClick();
        home.newIntent(shadowOf(home.get()).getNextStartedActivity());
    }

    /**
     * The text that the share menu item would send.
     */
    private static String sharedText(Context context) {
        // Looks up the support library's ActivityChooserModel by context and the default share
        // history file name, the key ShareActionProvider uses by default, and reads the intent set
        // on it.
        final Object chooser = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                NotesTest.class.getClassLoader(), "android.support.v7.widget.ActivityChooserModel"), "get",
                ClassParameter.from(Context.class, context),
                ClassParameter.from(String.class, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME));
        return ReflectionHelpers.<Intent>callInstanceMethod(chooser, "getIntent").getStringExtra(Intent.EXTRA_TEXT);
    }

    private static View clickable(View view) {
        // Walks up the parents until a clickable view, since the text view inside a row is not
        // clickable itself.
        return view.isClickable() ? view : clickable((View) view.getParent());
    }

    /**
     * Returns the view's y position in its window, used only to compare which view is higher.
     */
    private static int top(View view) {
        final int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
