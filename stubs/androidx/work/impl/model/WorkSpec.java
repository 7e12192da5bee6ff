// Stand-in for WorkManager's WorkSpec (not served by the registries here): the one mapper that
// MultiAdapter calls.
package androidx.work.impl.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WorkSpec {
    /** A query's rows as the unmodifiable list handed to observers; null when the query gave none. */
    public static List toObservedList(List rows) {
        return rows == null ? null : Collections.unmodifiableList(new ArrayList(rows));
    }
}
