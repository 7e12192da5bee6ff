/*
 * Routes Android back events to lifecycle-bound handlers. One BackCallback, built lazily, owns the
 * EventDispatcher. addCallback puts each handler on top of that dispatcher's stack, disabled, and
 * a BackLifecycleObserver then enables, disables and removes it as the owner starts, stops and is
 * destroyed. registerOnBackInvokedCallbacks attaches platform back inputs to the same dispatcher.
 * Either method may be the first to create it.
 */
package app.belverix;

import android.window.OnBackInvokedDispatcher;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

import lazy.LazyValue;

import navigation.BackInvokedInput;
import navigation.EventDispatcher;
import navigation.HandlerRegistry;

import app.util.MultiAdapter;

public final class BackDispatcher {
    /**
     * Holds a BackCallbackFactory and builds the BackCallback on the first getValue, so no
     * dispatcher exists until a method here needs one.
     */
    public final LazyValue dispatcherHolder;
    /**
     * Called by the fallback in SwitchCallback mode 0 only when it is non-null.
     */
    public final Runnable onBackPressed;

    public BackDispatcher(Runnable onBackPressed) {
        this.onBackPressed = onBackPressed;
        BackCallbackFactory factory = new BackCallbackFactory(1, this);
        this.dispatcherHolder = new LazyValue(factory);
    }

    /**
     * An owner that is already destroyed gets nothing registered, because it would never emit the
     * events that enable or remove the handler.
     */
    public final void addCallback(LifecycleOwner owner, BackPressCallback callback) {
        Objects.requireNonNull(callback);
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        BackHandler handler = callback.createNavigationEventHandler$activity(new OwnerBinding(owner, callback));
        // The handler starts disabled and is enabled only when BackLifecycleObserver sees
        // ON_START.
        handler.setEnabled(false);
        EventDispatcher dispatcher = getDispatcher().dispatcher;
        Objects.requireNonNull(dispatcher);
        // When the set already holds this handler, the registry step is skipped, but the observer
        // below is still attached.
        if (dispatcher.registeredHandlers.add(handler)) {
            HandlerRegistry registry = dispatcher.registry;
            Objects.requireNonNull(registry);
            if (handler.dispatcher != null) {
                MultiAdapter.throwArgumentPair("Handler '", handler, "' is already registered with a dispatcher");
                return;
            }
            // addFirst puts the newest handler at the front of the stack, ahead of earlier ones.
            // The handler's dispatcher is set after the null check above, and refresh runs once
            // the stack has changed.
            registry.handlerStack.addFirst(handler);
            handler.dispatcher = dispatcher;
            registry.refresh();
        }
        // Registering the observer as a closeable on the callback lets closing the callback detach
        // it from the lifecycle.
        BackLifecycleObserver backLifecycleObserver = new BackLifecycleObserver(handler, this, lifecycle);
        lifecycle.addObserver(backLifecycleObserver);
        callback.addCloseable$activity(backLifecycleObserver);
    }

    public final BackCallback getDispatcher() {
        return (BackCallback) this.dispatcherHolder.getValue();
    }

    public final void registerOnBackInvokedCallbacks(OnBackInvokedDispatcher onBackInvokedDispatcher) {
        // Both inputs go to the one EventDispatcher that getDispatcher returns, since the lazy
        // value is built only once.
        getDispatcher().dispatcher.addInput(new BackInvokedInput(onBackInvokedDispatcher, 0), 1);
        getDispatcher().dispatcher.addInput(new BackInvokedInput(onBackInvokedDispatcher, 1000000), 0);
    }
}
