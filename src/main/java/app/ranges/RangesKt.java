/*
 * Static helpers for integer ranges: clamping, min and max, descending and end-exclusive
 * progressions, and random choice from a range.
 */
package app.ranges;

import kotlin.jvm.internal.Intrinsics;

import kotlin.random.Random;
import kotlin.random.RandomKt;

import java.util.NoSuchElementException;

class RangesKt extends RangesKtBase {
  /**
   * Clamps the value into [min, max], so 15 with 0..10 gives 10 and -3 gives 0. A minimum above
   * the maximum throws IllegalArgumentException.
   */
  public static int coerceIn(int paramInt1, int paramInt2, int paramInt3) {
    if (paramInt2 <= paramInt3) {
      if (paramInt1 < paramInt2)
        return paramInt2; 
      if (paramInt1 > paramInt3)
        paramInt1 = paramInt3; 
      return paramInt1;
    } 
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("Cannot coerce value to an empty range: maximum ");
    stringBuilder.append(paramInt3);
    stringBuilder.append(" is less than minimum ");
    stringBuilder.append(paramInt2);
    stringBuilder.append('.');
    throw new IllegalArgumentException(stringBuilder.toString());
  }
  
  public static IntProgression downTo(int paramInt1, int paramInt2) {
    return IntProgression.Companion.fromClosedRange(paramInt1, paramInt2, -1);
  }
  
  public static int maxOf(int paramInt1, int paramInt2) {
    return (paramInt1 < paramInt2) ? paramInt2 : paramInt1;
  }
  
  public static long maxOf(long paramLong1, long paramLong2) {
    return (paramLong1 < paramLong2) ? paramLong2 : paramLong1;
  }
  
  public static int minOf(int paramInt1, int paramInt2) {
    return (paramInt1 > paramInt2) ? paramInt2 : paramInt1;
  }
  
  public static long minOf(long paramLong1, long paramLong2) {
    return (paramLong1 > paramLong2) ? paramLong2 : paramLong1;
  }
  
  public static int random(IntRange paramIntRange, Random paramRandom) {
    Intrinsics.checkNotNullParameter(paramIntRange, "<this>");
    Intrinsics.checkNotNullParameter(paramRandom, "random");
    try {
      // Delegates to the Kotlin standard random over an equivalent kotlin.ranges.IntRange. The
      // IllegalArgumentException it throws for an empty range is rethrown as
      // NoSuchElementException with the same message.
      return RandomKt.nextInt(paramRandom, new kotlin.ranges.IntRange(paramIntRange.getFirst(), paramIntRange.getLast()));
    } catch (IllegalArgumentException illegalArgumentException) {
      String str = illegalArgumentException.getMessage();
      throw new NoSuchElementException(str);
    } 
  }
  
  public static IntRange until(int paramInt1, int paramInt2) {
    // The end is exclusive, so until(0, 5) gives 0..4. An end of Integer.MIN_VALUE would wrap to
    // Integer.MAX_VALUE when decremented, so the empty range is returned instead.
    if (paramInt2 <= Integer.MIN_VALUE)
      return IntRange.companion.getEmpty(); 
    return new IntRange(paramInt1, paramInt2 - 1);
  }
}
