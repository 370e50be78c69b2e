/*
 * Drives the main screen over three saved habits: one with relapses and a weekly cost, one with
 * weekly hours only, and one with neither. It checks the streak timer, progress and savings after
 * a selection. It also checks that deleting a relapse asks first, moves the streak back and is
 * saved, and that choosing a preset fills the new-habit form.
 */
package habittracker.quitbadhabits.habitscounter

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Read once, so every saved time and every expected streak shares this base.
     */
    private val now = System.currentTimeMillis()

    @Before
    fun saveHabits() {
        save(RuntimeEnvironment.getApplication(),
            savedHabit("1", "Smoking", "", "70", now - 14 * DAY, now - 3 * DAY to "5", now - 2 * DAY to "10"),
            savedHabit("2", "Sugar", "2", "", now - 7 * DAY / 2),
            savedHabit("3", "Alcohol", "", "", now - DAY))
    }

    private fun start(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun <T : View> MainActivity.view(id: Int): T = findViewById<T>(id)!!

    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()

    private fun MainActivity.row(listId: Int, index: Int): View = view<LinearLayout>(listId).getChildAt(index)

    private fun tap(view: View) {
        view.performClick()
        // Idling runs the posted work, such as the first timer tick, before anything is read.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Taps the view; the timer then shows the whole seconds since start, as read around the tap. */
    private fun MainActivity.tapAndReadStreak(view: View, start: Long): Long {
        // The clock may cross a second boundary during the tap, so the shown streak is matched
        // against every whole second from before to after; single fails unless exactly one of them
        // matches.
        val before = (System.currentTimeMillis() - start) / 1000
        tap(view)
        val after = (System.currentTimeMillis() - start) / 1000
        return (before..after).single { WidgetHelper.formatDuration(it) == text(R.id.timerText) }
    }

    @Test
    fun selectingAHabitCountsItsStreakAndSavings() {
        val activity = start()
        val list = activity.view<LinearLayout>(R.id.habitList)
        assertEquals(listOf("Smoking", "Sugar", "Alcohol"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })

        // Row 0 is Smoking, whose streak runs from its later relapse, two days ago.
        val shown = activity.tapAndReadStreak(activity.row(R.id.habitList, 0), now - 2 * DAY)
        assertEquals(66, activity.view<ProgressBar>(R.id.streakProgress).progress)
        // 70 a week over the 2 days since the last relapse is 20.00. Over the 14 days since start
        // it is 140, less the relapse amounts 5 and 10, which gives 125.00.
        assertEquals("20.00 EUR", activity.text(R.id.sinceRelapseValue))
        assertEquals("125.00 EUR", activity.text(R.id.totalSavedValue))
        // Advancing the looper by one second runs one more tick, one second further on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(WidgetHelper.formatDuration(shown + 1), activity.text(R.id.timerText))

        activity.tapAndReadStreak(activity.row(R.id.habitList, 1), now - 7 * DAY / 2)
        // Sugar has no relapse, so it shows "-"; 2 hours a week over 3.5 days is one hour.
        assertEquals("-", activity.text(R.id.sinceRelapseValue))
        assertEquals("1:00:00", activity.text(R.id.totalSavedValue))

        // Alcohol has neither weekly hours nor a cost, so the savings panel stays hidden.
        tap(activity.row(R.id.habitList, 2))
        assertEquals(View.GONE, activity.view<View>(R.id.savingsPanel).visibility)
    }

    @Test
    fun deletingARelapseAsksFirstAndIsKept() {
        val activity = start()
        tap(activity.row(R.id.habitList, 0))
        val overlay = activity.view<View>(R.id.deleteOverlay)

        // Row 1 is the relapse from two days ago, the one the streak starts from.
        tap(activity.row(R.id.relapseList, 1))
        assertEquals(View.VISIBLE, overlay.visibility)
        tap(activity.view(R.id.cancelDeleteButton))
        assertEquals(View.INVISIBLE, overlay.visibility)
        assertEquals(2, activity.view<LinearLayout>(R.id.relapseList).childCount)

        tap(activity.row(R.id.relapseList, 1))
        // With that relapse gone, the streak runs from the one three days ago.
        activity.tapAndReadStreak(activity.view(R.id.confirmDeleteButton), now - 3 * DAY)
        assertEquals(View.INVISIBLE, overlay.visibility)
        assertEquals(activity.getString(R.string.delkcorr), activity.text(R.id.errorPanel))
        assertEquals(1, activity.view<LinearLayout>(R.id.relapseList).childCount)

        // A fresh activity reloads from storage, so the deletion must have been saved.
        val again = start()
        again.tapAndReadStreak(again.row(R.id.habitList, 0), now - 3 * DAY)
        assertEquals(1, again.view<LinearLayout>(R.id.relapseList).childCount)
    }

    @Test
    fun pickingAPresetFillsTheNewHabitForm() {
        val activity = start()
        val icon = activity.view<ImageView>(R.id.habitIcon)
        tap(icon)
        assertEquals(View.VISIBLE, activity.view<View>(R.id.pickerOverlay).visibility)

        // Picker row 1 is the Alcohol preset.
        tap(activity.row(R.id.pickerBox, 1))
        assertEquals(View.GONE, activity.view<View>(R.id.pickerOverlay).visibility)
        assertEquals(R.drawable.alcohol, shadowOf(icon.drawable).createdFromResId)
        assertEquals("alcohol", icon.tag)
        assertEquals("Alcohol", activity.view<EditText>(R.id.habitNameInput).text.toString())
        assertEquals(View.GONE, activity.view<View>(R.id.habitNameHint).visibility)
    }
}
