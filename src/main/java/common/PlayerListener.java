/*
 * One callback for each kind of change; the items arrive as a raw, untyped List.
 */
package common;

import java.util.List;

import text.CueGroup;

/** Receives the changes of a player. */
public interface PlayerListener {
    void onMetadataChanged(Metadata metadata);

    void onAttributesChanged(Attributes attributes);

    void onCues(CueGroup cueGroup);

    void onPlaybackParametersChanged(PlaybackParameters parameters);

    void onItemsChanged(List items);
}
