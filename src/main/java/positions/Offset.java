package positions;

public final class Offset {
    public final int value;

    public Offset(int value) {
        this.value = value;
    }
}
