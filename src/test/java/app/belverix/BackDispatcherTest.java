package app.belverix;

import static org.junit.Assert.*;

import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import navigation.EventDispatcher;
import org.junit.Test;

public class BackDispatcherTest {
    static class Counting extends BackPressCallback {
        int count;

        @Override
        public void handleOnBackPressed() {
            count++;
        }
    }

    static class Platform extends LinkedHashMap<OnBackInvokedCallback, Integer> implements OnBackInvokedDispatcher {
        @Override
        public void registerOnBackInvokedCallback(int priority, OnBackInvokedCallback callback) {
            put(callback, priority);
        }

        @Override
        public void unregisterOnBackInvokedCallback(OnBackInvokedCallback callback) {
            remove(callback);
        }
    }

    static class Owner implements LifecycleOwner {
        final LifecycleRegistry lifecycle = LifecycleRegistry.createUnsafe(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }
    }

    static Owner at(State state) {
        Owner owner = new Owner();
        // The registry reaches DESTROYED only from CREATED or later.
        owner.lifecycle.setCurrentState(State.CREATED);
        owner.lifecycle.setCurrentState(state);
        return owner;
    }

    @Test
    public void platformBackRunsNewestEnabledCallbackElseFallback() {
        int[] fallback = {0};
        BackDispatcher dispatcher = new BackDispatcher(() -> fallback[0]++);
        assertSame(dispatcher.getDispatcher(), dispatcher.getDispatcher());
        Owner owner = at(State.STARTED);
        Counting older = new Counting(), newer = new Counting();
        dispatcher.addCallback(owner, older);
        dispatcher.addCallback(owner, newer);
        Platform platform = new Platform();
        dispatcher.registerOnBackInvokedCallbacks(platform);
        assertEquals(List.of(0), List.copyOf(platform.values()));
        platform.keySet().iterator().next().onBackInvoked();
        assertEquals(List.of(0, 1), List.of(older.count, newer.count));

        owner.lifecycle.setCurrentState(State.CREATED);
        assertTrue(platform.isEmpty());
        dispatcher.getDispatcher().dispatcher.dispatchBack();
        assertEquals(List.of(0, 1, 1), List.of(older.count, newer.count, fallback[0]));
        new BackDispatcher(null).getDispatcher().dispatcher.dispatchBack();
    }

    @Test
    public void lifecycleEnablesDisablesAndRemoves() throws Exception {
        BackDispatcher dispatcher = new BackDispatcher(null);
        EventDispatcher events = dispatcher.getDispatcher().dispatcher;
        Owner owner = at(State.CREATED), other = at(State.STARTED);
        LifecycleRegistry lifecycle = owner.lifecycle;
        Counting callback = new Counting();
        dispatcher.addCallback(owner, callback);
        BackHandler handler = events.registeredHandlers.iterator().next();
        assertFalse(handler.enabled);
        lifecycle.setCurrentState(State.RESUMED);
        assertTrue(handler.enabled);
        lifecycle.setCurrentState(State.CREATED);
        assertFalse(handler.enabled);

        // Once the observer is closed, starting no longer enables the handler.
        callback.closeables.get(0).close();
        lifecycle.setCurrentState(State.STARTED);
        assertFalse(handler.enabled);

        dispatcher.addCallback(other, new Counting());
        other.lifecycle.setCurrentState(State.DESTROYED);
        assertEquals(List.of(handler), List.copyOf(events.registeredHandlers));
        assertEquals(List.of(handler), List.copyOf(events.registry.handlerStack));
    }

    @Test
    public void destroyedOwnerAndSecondDispatcherAreRefused() {
        BackDispatcher dispatcher = new BackDispatcher(null);
        Counting ignored = new Counting();
        dispatcher.addCallback(at(State.DESTROYED), ignored);
        assertTrue(dispatcher.getDispatcher().dispatcher.registeredHandlers.isEmpty());
        assertTrue(ignored.closeables.isEmpty());

        BackHandler shared = new BackHandler(null);
        BackPressCallback callback = new Counting() {
            @Override
            public BackHandler createNavigationEventHandler$activity(OwnerBinding binding) {
                return shared;
            }
        };
        Owner owner = at(State.STARTED);
        dispatcher.addCallback(owner, callback);
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> new BackDispatcher(null).addCallback(owner, callback));
        assertEquals("Handler '" + shared + "' is already registered with a dispatcher", e.getMessage());
    }
}
