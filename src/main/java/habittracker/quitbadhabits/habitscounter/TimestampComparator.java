package habittracker.quitbadhabits.habitscounter;

import java.util.Comparator;

import model.HabitEntry;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders HabitEntry values by ascending getTime. Elements of any other type fail the cast with
 * ClassCastException.
 */
public final class TimestampComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T paramT1, T paramT2) {
    return ComparisonsKt.compareValues(Long.valueOf(((HabitEntry)paramT1).getTime()), Long.valueOf(((HabitEntry)paramT2).getTime()));
  }
}
