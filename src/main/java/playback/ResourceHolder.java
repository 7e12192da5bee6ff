package playback;

import drm.Provider;

/** Holds a resource until it is released. */
public final class ResourceHolder {
    public final Provider resource;

    public ResourceHolder(Provider resource) {
        this.resource = resource;
    }
}
