package player;

import java.util.List;

/** The controller's playlist: its entries are model.Element items. */
public final class PlayerState {
    public final List entries;

    public PlayerState(List entries) {
        this.entries = entries;
    }
}
