/*
 * Callers pass the scheme's UUID and get a DrmInstance back.
 */
package drm;

import java.util.UUID;

/** Makes the DRM instance for a scheme. */
public interface MediaDrmSource {
    DrmInstance createMediaDrm(UUID schemeUuid);
}
