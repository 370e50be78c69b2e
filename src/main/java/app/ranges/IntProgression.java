/*
 * An arithmetic int sequence that snaps last to the final value whole steps reach when it is
 * built, so isEmpty and the iterator only compare against last; Companion.fromClosedRange just
 * calls the constructor.
 */
package app.ranges;

/**
 * The ints from first toward last in steps of step. last is moved onto the last value that whole
 * steps reach, so 1..10 by 4 holds 1, 5, 9 and its last is 9.
 */
public class IntProgression implements Iterable<Integer> {
  public static final Companion Companion = new Companion();

  private final int first;

  private final int last;

  private final int step;

  public IntProgression(int first, int last, int step) {
    this.first = first;
    this.last = lastReached(first, last, step);
    this.step = step;
  }

  private static int mod(int a, int b) {
    int m = a % b;
    return m >= 0 ? m : m + b;
  }

  // The last value that whole steps reach from start without passing end.
  private static int lastReached(int start, int end, int step) {
    // For 1..10 by 4: mod(10, 4) is 2, mod(1, 4) is 1, their difference mod 4 is 1, so last is 9.
    // A start at or past end keeps end unchanged.
    if (step > 0)
      return start >= end ? end : end - mod(mod(end, step) - mod(start, step), step);
    // Negative steps mirror this: 10 down to 1 by -4 ends at 1 + mod(2 - 1, 4) = 2.
    return start <= end ? end : end + mod(mod(start, -step) - mod(end, -step), -step);
  }

  public final int getFirst() {
    return this.first;
  }

  public final int getLast() {
    return this.last;
  }

  public final int getStep() {
    return this.step;
  }

  public boolean isEmpty() {
    return this.step > 0 ? this.first > this.last : this.first < this.last;
  }

  @Override
  public IntRangeIterator iterator() {
    return new IntRangeIterator(this.first, this.last, this.step);
  }

  public static final class Companion {
    private Companion() {}

    public final IntProgression fromClosedRange(int first, int last, int step) {
      return new IntProgression(first, last, step);
    }
  }
}
