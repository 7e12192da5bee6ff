/*
 * Serves several roles, depending on what target holds. As a source callback or preparation
 * listener, target is a PeriodLoader, and finishPreparing builds that period's combined track
 * groups once every wrapper has reported. The int constructor instead fills target with a
 * SparseArray or an LruMap. addIfSupported filters type codes against a fixed list.
 */
package media.crypto;

import android.util.SparseArray;

import java.util.ArrayList;

import source.Loadable;
import source.SourceCallback;
import source.TrackGroupArray;

import common.TrackGroup;

public final class SelectionBuilder implements PreparationListener, SourceCallback {
    public static final int[] SUPPORTED_TYPES = new int[]{8, 13, 11, 2, 0, 1, 7};
    public Object target;

    @Override
    public void onSourceInfoRefreshed(Loadable loadable) {
        PeriodLoader period = (PeriodLoader) target;
        period.callback.onSourceInfoRefreshed(period);
    }

    public SelectionBuilder(int kind) {
        // Kind 4 gets a SparseArray; every other kind gets an LruMap created with 5, 1.0f and
        // false.
        switch (kind) {
            case 4:
                target = new SparseArray<>();
                return;
            default:
                target = new LruMap(5, 1.0f, false);
                return;
        }
    }

    public SelectionBuilder() {
    }

    public SelectionBuilder(Object target) {
        this.target = target;
    }

    public static void addIfSupported(int type, ArrayList list) {
        // contains autoboxes type to an Integer, so duplicates are found by value. A type already
        // present, or one not in SUPPORTED_TYPES, is not added.
        if (arrays.IntArrays.indexOf(SUPPORTED_TYPES, type, 0, SUPPORTED_TYPES.length) != -1 && !list.contains(type)) {
            list.add(Integer.valueOf(type));
        }
    }

    public void finishPreparing() {
        PeriodLoader period = (PeriodLoader) target;
        // Each wrapper reports once, and only the call that brings the count to zero or below goes
        // on to build the result.
        int remaining = period.pendingPrepareCount - 1;
        period.pendingPrepareCount = remaining;
        if (remaining > 0) {
            return;
        }
        SampleStreamWrapper[] wrappers = period.wrappers;
        int totalLength = 0;
        // The first pass only counts groups so the array can be sized. Wrappers with 2 and 3
        // groups give 5 slots.
        for (SampleStreamWrapper wrapper : wrappers) {
            wrapper.assertPrepared();
            totalLength += wrapper.trackGroups.length;
        }
        TrackGroup[] trackGroups = new TrackGroup[totalLength];
        int trackGroupIndex = 0;
        // The second pass copies groups in wrapper order. The first wrapper's groups fill slots 0
        // and 1, and the second's fill 2 to 4.
        for (SampleStreamWrapper wrapper : period.wrappers) {
            wrapper.assertPrepared();
            int length = wrapper.trackGroups.length;
            int index = 0;
            while (index < length) {
                wrapper.assertPrepared();
                trackGroups[trackGroupIndex] = wrapper.trackGroups.get(index);
                index++;
                trackGroupIndex++;
            }
        }
        period.trackGroups = new TrackGroupArray(trackGroups);
        // The callback is told only after trackGroups is set, so it sees the complete array.
        period.callback.onPrepared(period);
    }
}
