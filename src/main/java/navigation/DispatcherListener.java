package navigation;

public abstract class DispatcherListener {
    public abstract void onEnabledChanged(boolean enabled);
}
