/*
 * Hosts the app's single Activity. On first creation it puts MenuFragment in the container, then
 * creates the notification channel and schedules an hourly broadcast to PushBroadcast.
 * MenuFragment calls back into it to show the error panel and to turn drawable names into ids.
 */
package habittracker.quitbadhabits.habitscounter

import android.app.Activity
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

/** The app's start: shows MenuFragment and schedules the milestone check. */
class MainActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // On recreation the fragment manager restores MenuFragment from the saved state, so the
        // replace is skipped.
        if (savedInstanceState == null)
            fragmentManager.beginTransaction().replace(R.id.fragmentContainer, MenuFragment()).commit()

        // PushBroadcast posts to this channel.
        getSystemService(NotificationManager::class.java)!!.createNotificationChannel(
            NotificationChannel(packageName, getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        )
        // The same request code and Intent give an equal PendingIntent on every launch, so each
        // onCreate replaces the earlier alarm instead of adding a second one; the first broadcast
        // is due at once, and RTC does not wake the device.
        val check = PendingIntent.getBroadcast(this, 0, Intent(this, PushBroadcast::class.java), PendingIntent.FLAG_IMMUTABLE)
        getSystemService(AlarmManager::class.java)!!.setInexactRepeating(
            AlarmManager.RTC, System.currentTimeMillis(), AlarmManager.INTERVAL_HOUR, check
        )
    }

    fun showErrorPanel(text: String) {
        val panel = findViewById<TextView>(R.id.errorPanel)!!
        panel.text = text
        panel.visibility = View.VISIBLE
    }

    fun getDrawableId(name: String): Int = WidgetHelper.getResourceId(this, name)
}
