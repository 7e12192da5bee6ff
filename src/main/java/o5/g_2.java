package o5;

public interface g_2 {
}
