package selection;

public final class Choice {
    public final int position;

    public Choice(int position) {
        this.position = position;
    }
}
