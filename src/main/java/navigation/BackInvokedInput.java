/*
 * Bridges an EventDispatcher to the platform OnBackInvokedDispatcher. The platform calls callback,
 * which forwards to dispatchBack of whatever dispatcher is set at that moment.
 */
package navigation;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

/**
 * Keeps a callback registered on the platform dispatcher at its priority while it is enabled.
 */
public final class BackInvokedInput {
    public final OnBackInvokedDispatcher platform;
    public final int priority;
    public EventDispatcher dispatcher;
    public final OnBackInvokedCallback callback = () -> this.dispatcher.dispatchBack();
    /**
     * Tracks platform registration, so repeated setEnabled(true) or setEnabled(false) calls
     * register or unregister only once.
     */
    private boolean registered;

    public BackInvokedInput(OnBackInvokedDispatcher platform, int priority) {
        this.platform = platform;
        this.priority = priority;
    }

    public final void setEnabled(boolean enabled) {
        if (enabled && !this.registered) {
            this.platform.registerOnBackInvokedCallback(this.priority, this.callback);
        } else if (!enabled && this.registered) {
            this.platform.unregisterOnBackInvokedCallback(this.callback);
        }
        this.registered = enabled;
    }
}
