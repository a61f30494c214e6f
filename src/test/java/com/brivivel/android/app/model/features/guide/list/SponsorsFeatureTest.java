/*
 * Parses a sponsors feature and checks what postParseValidate sets on each sponsor: the order by
 * "default" priority, ascending, a processedLevel taken from the level names, and the owning
 * featureId.
 */
package com.brivivel.android.app.model.features.guide.list;

import com.brivivel.android.app.model.features.base.Feature;
import com.brivivel.android.app.utils.JsonUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A sponsor's level and the sponsors' order. */
public class SponsorsFeatureTest {

    @Test
    public void levelIsTheLastKnownLevelAndSponsorsGoByPriority() throws Exception {
        // Expected order: Two (priority 1), One (2), Three (3). Two's categories are gold, an
        // unknown bronze and a null, which gives Gold. One's are silver then gold, which also
        // gives Gold. Three has no category.
        final String json = ("{'id':'f','type':'feature-sponsors','sorting':'default',"
                + "'levels':[{'id':'gold','name':'Gold'},{'id':'silver','name':'Silver'}],'sponsors':["
                + "{'id':'s1','name':'One','category':['silver','gold'],'priority':{'default':2}},"
                + "{'id':'s2','name':'Two','category':['gold','bronze',null],'priority':{'default':1}},"
                + "{'id':'s3','name':'Three','priority':{'default':3}}]}").replace('\'', '"');
        final SponsorsFeature feature = (SponsorsFeature) JsonUtils.buildObjectMapper().readValue(json, Feature.class);
        feature.postParseValidate();

        assertEquals("Two", feature.sponsors.get(0).getName());
        assertEquals("Gold", feature.sponsors.get(0).processedLevel);   // unknown ids leave it
        assertEquals("Gold", feature.sponsors.get(1).processedLevel);   // the last known one wins
        assertNull(feature.sponsors.get(2).processedLevel);
        // featureId is copied from the feature's own id, "f".
        assertEquals("f", feature.sponsors.get(2).featureId);
    }
}
