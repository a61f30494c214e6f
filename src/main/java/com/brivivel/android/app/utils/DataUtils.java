/*
 * Builds display data for lists and maps: a pin drawable for each map group, a priority order for
 * items, and grouped sections for the event and exhibitor lists. The sort methods fill a
 * SortedData. It keeps group names in the order they were first added and each group's items in
 * the order they were added, so callers must add items already in display order.
 * PriorityComparator orders the exhibitor categories before sortExhibitors files exhibitors under
 * them.
 */
package com.brivivel.android.app.utils;

import com.brivivel.android.app.model.features.HasPriority;
import com.brivivel.android.app.model.features.items.Group;
import com.brivivel.conf4t1583.R;

import java.util.Comparator;
import java.util.Map;

public class DataUtils {

    /**
     * Pins for map groups other than the uncategorized one.
     */
    private static final int[] GROUP_PINS = {
            R.drawable.map_pin_blue,
            R.drawable.map_pin_green,
            R.drawable.map_pin_orange,
            R.drawable.map_pin_purple,
            R.drawable.map_pin_red
    };

    /**
     * The pin of a map group: the venue pin for the uncategorized group, otherwise one of the
     * colored pins, always the same for the same group id.
     */
    public static int getPinDrawableFromGroup(Group group) {
        // A group without an id is treated like the uncategorized group, so the hashCode below
        // never sees null.
        if (group.id == null || Group.ID_UNCATEGORIZED.equals(group.id)) {
            return Group.ICON_ID_UNCATEGORIZED;
        }
        // Masking the sign bit keeps the index non-negative, which Math.abs would not do for
        // Integer.MIN_VALUE; for example a hash of -7 masks to 2147483641, which modulo 5 gives 1,
        // the green pin.
        return GROUP_PINS[(group.id.hashCode() & Integer.MAX_VALUE) % GROUP_PINS.length];
    }

    /**
     * Orders items by their priority under one sorting key (lower first). An item without a
     * priority for that key falls back to its "default" priority, and without that goes last.
     */
    public static class PriorityComparator implements Comparator<HasPriority> {

        public static final String DEFAULT_SORTING = "default";

        private final String sorting;

        public PriorityComparator() {
            this(DEFAULT_SORTING);
        }

        public PriorityComparator(String sorting) {
            // Null or empty sorting falls back to "default", so priorityOf always looks up a real
            // key.
            this.sorting = sorting == null || sorting.isEmpty() ? DEFAULT_SORTING : sorting;
        }

        @Override
        public int compare(HasPriority left, HasPriority right) {
            // Items without any usable priority all compare equal at Double.MAX_VALUE, so a stable
            // sort such as Collections.sort keeps them in their input order at the end.
            return Double.compare(priorityOf(left), priorityOf(right));
        }

        private double priorityOf(HasPriority item) {
            Map<String, Double> priority = item.getPriority();
            if (priority == null) {
                return Double.MAX_VALUE;
            }
            // With sorting "alpha", an item whose map is {default: 2.0} ranks at 2.0, ahead of one
            // with {alpha: 5.0}.
            Double value = priority.get(sorting);
            if (value == null) {
                value = priority.get(DEFAULT_SORTING);
            }
            return value == null ? Double.MAX_VALUE : value;
        }
    }

    /**
     * Items split into named groups, the groups in display order.
     */
    public static class SortedData<T> {
        public final java.util.List<String> groups = new java.util.ArrayList<>();
        /**
         * Keys are the entries of groups; groups alone holds the display order, because this
         * HashMap has none.
         */
        public final java.util.Map<String, java.util.List<T>> data = new java.util.HashMap<>();

        /**
         * Appends the item to its group; a new group goes after the existing ones.
         */
        public void add(String group, T item) {
            java.util.List<T> items = data.get(group);
            if (items == null) {
                items = new java.util.ArrayList<>();
                data.put(group, items);
                // Only a group's first item registers its name, so each name is in groups once.
                groups.add(group);
            }
            items.add(item);
        }
    }

    /**
     * Groups events for the events list: current and coming ones by the month they start in
     * (soonest first), then past ones (latest first), then those without dates.
     */
    public static SortedData<com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple> sortEvents(
            android.content.Context context, java.util.List<com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple> events) {
        org.threeten.bp.LocalDate today = org.threeten.bp.LocalDate.now();
        java.util.List<com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple> coming = new java.util.ArrayList<>();
        java.util.List<com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple> past = new java.util.ArrayList<>();
        java.util.List<com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple> undated = new java.util.ArrayList<>();
        for (com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple event : events) {
            org.threeten.bp.LocalDate start = event.second == null ? null : event.second.startDate;
            // An event without an end date is treated as ending on the day it starts, so it counts
            // as past from the next day.
            org.threeten.bp.LocalDate end = event.second == null || event.second.endDate == null ? start : event.second.endDate;
            if (start == null) {
                undated.add(event);
            } else if (end.isBefore(today)) {
                past.add(event);
            } else {
                coming.add(event);
            }
        }
        // Only dated events reach these lists, so startDate is non-null in both comparators.
        java.util.Collections.sort(coming, (left, right) -> left.second.startDate.compareTo(right.second.startDate));
        java.util.Collections.sort(past, (left, right) -> right.second.startDate.compareTo(left.second.startDate));

        org.threeten.bp.format.DateTimeFormatter monthFormat =
                org.threeten.bp.format.DateTimeFormatter.ofPattern("MMMM yyyy", java.util.Locale.getDefault());
        SortedData<com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple> sorted = new SortedData<>();
        for (com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple event : coming) {
            org.threeten.bp.LocalDate start = event.second.startDate;
            // An event that has already started but not ended is filed under the current month.
            // Such events sort first, so the current month stays the first heading and the
            // headings remain in chronological order.
            String month = (start.isBefore(today) ? today : start).format(monthFormat);
            sorted.add(month, event);
        }
        for (com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple event : past) {
            sorted.add(context.getString(R.string.past_events), event);
        }
        // Undated events keep their input order.
        for (com.brivivel.android.app.providers.ReactiveDataFacade.EventCardTuple event : undated) {
            sorted.add(context.getString(R.string.events_without_dates), event);
        }
        return sorted;
    }

    /**
     * Groups exhibitors for the exhibitors list. With categories that the exhibitors use: by their
     * first known category, in the feature's category order, the others last under "other"; with
     * manual (or no) sorting: one group named "MANUAL" in the given order; otherwise by the first
     * letter of the company, alphabetically ("#" for names that don't start with a letter).
     */
    public static SortedData<com.brivivel.android.app.model.features.items.Exhibitor> sortExhibitors(
            android.content.Context context,
            java.util.List<com.brivivel.android.app.model.features.items.Exhibitor> exhibitors,
            com.brivivel.android.app.model.features.guide.list.ExhibitorsFeature feature) {
        SortedData<com.brivivel.android.app.model.features.items.Exhibitor> sorted = new SortedData<>();

        // Insertion order is the priority order from the sort below. A repeated id replaces the
        // stored Group but keeps the slot of its first occurrence.
        java.util.Map<String, Group> categories = new java.util.LinkedHashMap<>();
        if (feature.categories != null) {
            // The feature's own list is copied before sorting, so its order is left untouched.
            java.util.List<Group> ordered = new java.util.ArrayList<>(feature.categories);
            java.util.Collections.sort(ordered, new PriorityComparator(feature.sorting));
            for (Group category : ordered) {
                if (category.id != null) {
                    categories.put(category.id, category);
                }
            }
        }
        java.util.Map<String, java.util.List<com.brivivel.android.app.model.features.items.Exhibitor>> byCategory = new java.util.HashMap<>();
        java.util.List<com.brivivel.android.app.model.features.items.Exhibitor> withoutCategory = new java.util.ArrayList<>();
        for (com.brivivel.android.app.model.features.items.Exhibitor exhibitor : exhibitors) {
            String categoryId = null;
            if (exhibitor.category != null) {
                // An exhibitor is filed only once, under the first of its ids that names a known
                // category; ids of unknown categories are skipped.
                for (String id : exhibitor.category) {
                    if (id != null && categories.containsKey(id)) {
                        categoryId = id;
                        break;
                    }
                }
            }
            if (categoryId == null) {
                withoutCategory.add(exhibitor);
            } else {
                if (!byCategory.containsKey(categoryId)) {
                    byCategory.put(categoryId, new java.util.ArrayList<>());
                }
                byCategory.get(categoryId).add(exhibitor);
            }
        }

        // Category grouping applies only if at least one exhibitor matched a category. Otherwise
        // the sorting setting decides, even when the feature defines categories.
        if (!byCategory.isEmpty()) {
            for (Group category : categories.values()) {
                java.util.List<com.brivivel.android.app.model.features.items.Exhibitor> items = byCategory.get(category.id);
                if (items != null) {
                    for (com.brivivel.android.app.model.features.items.Exhibitor exhibitor : items) {
                        // Categories with the same name, or several with no name under "", end up
                        // in one group because SortedData keys groups by name.
                        sorted.add(category.name == null ? "" : category.name, exhibitor);
                    }
                }
            }
            for (com.brivivel.android.app.model.features.items.Exhibitor exhibitor : withoutCategory) {
                sorted.add(context.getString(R.string.other_items), exhibitor);
            }
        } else if (feature.sorting == null || feature.sorting.isEmpty() || "manual".equals(feature.sorting)) {
            for (com.brivivel.android.app.model.features.items.Exhibitor exhibitor : exhibitors) {
                sorted.add("MANUAL", exhibitor);
            }
        } else {
            java.util.List<com.brivivel.android.app.model.features.items.Exhibitor> byName = new java.util.ArrayList<>(exhibitors);
            // A null company sorts as "", so it comes before every named company.
            java.util.Collections.sort(byName, (left, right) -> String.CASE_INSENSITIVE_ORDER.compare(
                    left.company == null ? "" : left.company, right.company == null ? "" : right.company));
            for (com.brivivel.android.app.model.features.items.Exhibitor exhibitor : byName) {
                String company = exhibitor.company == null ? "" : exhibitor.company.trim();
                // Headings follow the order in which their first member appears. A name starting
                // with "3" sorts before any letter, so that "#" group comes first.
                String letter = !company.isEmpty() && Character.isLetter(company.charAt(0))
                        ? company.substring(0, 1).toUpperCase(java.util.Locale.getDefault())
                        : "#";
                sorted.add(letter, exhibitor);
            }
        }
        return sorted;
    }
}
