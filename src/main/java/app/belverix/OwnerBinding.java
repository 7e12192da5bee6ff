/*
 * Pairs a lifecycle owner with the back-press callback it owns; BackHandler reads callback from
 * it.
 */
package app.belverix;

import androidx.lifecycle.LifecycleOwner;

public final class OwnerBinding {
    public final LifecycleOwner owner;
    public final BackPressCallback callback;

    public OwnerBinding(LifecycleOwner owner, BackPressCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }
}
