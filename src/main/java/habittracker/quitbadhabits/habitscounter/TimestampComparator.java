package habittracker.quitbadhabits.habitscounter;

import java.util.Comparator;

import o4.HabitEntry;

import s4.ComparisonsKt;

/**
 * Orders habit entries by ascending timestamp. Elements of any other type fail the cast.
 */
public final class TimestampComparator<T> implements Comparator<T> {
  @Override
  public final int compare(T paramT1, T paramT2) {
    return ComparisonsKt.compareValues(Long.valueOf(((HabitEntry)paramT1).getTimestamp()), Long.valueOf(((HabitEntry)paramT2).getTimestamp()));
  }
}
