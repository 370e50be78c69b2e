/*
 * Closed integer range first..last with step 1, built on IntProgression, that defines range rules
 * for equality, hashing, membership and printing. A range is empty when first exceeds last. One
 * shared empty instance, 1..0, is exposed through the companion.
 */
package app.ranges;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IntRange extends IntProgression {
  public static final Companion companion = new Companion(null);
  
  private static final IntRange EMPTY = new IntRange(1, 0);
  
  public IntRange(int paramInt1, int paramInt2) {
    super(paramInt1, paramInt2, 1);
  }
  
  public static final IntRange getEMPTY() {
    return EMPTY;
  }
  
  @Override
  public boolean equals(Object paramObject) {
    if (paramObject instanceof IntRange) {
      IntRange other = (IntRange)paramObject;
      // All empty ranges are equal whatever their bounds, so 5..2 equals 1..0. Otherwise first and
      // last must both match.
      if (!isEmpty() || !other.isEmpty()) {
        if (getFirst() != other.getFirst() || getLast() != other.getLast())
          return false; 
      } 
      return true;
    } 
    return false;
  }
  
  public boolean contains(int paramInt) {
    boolean bool;
    if (getFirst() <= paramInt && paramInt <= getLast()) {
      bool = true;
    } else {
      bool = false;
    } 
    return bool;
  }
  
  public Integer getEndInclusive() {
    return Integer.valueOf(getLast());
  }
  
  public Integer getStart() {
    return Integer.valueOf(getFirst());
  }
  
  @Override
  public int hashCode() {
    // Kept consistent with equals: every empty range hashes to -1, and any other range combines
    // its bounds, so 2..5 gives 31*2+5 = 67.
    return isEmpty() ? -1 : ((31 * getFirst()) + getLast());
  }
  
  @Override
  public boolean isEmpty() {
    boolean bool;
    if (getFirst() > getLast()) {
      bool = true;
    } else {
      bool = false;
    } 
    return bool;
  }
  
  @Override
  public String toString() {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(getFirst());
    stringBuilder.append("..");
    stringBuilder.append(getLast());
    return stringBuilder.toString();
  }
  
  public static final class Companion {
    private Companion() {}
    
    public Companion(DefaultConstructorMarker paramDefaultConstructorMarker) {
      this();
    }
    
    public final IntRange getEmpty() {
      return IntRange.getEMPTY();
    }
  }
}
