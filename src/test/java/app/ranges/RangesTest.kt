/*
 * Checks the range types and the RangesKt helpers against known results. Iteration stops on the
 * last value that whole steps reach, downTo with a larger end is empty, and an empty range's
 * iterator throws. The helpers are checked for clamping, for a bad clamp range, for until at
 * Int.MIN_VALUE, for equality of empty ranges, and for random on single and empty ranges.
 */
package app.ranges

import kotlin.random.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// Robolectric: kotlin.random looks for Android's Build class, which it provides.
@RunWith(RobolectricTestRunner::class)
class RangesTest {
    @Test
    fun rangesAndProgressionsIterateToTheirReachableLast() {
        assertEquals(listOf(1, 2, 3), IntRange(1, 3).toList())
        assertEquals(listOf(3, 2, 1), RangesKt.downTo(3, 1).toList())
        assertEquals(listOf(1, 5, 9), IntProgression(1, 10, 4).toList())
        assertEquals(listOf(10, 6, 2), IntProgression(10, 1, -4).toList())
        assertEquals(listOf<Int>(), RangesKt.downTo(1, 3).toList())
        assertThrows(NoSuchElementException::class.java) { IntRange(1, 0).iterator().nextInt() }
    }

    @Test
    fun helpersDoWhatTheirCommentsSay() {
        assertEquals(10, RangesKt.coerceIn(15, 0, 10))
        assertEquals(0, RangesKt.coerceIn(-3, 0, 10))
        assertThrows(IllegalArgumentException::class.java) { RangesKt.coerceIn(1, 10, 0) }
        assertEquals(IntRange(0, 2), RangesKt.until(0, 3))
        // No int lies below Int.MIN_VALUE for the range to end on, so until gives the empty range.
        assertEquals(IntRange.getEMPTY(), RangesKt.until(0, Int.MIN_VALUE))
        // Both ranges are empty, and empty ranges compare equal whatever their bounds.
        assertEquals(IntRange(5, 1), IntRange(1, 0))
        // A one-value range yields that value whatever the seed.
        assertEquals(7, RangesKt.random(IntRange(7, 7), Random(1)))
        assertThrows(NoSuchElementException::class.java) { RangesKt.random(IntRange.getEMPTY(), Random(1)) }
    }
}
