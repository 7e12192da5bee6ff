/*
 * Base for back-press actions: subclasses implement handleOnBackPressed, each
 * createNavigationEventHandler$activity call wraps a binding in a new BackHandler, and closeables
 * collects added resources in order.
 */
package app.belverix;

import java.util.ArrayList;
import java.util.List;

public abstract class BackPressCallback {
    public final List<AutoCloseable> closeables = new ArrayList<>();

    public abstract void handleOnBackPressed();

    public BackHandler createNavigationEventHandler$activity(OwnerBinding binding) {
        return new BackHandler(binding);
    }

    public final void addCloseable$activity(AutoCloseable closeable) {
        this.closeables.add(closeable);
    }
}
