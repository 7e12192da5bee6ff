package navigation;

import app.belverix.BackHandler;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the handlers, newest first, and tells listeners and inputs whether any is enabled.
 */
public final class HandlerRegistry {
    public final ArrayDeque<BackHandler> handlerStack = new ArrayDeque<>();
    public final List<DispatcherListener> listeners = new ArrayList<>();
    // By slot: 0 the overlay input, 1 the default one. The stack holds default handlers only.
    public final BackInvokedInput[] inputs = new BackInvokedInput[2];

    public final void refresh() {
        boolean enabled = false;
        for (BackHandler handler : this.handlerStack) {
            enabled |= handler.enabled;
        }
        for (DispatcherListener listener : this.listeners) {
            listener.onEnabledChanged(enabled);
        }
        for (int slot = 0; slot < 2; slot++) {
            if (this.inputs[slot] != null) {
                this.inputs[slot].setEnabled(slot == 1 && enabled);
            }
        }
    }
}
