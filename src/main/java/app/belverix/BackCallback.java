/*
 * Builds the event dispatcher for back events and registers itself as a listener on it. Its
 * fallback is a SwitchCallback in mode 0, which runs the BackDispatcher's onBackPressed when no
 * handler takes an event.
 */
package app.belverix;

import navigation.DispatcherListener;
import navigation.EventDispatcher;

public final class BackCallback extends DispatcherListener {
    public final EventDispatcher dispatcher;

    /**
     * Changes to the enabled state need no response here, so this is left empty.
     */
    @Override
    public final void onEnabledChanged(boolean enabled) {
    }

    /**
     * The listener is added before the field is set, so the dispatcher already knows this object
     * when the constructor returns.
     */
    public BackCallback(BackDispatcher backDispatcher) {
        EventDispatcher eventDispatcher = new EventDispatcher(new SwitchCallback(0, backDispatcher));
        eventDispatcher.addListener(this);
        this.dispatcher = eventDispatcher;
    }
}
