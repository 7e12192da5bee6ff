package fallback;

import drm.DrmInstance;

/** Stands in for a DRM instance that the device could not make. */
public final class PlaceholderDrm implements DrmInstance {
}
