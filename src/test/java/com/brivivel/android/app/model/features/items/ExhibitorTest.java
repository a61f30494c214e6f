/*
 * Checks that Exhibitor.getCategories returns the JSON "category" array in order, and an empty
 * list when the array is absent.
 */
package com.brivivel.android.app.model.features.items;

import com.brivivel.android.app.utils.JsonUtils;

import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** An exhibitor's categories, with and without the array in its JSON. */
public class ExhibitorTest {

    @Test
    public void categoriesAreTheArrayOrNone() throws Exception {
        final Exhibitor withCategories = JsonUtils.buildObjectMapper()
                .readValue("{\"id\":\"e1\",\"category\":[\"cloud\",\"mobile\"]}", Exhibitor.class);
        assertEquals(Arrays.asList("cloud", "mobile"), withCategories.getCategories());
        final Exhibitor without = JsonUtils.buildObjectMapper().readValue("{\"id\":\"e2\"}", Exhibitor.class);
        // Calling isEmpty also proves the result is not null.
        assertTrue(without.getCategories().isEmpty());
    }
}
