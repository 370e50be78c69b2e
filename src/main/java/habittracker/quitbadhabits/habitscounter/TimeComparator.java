/*
 * Sorts HabitEntry objects by ascending time; onReceive uses it so that the latest relapse ends up
 * last.
 */
package habittracker.quitbadhabits.habitscounter;

import java.util.Comparator;

import model.HabitEntry;

import kotlin.comparisons.ComparisonsKt;

public final class TimeComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((HabitEntry)a).getTime(), ((HabitEntry)b).getTime());
    }
}
