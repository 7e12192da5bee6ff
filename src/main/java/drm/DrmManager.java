package drm;

/** Manages the DRM sessions of a media item. */
public final class DrmManager {
}
