package selection;

import app.util.MultiComparator;

import collections.Descriptor;

public final class Constants {
    /** Ascending, with -1 (no value) before every other value. */
    public static final Descriptor PRIMARY = new Descriptor(new MultiComparator(2));
    /** Every value compares as equal. */
    public static final Descriptor SECONDARY = new Descriptor(new MultiComparator(3));
}
