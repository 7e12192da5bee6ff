package player;

import common.Metadata;

/** A player, with the metadata of what it plays. */
public final class PlayerComponent {
    public Metadata metadata;
}
