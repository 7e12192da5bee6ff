package androidx.lifecycle;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A lifecycle whose state c the owner moves; each observer gets the events between its state and c,
 * in order, also when it is added late.
 */
public class v_2 extends Lifecycle {
    public State c = State.INITIALIZED;
    private final LifecycleOwner owner;
    private final Map<LifecycleObserver, State> observers = new LinkedHashMap<>();

    public v_2(LifecycleOwner owner) {
        this.owner = owner;
    }

    @Override
    public State getCurrentState() {
        return this.c;
    }

    public void setCurrentState(State state) {
        this.c = state;
        for (LifecycleObserver observer : new ArrayList<>(this.observers.keySet())) {
            sync(observer);
        }
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (this.observers.putIfAbsent(observer, this.c == State.DESTROYED ? State.DESTROYED : State.INITIALIZED) == null) {
            sync(observer);
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        this.observers.remove(observer);
    }

    private void sync(LifecycleObserver observer) {
        State state;
        while ((state = this.observers.get(observer)) != null && state != this.c) {
            Event event = state.compareTo(this.c) < 0 ? Event.upFrom(state) : Event.downFrom(state);
            this.observers.put(observer, event.getTargetState());
            ((LifecycleEventObserver) observer).onStateChanged(this.owner, event);
        }
    }
}
