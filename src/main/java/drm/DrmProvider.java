/*
 * Looks up a DrmManager for each MediaItem passed in.
 */
package drm;

import common.MediaItem;

/** Gives the DRM manager for a media item. */
public interface DrmProvider {
    DrmManager getResult(MediaItem mediaItem);
}
