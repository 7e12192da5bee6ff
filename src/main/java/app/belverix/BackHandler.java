/*
 * Links a bound back callback to an EventDispatcher. remove() takes it out of both
 * registeredHandlers and the registry's handlerStack, and handleBack forwards to the binding's
 * callback. With no dispatcher, setEnabled only stores the flag and remove does nothing.
 */
package app.belverix;

import navigation.EventDispatcher;

/**
 * The dispatcher's entry for one callback. Enabling or removing it refreshes the registry.
 */
public final class BackHandler {
    public final OwnerBinding binding;
    public boolean enabled;
    public EventDispatcher dispatcher;

    public BackHandler(OwnerBinding binding) {
        this.binding = binding;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (this.dispatcher != null) {
            this.dispatcher.registry.refresh();
        }
    }

    public final void remove() {
        EventDispatcher dispatcher = this.dispatcher;
        if (dispatcher == null) {
            return;
        }
        dispatcher.registeredHandlers.remove(this);
        dispatcher.registry.handlerStack.remove(this);
        // The field is cleared before the refresh, so a repeated remove returns early.
        this.dispatcher = null;
        dispatcher.registry.refresh();
    }

    public final void handleBack() {
        this.binding.callback.handleOnBackPressed();
    }
}
