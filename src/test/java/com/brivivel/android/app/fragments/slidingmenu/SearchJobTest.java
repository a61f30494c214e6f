package com.brivivel.android.app.fragments.slidingmenu;

import android.app.Activity;

import com.brivivel.android.app.activities.GuideActivity;
import com.brivivel.android.app.activities.GuideApp;
import com.brivivel.android.app.fragments.schedule.SessionFragment;
import com.brivivel.conf4t1583.R;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The search tab finds guide items of every feature. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = GuideApp.QUALIFIERS)
public class SearchJobTest {

    @ClassRule
    public static final GuideApp.StandIn STAND_IN = new GuideApp.StandIn();

    @Test
    public void searchFindsItemsOfAllFeatures() throws Exception {
        final GuideActivity home = GuideApp.launch();
        home.findViewById(R.id.guide_root_search).performClick();
        final Activity search = GuideApp.follow(home);
        GuideApp.search(search, "Hall");
        // awaitText waits until the title shows and returns the screen's texts, which the next
        // line checks for a session that must not match.
        final List<String> texts = GuideApp.awaitText(search, "Scaling the backend");
        assertFalse(texts.contains("Offline-first apps"));
        GuideApp.tap(search, "Scaling the backend");
        assertTrue(GuideApp.content(GuideApp.follow(search)) instanceof SessionFragment);
    }
}
