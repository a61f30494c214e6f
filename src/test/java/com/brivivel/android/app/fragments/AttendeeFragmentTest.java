package com.brivivel.android.app.fragments;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivel.android.app.UserRun;
import com.brivivel.android.app.activities.DetailsActivity;
import com.brivivel.android.app.activities.MainActivity;
import com.brivivel.android.app.activities.ModalActivity;
import com.brivivel.android.app.model.profile.BadgeAttributes;
import com.brivivel.android.app.model.profile.tags.BadgeTag;
import com.brivivel.conf4t1583.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AttendeeFragmentTest extends UserRun {

    /**
     * Registers an attendee on another phone, with an email built from the lower-cased name; this
     * is the address aBannedAttendeeIsNotListed bans for "Bad". The given tags replace the badge's
     * tag list, so with no tags the list is empty.
     */
    private static void attendee(String name, BadgeTag... tags) {
        final BadgeAttributes badge = badge(name);
        badge.tags = Arrays.asList(tags);
        anotherPhone(name.toLowerCase() + "@example.org", badge);
    }

    /** The names that the list shows, once it shows this many. */
    private static List<String> names(RecyclerView list, int count) {
        // A null result keeps await polling and true ends it, so the wait ends only once the
        // adapter holds exactly count items, neither fewer nor more.
        await(() -> list.getAdapter().getItemCount() == count ? true : null);
        // Lets the views catch up with the adapter before their texts are read.
        settle();
        return texts(list);
    }

    @Test
    public void thePeopleOfTheEventInNameOrder() {
        attendee("Zoe");
        attendee("Abe");
        // This phone signs in as Max, so the list should hold Abe, Max and Zoe.
        signedIn("max@example.org", "Max");
        final MainActivity people = people();
        assertEquals(people.getString(R.string.people), people.getToolbar().getTitle());
        final RecyclerView list = (RecyclerView) people.findViewById(R.id.recycler_view);
        // Waits for all three names rather than an exact list, so the order check below compares a
        // complete list.
        await(() -> texts(list).containsAll(Arrays.asList("Abe", "Max", "Zoe")) ? true : null);
        final List<String> sorted = new ArrayList<>(texts(list));
        Collections.sort(sorted);
        // A sorted copy must equal the shown list, so the screen must already be in alphabetical
        // order.
        assertEquals(sorted, texts(list));
        attendee("Aaron");   // joins while People is open
        // The refresh has to fetch Aaron, who sorts before Abe and must therefore come first.
        EventsListFragmentTest.pull(people);
        await(() -> texts(list).contains("Aaron") ? true : null);
        assertEquals("Aaron", texts(list).get(0));
    }

    @Test
    public void anEventWithNobodyYetAsksToSignUp() throws Exception {
        stopStandIn();
        startStandIn();   // a new server: nobody has joined the event
        final MainActivity people = people();
        final TextView noProfiles = (TextView) people.findViewById(R.id.no_profiles_text_view);
        await(() -> noProfiles.isShown() ? true : null);
        assertEquals(people.getString(R.string.no_profiles), noProfiles.getText().toString());
        assertTrue(people.findViewById(R.id.sign_up_button).isShown());
    }

    @Test
    public void aBannedAttendeeIsNotListed() {
        attendee("Bob");
        attendee("Bad");
        // The ban happens after both attendees exist and before People opens.
        server.backend().banForTests("bad@example.org");
        final RecyclerView list = (RecyclerView) people().findViewById(R.id.recycler_view);
        await(() -> texts(list).contains("Bob") ? true : null);
        // Seeing Bob proves the list has loaded, so the absence of "Bad" is not just a list that
        // is still empty.
        settle();
        assertFalse(texts(list).contains("Bad"));
    }

    @Test
    public void searchingAndFilteringPeople() {
        final BadgeTag backend = new BadgeTag();
        backend.id = "tag2";
        backend.name = "Backend";
        attendee("Ada", backend);
        attendee("Cid");
        final MainActivity people = people();
        // Waits for the content fragment to be resumed before the filter menu item is clicked.
        await(() -> people.getSupportFragmentManager().findFragmentById(R.id.content_frame).isResumed() ? true : null);
        shadowOf(people).clickMenuItem(R.id.menu_filter);
        final DetailsActivity search = follow(DetailsActivity.class);
        final RecyclerView list = (RecyclerView) search.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                .getView().findViewById(R.id.recycler_view);
        // Records the full count once more than one person shows, so that clearing the query can
        // be checked against it.
        final int everyone = await(() -> list.getAdapter().getItemCount() > 1 ? list.getAdapter().getItemCount() : null);
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("cid", false);
        // The lower-case query "cid" matches "Cid", so only that one row remains.
        assertEquals(Collections.singletonList("Cid"), names(list, 1));
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("", false);
        names(list, everyone);
        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menu_filter, 0);
        // Keeps the request intent so the filter's result can be delivered back to it below.
        final Intent request = await(() -> shadowOf(search).peekNextStartedActivityForResult()).intent;
        final ModalActivity filter = follow(ModalActivity.class);
        final ViewGroup rows = (ViewGroup) filter.findViewById(R.id.filter_container);
        // The filter shows a heading and then one row per tag, and Backend is the only tag that
        // exists.
        assertEquals(Arrays.asList(filter.getString(R.string.filter_tags), "Backend"), texts(rows));
        // Child 1 is the Backend row, after the heading at child 0.
        rows.getChildAt(1).performClick();
        filter.findViewById(R.id.apply_button).performClick();
        // Hands the filter's result code and intent back to the search screen, as the system would
        // on return.
        shadowOf(search).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        // Only Ada carries the Backend tag.
        assertEquals(Collections.singletonList("Ada"), names(list, 1));
    }
}
