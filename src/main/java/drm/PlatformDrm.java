/*
 * Opens a platform MediaDrm for the scheme UUID at construction and exposes it directly as
 * mediaDrm.
 */
package drm;

import android.media.MediaDrm;
import android.media.UnsupportedSchemeException;

import java.util.UUID;

/** A DRM instance over the platform's MediaDrm. */
public final class PlatformDrm implements DrmInstance {
    public final MediaDrm mediaDrm;

    /** Throws UnsupportedSchemeException when the device lacks the scheme. */
    public PlatformDrm(UUID uuid) throws UnsupportedSchemeException {
        this.mediaDrm = new MediaDrm(uuid);
    }
}
