/*
 * Checks the home-screen widget against the habit last selected in the app. Before any selection
 * it shows its notice. After Smoking is selected and restart is pressed, it shows that habit's
 * title, image, colour, streak and progress toward the next milestone, and a tap opens
 * MainActivity.
 */
package habittracker.quitbadhabits.habitscounter

import android.appwidget.AppWidgetManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val now = System.currentTimeMillis()

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun showsTheHabitLastSelectedInTheApp() {
        // Smoking is second in the list, so the widget must follow the selection, not the list
        // order.
        save(app, savedHabit("1", "Sugar", "2", "", now - 9 * DAY), savedHabit("2", "Smoking", "", "70", now - 9 * DAY, now - 2 * DAY to "5"))
        val id = widgets.createWidget(NewAppWidget::class.java, R.layout.new_app_widget)
        val widget = widgets.getViewFor(id)
        // No habit has been selected yet, so only the notice shows.
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.aviso)!!.visibility)
        assertEquals(View.GONE, widget.findViewById<View>(R.id.maincontent)!!.visibility)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.findViewById<LinearLayout>(R.id.habitList)!!.getChildAt(1).performClick()
        // before and after bracket the refresh, so the shown streak must be one of the seconds
        // between them.
        val before = (System.currentTimeMillis() - (now - 2 * DAY)) / 1000
        widget.findViewById<View>(R.id.restart)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val after = (System.currentTimeMillis() - (now - 2 * DAY)) / 1000

        val shown = widgets.getViewFor(id)
        assertEquals(View.GONE, shown.findViewById<View>(R.id.aviso)!!.visibility)
        assertEquals("Smoking", shown.text(R.id.titles))
        assertEquals(R.drawable.smoking, shadowOf(shown.findViewById<ImageView>(R.id.image)!!.drawable).createdFromResId)
        assertEquals(R.drawable.blue, shadowOf(shown.findViewById<View>(R.id.container)!!.background).createdFromResId)
        assertTrue(shown.text(R.id.timebetween) in (before..after).map { WidgetHelper.formatDuration(it) })
        // This is 2 of the 3 days toward the next milestone, to one decimal place.
        assertEquals("66.7%", shown.text(R.id.percnum))
        assertEquals("3 DAYS", shown.text(R.id.goal))

        shown.findViewById<View>(R.id.container)!!.performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }
}
