package habittracker.quitbadhabits.habitscounter;

import java.util.Comparator;

import o4.HabitEntry;

import s4.ComparisonsKt;

/**
 * Raw comparator over HabitEntry by getTime(). Any other element type fails with
 * ClassCastException.
 */
public final class TimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.a(((HabitEntry)a).getTime(), ((HabitEntry)b).getTime());
    }
}
