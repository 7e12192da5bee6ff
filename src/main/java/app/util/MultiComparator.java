package app.util;

import collections.Chain;
import collections.Chains;
import collections.Descriptor;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import layout.Span;
import model.Item;
import positions.Offset;
import records.Record;
import records.Timestamped;
import selection.Candidate;
import selection.Choice;
import selection.Constants;
import selection.Rank;
import selection.Score;
import sorting.Sortable;

/**
 * Behaviour is picked by kind. Each kind casts both arguments to its own type, so passing another
 * type throws ClassCastException.
 */
public final class MultiComparator implements Comparator {
	public final int kind;

	@SuppressWarnings("unchecked")
	@Override
	public int compare(final Object left, final Object right) {
		switch (this.kind) {
		case 0: {
			final var a = (Sortable) left;
			final var b = (Sortable) right;
			// Ascending by order, with ties broken by key.
			final var byOrder = Integer.compare(a.order, b.order);
			return (byOrder != 0) ? byOrder : a.key.compareTo(b.key);

		}
		case 1: {
			final var a = (Item) left;
			final var b = (Item) right;
			// Higher priority sorts first.
			return b.priority - a.priority;
		}
		case 2: {
			final var a = (Integer) left;
			final var b = (Integer) right;
			// -1 sorts before every other value, and two -1 values are equal.
			if (a == -1) {
				return (b == -1) ? 0 : -1;
			} else if (b == -1) {
				return 1;
			} else {
				return a - b;
			}
		}
		case 3: {
			final var a = (Integer) left;
			final var b = (Integer) right;
			final Descriptor order = Constants.PRIMARY;
			// All values compare as equal.
			return 0;
		}
		case 4: {
			final var l = (List) left;
			final var r = (List) right;
			// Only the first element of each list is compared, so an empty list throws.
			final var a = (Choice) l.get(0);
			final var b = (Choice) r.get(0);
			return Integer.compare(a.position, b.position);
		}
		case 5: {
			final var l = (List) left;
			final var r = (List) right;
			return ((Rank) Collections.max(l))
					.compareRank((Rank) Collections.max(r));
		}
		case 6: {
			final var l = (List) left;
			final var r = (List) right;
			// Compares the best Score in each list, then list size, then the best Score under kind
			// 9. An empty list makes Collections.max throw NoSuchElementException.
			return Chains
					.fromResult(Score
							.compare((Score) Collections.max(l, new MultiComparator(8)),
									(Score) Collections.max(r,
											new MultiComparator(8))))
					.thenCompareInts(l.size(), r.size())
					.thenCompare((Score) Collections.max(l, new MultiComparator(9)),
							(Score) Collections.max(r, new MultiComparator(9)),
							new MultiComparator(9))
					.result();
		}
		case 7: {
			final var l = (List) left;
			final var r = (List) right;
			return ((Candidate) l.get(0))
					.compareCandidate((Candidate) r.get(0));
		}
		case 8: {
			final var a = (Score) left;
			final var b = (Score) right;
			return Score.compare(a, b);
		}
		case 9: {
			final var a = (Score) left;
			final var b = (Score) right;
			final var allowed = a.allowed;
			final var rate = a.rate;
			// The direction for area and the second rate step is taken from the left operand only.
			// It is reversed unless the left Score is both allowed and capable.
			final Descriptor order = (allowed && a.capable) ? Constants.PRIMARY
					: Constants.PRIMARY.reverse();
			return Chain.START
					.thenCompare(Integer.valueOf(rate), Integer.valueOf(b.rate),
							Constants.SECONDARY)
					.thenCompare(a.area, b.area, order)
					.thenCompare(rate, b.rate, order).result();
		}
		case 10: {
			final var a = (Span) left;
			final var b = (Span) right;
			return a.start - b.start;
		}
		case 11: {
			final var a = (Span) left;
			final var b = (Span) right;
			return Float.compare(a.score, b.score);
		}
		case 12: {
			final var a = (Offset) left;
			final var b = (Offset) right;
			// Larger value sorts first.
			return Integer.compare(b.value, a.value);
		}
		case 13: {
			final var la = (byte[]) left;
			final var ra = (byte[]) right;
			// Shorter arrays sort first. Equal lengths compare byte by byte as signed values, so
			// 0x7F minus (byte)0x80 gives 127 - (-128) = 255.
			if (la.length == ra.length) {
				for (var i = 0; i < la.length; ++i) {
					if (la[i] != ra[i]) {
						return la[i] - ra[i];
					}
				}
				return 0;
			} else {
				return la.length - ra.length;
			}
		}
		case 14: {
			final var a = (Record) left;
			final var b = (Record) right;
			return Integer.compare(a.entry.rank, b.entry.rank);
		}
		// Any kind outside 0 to 14 orders by timestamp, ascending.
		default: {
			final var a = (Timestamped) left;
			final var b = (Timestamped) right;
			return Long.compare(a.timestamp, b.timestamp);
		}
		}
	}

	public MultiComparator(final int kind) {
		super();
		this.kind = kind;
	}
}
