package player;

public final class PlayerHolder {
    public final PlayerComponent player;

    public PlayerHolder(PlayerComponent player) {
        this.player = player;
    }
}
