package habittracker.quitbadhabits.habitscounter

import model.HabitEntry

class ItemValueComparator : Comparator<HabitEntry>{
    override fun compare(p0: HabitEntry, p1: HabitEntry): Int {
        // Oldest date first; compareValues puts a null date before any non-null one.
        return compareValues(p0.date, p1.date)
    }

}
