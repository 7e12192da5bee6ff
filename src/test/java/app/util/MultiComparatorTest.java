/*
 * Checks each `MultiComparator` kind by sorting a list into a known order. Most checks reverse the
 * expected sequence, sort it with the chosen kind and require the original order back, which
 * proves every adjacent pair is strictly ordered. The kinds cover plain values and fields, byte
 * arrays, lists compared through one of their elements, and `Score` objects ranked by flags and
 * then by numeric tie-breaks.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import layout.Span;
import org.junit.Test;
import records.Record;
import records.Entry;
import selection.*;

public class MultiComparatorTest {
    /** Sorts the expected order reversed and checks that it comes back. */
    private static void assertSorts(int kind, Object... expected) {
        // `Arrays.asList` is backed by the varargs array, so reversing it in place would also
        // reverse `expected`; the copy keeps them apart.
        List<Object> list = new ArrayList<>(Arrays.asList(expected));
        Collections.reverse(list);
        list.sort(new MultiComparator(kind));
        assertEquals(Arrays.asList(expected), list);
    }

    @Test
    public void valueKindsSortByTheirField() {
        // Kind 0 orders by the number first (1 before 2) and by the string only on a tie ("a"
        // before "b").
        assertSorts(0, new sorting.Sortable(1, "z"), new sorting.Sortable(2, "a"), new sorting.Sortable(2, "b"));
        assertSorts(1, new model.Item(3), new model.Item(2), new model.Item(1));
        assertSorts(2, -1, -1, 3, 5);
        // Kind 3 treats all elements as equal, and because `List.sort` is stable the order 3, 1, 2
        // survives; `assertSorts` cannot test this kind, since a reversed list would stay
        // reversed.
        List<Object> kept = new ArrayList<>(List.of(3, 1, 2));
        kept.sort(new MultiComparator(3));
        assertEquals(List.of(3, 1, 2), kept);
        assertSorts(10, new Span(1, 9f), new Span(2, 1f), new Span(3, 5f));
        assertSorts(11, new Span(9, 1f), new Span(1, 2f), new Span(5, 3f));
        // Kind 12 sorts offsets in descending order: 9, 4, -2.
        assertSorts(12, new positions.Offset(9), new positions.Offset(4), new positions.Offset(-2));
        // Kind 13 puts shorter arrays first and then compares signed bytes, so [-128] precedes
        // [127], and both precede [1, 1].
        assertSorts(13, new byte[] {-128}, new byte[] {127}, new byte[] {1, 1}, new byte[] {1, 2});
        // The result is the signed difference of the first bytes: 127 − (−128) = 255.
        assertEquals(255, new MultiComparator(13).compare(new byte[] {127}, new byte[] {-128}));
        assertSorts(14, new Record(new Entry(1)), new Record(new Entry(2)), new Record(new Entry(3)));
        assertSorts(15, new records.Timestamped(1), new records.Timestamped(2), new records.Timestamped(3));
    }

    @Test
    public void listKindsCompareFirstOrBestElement() {
        assertSorts(4, List.of(new Choice(1), new Choice(9)), List.of(new Choice(2)),
            List.of(new Choice(3)));
        // Kind 5 is not ordering by first element (3, 4, 1 is not sorted); the largest ranks 3, 4,
        // 5 do match the expected order.
        assertSorts(5, List.of(new Rank(3)), List.of(new Rank(4), new Rank(2)),
            List.of(new Rank(1), new Rank(5)));
        assertSorts(7, List.of(new Candidate(1), new Candidate(5)), List.of(new Candidate(2)),
            List.of(new Candidate(3)));
    }

    @Test
    public void scoresSortByAllowedCapableThenChain() {
        Score none = new Score(false, false, 0, 0);
        Score allowed = new Score(true, false, 0, 0);
        // Kind 8 weighs allowed above capable: (false, false) < (false, true) < (true, false) <
        // (true, true).
        assertSorts(8, none, new Score(false, true, 0, 0), allowed, new Score(true, true, 0, 0));
        // Left allowed and capable: area then rate ascending, -1 first; otherwise both descending.
        assertSorts(9, new Score(true, true, 5, -1), new Score(true, true, 3, 1), new Score(true, true, 5, 1),
            new Score(true, true, 0, 2));
        // In the first sequence rate runs −1, 1, 1, 2 and the two rate-1 entries are split by area
        // 3 before 5; here rate falls 2, 1, 1 and area falls 5 then 3.
        assertSorts(9, new Score(true, false, 0, 2), new Score(true, false, 5, 1), new Score(true, false, 3, 1));
        // Best by kind 8, then size, then best by kind 9.
        assertSorts(6, List.of(none), List.of(new Score(true, false, 0, 5)), List.of(allowed), List.of(allowed, none),
            List.of(new Score(true, true, 0, 0)));
    }
}
