/*
 * Ties a back handler to a lifecycle. The handler is enabled from ON_START to ON_STOP, and on
 * ON_DESTROY it is removed and the observer detaches itself.
 */
package app.belverix;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class BackLifecycleObserver implements LifecycleEventObserver, AutoCloseable {
    public final BackHandler handler;
    public final Lifecycle lifecycle;

    public BackLifecycleObserver(BackHandler handler, BackDispatcher backDispatcher, Lifecycle lifecycle) {
        this.handler = handler;
        this.lifecycle = lifecycle;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Only start and stop toggle the handler; other events leave it as it is.
        if (event == Lifecycle.Event.ON_START) {
            handler.setEnabled(true);
        } else if (event == Lifecycle.Event.ON_STOP) {
            handler.setEnabled(false);
        }
        // Destroy is checked separately from the start/stop chain. It removes the handler from its
        // dispatcher before the observer stops listening.
        if (event == Lifecycle.Event.ON_DESTROY) {
            handler.remove();
            this.lifecycle.removeObserver(this);
        }
    }

    @Override
    public final void close() {
        this.lifecycle.removeObserver(this);
    }
}
