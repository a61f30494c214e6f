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
        if (group.id == null || Group.ID_UNCATEGORIZED.equals(group.id)) {
            return Group.ICON_ID_UNCATEGORIZED;
        }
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
            this.sorting = sorting == null || sorting.isEmpty() ? DEFAULT_SORTING : sorting;
        }

        @Override
        public int compare(HasPriority left, HasPriority right) {
            return Double.compare(priorityOf(left), priorityOf(right));
        }

        private double priorityOf(HasPriority item) {
            Map<String, Double> priority = item.getPriority();
            if (priority == null) {
                return Double.MAX_VALUE;
            }
            Double value = priority.get(sorting);
            if (value == null) {
                value = priority.get(DEFAULT_SORTING);
            }
            return value == null ? Double.MAX_VALUE : value;
        }
    }
}
