/*
 * Random values for particles, all drawn from one java.util.Random: randomBetween offsets
 * randomInt's [0, bound) range by min, and randomBetweenDefault applies the mask default before
 * calling it.
 */
package app.graphics;

import java.util.Random;

/** The random values a Particle is made from. */
public class Randomizer {
  private final Random random = new Random();

  /** A value from min up to max, max itself only when maxInclusive. */
  public int randomBetween(int min, int max, boolean maxInclusive) {
    // With 10, 30 and true the bound is 21, giving 10 to 30; min equal to max without maxInclusive
    // gives bound 0 and so always min.
    return min + randomInt(max - min + (maxInclusive ? 1 : 0));
  }

  // Default-argument bridge: bit 2 of the mask gives maxInclusive its default, false.
  public static int randomBetweenDefault(Randomizer randomizer, int min, int max, boolean maxInclusive, int mask, Object marker) {
    if ((mask & 0x4) != 0)
      maxInclusive = false;
    return randomizer.randomBetween(min, max, maxInclusive);
  }

  /** A value in [0, bound), and 0 for a bound of 0. */
  public int randomInt(int bound) {
    return bound == 0 ? 0 : this.random.nextInt(bound);
  }

  /** A value in [-1, 1]. */
  public float randomFactor() {
    return this.random.nextFloat() * 2 - 1;
  }
}
