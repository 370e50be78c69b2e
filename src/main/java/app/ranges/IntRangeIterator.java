/*
 * Yields first, first+step and so on, ending after last is returned.
 */
package app.ranges;

import java.util.NoSuchElementException;

import kotlin.collections.IntIterator;

public final class IntRangeIterator extends IntIterator {
  private boolean hasMore;
  
  private final int last;
  
  private int next;
  
  private final int step;
  
  public IntRangeIterator(int paramInt1, int paramInt2, int paramInt3) {
    this.step = paramInt3;
    this.last = paramInt2;
    boolean bool = true;
    // The sequence is empty when first already lies past last in the step's direction. In that
    // case next is set to last and hasMore is false.
    if ((paramInt3 > 0) ? (paramInt1 > paramInt2) : (paramInt1 < paramInt2))
      bool = false; 
    this.hasMore = bool;
    if (!this.hasMore)
      paramInt1 = paramInt2; 
    this.next = paramInt1;
  }
  
  @Override
  public boolean hasNext() {
    return this.hasMore;
  }
  
  @Override
  public int nextInt() {
    int i = this.next;
    // Returning last ends the iteration, and another call after that throws
    // NoSuchElementException. Example: (1, 3, 1) yields 1, 2, 3.
    if (i == this.last) {
      if (this.hasMore) {
        this.hasMore = false;
      } else {
        throw new NoSuchElementException();
      } 
    } else {
      this.next = this.step + i;
    } 
    return i;
  }
}
