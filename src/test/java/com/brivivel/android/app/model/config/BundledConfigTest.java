/*
 * Parses the config.json bundled in the app's assets into AppStageConfig with the app's
 * ObjectMapper and runs postParseValidate on it. It then checks that every feature has an id that
 * leads back to the very same instance, and that the schedule, sponsors and map features carry
 * data.
 */
package com.brivivel.android.app.model.config;


import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.model.features.guide.MapFeature;
import com.brivivel.android.app.model.features.guide.ScheduleFeature;
import com.brivivel.android.app.model.features.guide.list.SponsorsFeature;
import com.brivivel.android.app.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Reads the bundled config.json through the model as HoustonProvider's fallback does.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledConfigTest {

    @Test
    public void bundledConfigParsesIntoFeaturesByType() throws Exception {
        AppStageConfig config;
        // try-with-resources closes the asset stream even if parsing throws.
        try (InputStream is = RuntimeEnvironment.getApplication().getAssets().open("config.json")) {
            config = JsonUtils.buildObjectMapper().readValue(is, AppStageConfig.class);
        }
        config.postParseValidate();

        assertTrue(config.data instanceof AppConfigDetails);
        assertTrue(config.data.isSingle());
        assertFalse(config.data.features.isEmpty());
        for (Feature feature : config.data.features) {
            assertNotNull(feature.id);
            // assertSame checks identity, so the lookup must return the parsed instance itself.
            assertSame(feature, config.data.getFeatureById(feature.id));
        }

        ScheduleFeature schedule = config.data.getFeaturesByClass(ScheduleFeature.class).get(0);
        // Tied to the bundled asset: a schedule with other than two days fails here.
        assertEquals(2, schedule.days.size());
        assertFalse(schedule.getBookmarkableItems().isEmpty());
        assertFalse(config.data.getFeaturesByClass(SponsorsFeature.class).get(0).levels.isEmpty());
        assertFalse(config.data.getFeaturesByClass(MapFeature.class).get(0).groups.isEmpty());
    }
}
