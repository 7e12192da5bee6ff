package navigation;

import app.belverix.BackHandler;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Sends a back event to the newest enabled handler; with none enabled, the fallback runs.
 */
public final class EventDispatcher {
    public final Set<BackHandler> registeredHandlers = new LinkedHashSet<>();
    public final HandlerRegistry registry = new HandlerRegistry();
    public final Runnable fallback;

    public EventDispatcher(Runnable fallback) {
        this.fallback = fallback;
    }

    public final void addListener(DispatcherListener listener) {
        this.registry.listeners.add(listener);
    }

    public final void addInput(BackInvokedInput input, int slot) {
        input.dispatcher = this;
        this.registry.inputs[slot] = input;
        this.registry.refresh();
    }

    public final void dispatchBack() {
        for (BackHandler handler : this.registry.handlerStack) {
            if (handler.enabled) {
                handler.handleBack();
                return;
            }
        }
        this.fallback.run();
    }
}
