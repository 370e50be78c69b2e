/*
 * Orders habit entries by time with compareValues, which puts null times first.
 */
package habittracker.quitbadhabits.habitscounter

import model.HabitEntry

class ItemCountComparator : Comparator<HabitEntry>{
    override fun compare(p0: HabitEntry, p1: HabitEntry): Int {
        // Oldest time first.
        return compareValues(p0.time, p1.time)
    }

}
