/*
 * Checks the milestone notifications by firing the alarm that MainActivity schedules and reading
 * what gets posted. Only the largest milestone reached is posted, and only once. It is posted
 * again only after the habit's relapses change, and nothing is posted once the "notis" preference
 * is 0.
 */
package habittracker.quitbadhabits.habitscounter

import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MilestoneTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications = app.getSystemService(NotificationManager::class.java)!!
    private val now = System.currentTimeMillis()

    /** Sends the alarm that MainActivity schedules and returns what it posted. */
    private fun alarm(): List<Notification> {
        // Cleared first, so the result holds only what this alarm posts.
        notifications.cancelAll()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Sends the PendingIntent that MainActivity registered with the AlarmManager, as the alarm
        // would.
        shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).nextScheduledAlarm!!.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(notifications).allNotifications
    }

    @Test
    fun eachMilestoneIsPostedOncePerRelapseCount() {
        save(app, savedHabit("1", "Smoking", "", "70", now - 9 * DAY, now - 2 * DAY to "5"))
        // Two days since the last relapse passes only the 1-day milestone, so there is exactly one
        // notification.
        val posted = alarm().single()
        assertEquals(app.packageName, posted.channelId)
        assertEquals("1 day · Smoking", posted.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.newrec24), posted.extras.getString(Notification.EXTRA_TEXT))
        assertNotNull(posted.getLargeIcon())
        // Firing again posts nothing, since this milestone was already shown for this habit.
        assertEquals(0, alarm().size)

        // An older relapse leaves the streak at 2 days but changes the relapse count, so the 1-day
        // milestone is posted again.
        save(app, savedHabit("1", "Smoking", "", "70", now - 9 * DAY, now - 2 * DAY to "5", now - 5 * DAY to "5"))
        assertEquals("1 day · Smoking", alarm().single().extras.getString(Notification.EXTRA_TITLE))

        save(app, savedHabit("2", "Sugar", "2", "", now - 4 * DAY))
        // Four days passes both the 1-day and the 3-day milestones, yet only the 3-day one is
        // posted.
        val threeDays = alarm().single()
        assertEquals("3 days · Sugar", threeDays.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.newrec3d), threeDays.extras.getString(Notification.EXTRA_TEXT))
    }

    @Test
    fun switchedOffPostsNothing() {
        save(app, savedHabit("1", "Smoking", "", "70", now - 2 * DAY))
        PushBroadcast().setFloatPreference(app, "notis", 0f)
        assertEquals(0, alarm().size)
    }
}
