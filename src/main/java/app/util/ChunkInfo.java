package app.util;

import collections.FixedList;

/**
 * Holds chunk layout values unchecked. The offsets array is stored by reference, so later writes
 * to it show here.
 */
public final class ChunkInfo {
	public final FixedList codec;
	public final int capacity;
	public final int count;
	public final int end;
	public final int length;
	public final int[] offsets;
	public final int start;
	public final int step;

	public ChunkInfo(final int start, final int end, final int[] offsets,
			final int step, final int length, final int cap,
			final int count, final FixedList codec) {
		super();
		this.start = start;
		this.offsets = offsets;
		this.end = end;
		this.step = step;
		this.length = length;
		this.capacity = cap;
		this.count = count;
		this.codec = codec;
	}
}
