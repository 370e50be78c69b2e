/*
 * Tests PushBroadcast.loadHabits on strings in the stored "saves" format, built by savedHabit. One
 * test reads back every field and relapse and checks that two loads print the same. The other
 * shows that one habit missing keys makes the whole load throw JSONException.
 */
package habittracker.quitbadhabits.habitscounter

import org.robolectric.RuntimeEnvironment
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HabitStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun loadHabitsReadsEveryValueTheSameOnEachLoad() {
        // The first habit has blank weekly hours and two relapses; the second has no relapses at
        // all.
        save(context, savedHabit("1", "Smoking", "", "70", 1000L, 5000L to "5", 9000L to "10"),
            savedHabit("2", "Sugar", "2", "", 2000L))
        val habits = PushBroadcast().loadHabits(context)!!

        assertEquals(2, habits.size)
        val smoking = habits[0]
        assertEquals(listOf("1", "Smoking", "smoking", "", "70", 1000L, "blue", "EUR"),
            listOf(smoking.id, smoking.title, smoking.img, smoking.weeklyHours, smoking.weeklyCost, smoking.startTime, smoking.color, smoking.currency))
        assertEquals(listOf(5000L to "5", 9000L to "10"), smoking.relapses!!.map { it.time to it.cantidad })
        assertEquals("2", habits[1].weeklyHours)
        assertEquals(0, habits[1].relapses!!.size)
        // Habit's string form keys PushBroadcast's shown-once records, so separate loads must
        // print identically.
        assertEquals(habits.toString(), PushBroadcast().loadHabits(context).toString())
    }

    @Test
    fun oneHabitMissingAKeyFailsTheWholeLoad() {
        save(context, savedHabit("1", "Sugar", "2", "", 2000L), """{"id":"2","title":"Smoking"}""")
        assertThrows(JSONException::class.java) { PushBroadcast().loadHabits(context) }
    }
}
