package source;

public interface SourceCallback {
    void onSourceInfoRefreshed(Loadable loadable);
}
