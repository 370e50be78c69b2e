/*
 * Refreshes the habit counter screen on each tick and schedules the next tick on the fragment's
 * handler. The savings panel is computed from weekly hours, or from weekly cost when no hours are
 * set, and is hidden when neither is set. The since-relapse figure counts from startTime and is
 * shown only when relapses exist. The total counts from the habit's own start time and subtracts
 * appliedValue. The refs are shared with the code that creates the runnable, so both see the same
 * start, applied and timer values.
 */
package habittracker.quitbadhabits.habitscounter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.text.DecimalFormat
import kotlin.jvm.internal.Ref

class TimerTick(val selectedItem: model.Habit, val m: MenuFragment, val startTime: Ref.LongRef, val appliedValue: Ref.FloatRef, val timerValue: Ref.LongRef) : Runnable {

    override fun run() {

        // weekly values are scaled by the elapsed seconds divided by the seconds in a week
        if (!selectedItem.weeklyHours.isNullOrEmpty()) {
            (m.findCachedView(ids.ViewIds.savingsPanel) as LinearLayout).visibility =
                View.VISIBLE
            // Whole seconds are multiplied before dividing by 604800 so the Long math keeps
            // precision. With weeklyHours "2" after half a week: 7200 * 302400 / 604800 = 3600 s.
            // toFloat throws on non-numeric text, and startTime!! throws when it is null.
            if (!selectedItem.relapses.isNullOrEmpty()) {
                (m.findCachedView(ids.ViewIds.sinceRelapseValue) as TextView).text =
                    m.formatDuration(
                        (selectedItem.weeklyHours!!
                            .toFloat() * 3600).toLong() * ((System.currentTimeMillis() - startTime.element) / 1000) / (7 * 24 * 3600)
                    )
            } else
                (m.findCachedView(ids.ViewIds.sinceRelapseValue) as TextView).text =
                    "-"

            (m.findCachedView(ids.ViewIds.totalSavedValue) as TextView).text =
                m.formatDuration(
                    (selectedItem.weeklyHours!!
                        .toFloat() * 3600).toLong() * ((System.currentTimeMillis() - selectedItem.startTime!!) / 1000) / (7 * 24 * 3600) - (appliedValue.element * 3600).toLong()
                )
        } else if (!selectedItem.weeklyCost.isNullOrEmpty()) {
            (m.findCachedView(ids.ViewIds.savingsPanel) as LinearLayout).visibility = View.VISIBLE

            // Cost uses Float math after the elapsed time is cut to whole seconds. For example,
            // weeklyCost "70" after one day gives 70 * 86400 / 604800 = 10.0, shown as "10.00"
            // plus the currency. The total below subtracts appliedValue as a plain amount, while
            // the hours branch first scales it by 3600 to seconds.
            if (!selectedItem.relapses.isNullOrEmpty())
                (m.findCachedView(ids.ViewIds.sinceRelapseValue) as TextView).text =
                    DecimalFormat("#,##0.00").format(
                        (selectedItem.weeklyCost!!
                            .toFloat()) * ((System.currentTimeMillis() - startTime.element) / 1000) / (7 * 24 * 3600)
                    ) +
                            " ${selectedItem.currency}"
            else (m.findCachedView(ids.ViewIds.sinceRelapseValue) as TextView).text =
                "-"

            (m.findCachedView(ids.ViewIds.totalSavedValue) as TextView).text =
                DecimalFormat("#,##0.00").format(
                    (selectedItem.weeklyCost!!
                        .toFloat()) * ((System.currentTimeMillis() - selectedItem.startTime!!) / 1000) / (7 * 24 * 3600) - appliedValue.element
                ) + " ${selectedItem.currency}"
        } else
            (m.findCachedView(ids.ViewIds.savingsPanel) as LinearLayout).visibility = View.GONE

        // timerValue counts ticks, one per call, rather than reading the clock. That count feeds
        // both the timer text and updateProgress.
        timerValue.element = timerValue.element + 1

        (m.findCachedView(ids.ViewIds.timerText) as TextView).text = m.formatDuration(timerValue.element)
        m.updateProgress(timerValue.element)

        // Reposting this same runnable after 1000 ms keeps the ticks going, and each run schedules
        // exactly one next run.
        m.handler.postDelayed(this, 1000)
    }

}
