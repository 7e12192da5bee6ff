package drm;

/** A DRM instance for one scheme. */
public interface DrmInstance {
}
