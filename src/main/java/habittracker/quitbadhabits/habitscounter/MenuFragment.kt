/*
 * Drives the main screen. onViewCreated loads the stored habits through PushBroadcast.loadHabits,
 * adds a clickable row for each habit and each preset, and makes the icon open the preset picker.
 * Selecting a habit lists its relapses, posts a TimerTick on the main-looper handler and stores
 * the habit's id as the widget's habit. resetSummary stops that timer and empties the summary,
 * both before every selection and when the view goes. updateCounters writes the in-memory habits
 * back under "saves".
 */
package habittracker.quitbadhabits.habitscounter

import android.app.Fragment
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref
import model.Habit
import org.json.JSONObject
import presets.HabitItem
import java.text.DateFormat

/** The main screen: the saved habits, the selected one's streak timer and relapses, the picker. */
class MenuFragment : Fragment() {
    var habits = ArrayList<Habit>()
    val handler = Handler(Looper.getMainLooper())
    private var timer: TimerTick? = null
    /**
     * Filled on first lookup; onDestroyView clears it so views of a destroyed layout are never
     * handed out.
     */
    private val cachedViews = HashMap<Int, View>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_menu, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A stored habit that fails to parse makes loadHabits throw JSONException, and the
        // exception passes out of this method.
        habits = PushBroadcast().loadHabits(requireContext())!!
        val list = findCachedView(R.id.habitList) as LinearLayout
        for (habit in habits)
            list.addView(row(habit.title) { selectHabit(habit) })

        val pickerBox = findCachedView(ids.ViewIds.pickerBox) as LinearLayout
        for (item in HabitItem.PRESETS) {
            val presetRow = row(item.name) { SelectedItemHandler(this).invoke(item) }
            // getDrawableId gives 0 for a name with no drawable, which leaves the row without a
            // left icon.
            presetRow.setCompoundDrawablesWithIntrinsicBounds((activity as MainActivity).getDrawableId(item.icon), 0, 0, 0)
            pickerBox.addView(presetRow)
        }
        findCachedView(ids.ViewIds.habitIcon)!!.setOnClickListener {
            val overlay = findCachedView(ids.ViewIds.pickerOverlay) as RelativeLayout
            overlay.visibility = View.VISIBLE
            overlay.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fadein))
            pickerBox.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.zoom_in))
        }
    }

    override fun onDestroyView() {
        resetSummary()
        cachedViews.clear()
        super.onDestroyView()
    }

    private fun row(text: String?, onClick: () -> Unit) = TextView(requireContext()).apply {
        this.text = text
        textSize = 18f
        setPadding(24, 24, 24, 24)
        setOnClickListener { onClick() }
    }

    /**
     * Misses are not cached, and before the view exists this returns null, so the callers' casts
     * fail.
     */
    fun findCachedView(id: Int): View? =
        cachedViews[id] ?: view?.findViewById<View>(id)?.also { cachedViews[id] = it }

    fun requireContext(): Context = checkNotNull(context) { "MenuFragment is not attached" }

    fun formatDuration(seconds: Long): String = WidgetHelper.formatDuration(seconds)

    /** The bar toward the next milestone: 1, 3, 10, 21, 90, 180 or 360 days; full past the last. */
    fun updateProgress(seconds: Long) {
        // This finds the first milestone not yet reached. 2 days is 172800 s, past 1 day but under
        // 3, so the bar shows 172800 * 100 / 259200 = 66.
        val goal = MILESTONE_DAYS.firstOrNull { seconds < it * 86400L }
        (findCachedView(R.id.streakProgress) as ProgressBar).progress =
            if (goal == null) 100 else (seconds * 100 / (goal * 86400L)).toInt()
    }

    /** Shows the habit's relapses and starts its streak timer; it becomes the widget's habit. */
    fun selectHabit(habit: Habit) {
        resetSummary()
        val relapseList = findCachedView(R.id.relapseList) as LinearLayout
        val relapses = habit.relapses.orEmpty()
        for (entry in relapses)
            relapseList.addView(row(DateFormat.getDateTimeInstance().format(entry.time) + " · " + entry.cantidad) {
                ItemClickHandler(this, habit).invoke(entry)
            })

        val startTime = Ref.LongRef()
        // The streak runs from the relapse that ItemCountComparator ranks highest, or from the
        // habit's start when there are no relapses; with neither, the !! throws.
        startTime.element = relapses.maxWithOrNull(ItemCountComparator())?.time ?: habit.startTime!!
        val applied = Ref.FloatRef()
        // Amounts that are not numbers count as 0: "5", "10" and "x" sum to 15.
        applied.element = relapses.sumOf { it.cantidad.toDoubleOrNull() ?: 0.0 }.toFloat()
        // Whole seconds, truncated: 172800.9 s elapsed stores 172799, which the first tick shows
        // as 172800.
        val timerValue = Ref.LongRef()
        // TimerTick adds one second before it shows the count.
        timerValue.element = (System.currentTimeMillis() - startTime.element) / 1000 - 1
        timer = TimerTick(habit, this, startTime, applied, timerValue).also { handler.post(it) }

        // WidgetHelper.loadWidgetHabit reads this key to choose the widget's habit.
        requireContext().getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).edit().putString("widget", habit.id).apply()
    }

    /** Stops the timer and clears the selected habit's summary. */
    fun resetSummary() {
        // Removing the pending tick keeps the old habit's timer from updating the views once
        // another habit is shown.
        timer?.let { handler.removeCallbacks(it) }
        timer = null
        (findCachedView(R.id.relapseList) as LinearLayout).removeAllViews()
        (findCachedView(ids.ViewIds.timerText) as TextView).text = ""
        (findCachedView(ids.ViewIds.savingsPanel) as LinearLayout).visibility = View.GONE
        (findCachedView(R.id.streakProgress) as ProgressBar).progress = 0
    }

    /** Stores the habits under "saves" in the format that PushBroadcast.loadHabits reads. */
    fun updateCounters() {
        // Habits are joined with commas, not wrapped in a JSON array. Each habit's relapses become
        // one string value in which every double quote is written as (3p), the form that
        // loadHabits reads back.
        val saves = habits.joinToString(",") { habit ->
            val relapses = habit.relapses.orEmpty().joinToString(",") {
                JSONObject().put("id", it.id).put("comment", it.comment).put("time", it.time)
                    .put("cantidad", it.cantidad).toString()
            }
            // Nullable text fields are written as "" instead, since org.json's put drops a key
            // whose value is null and a habit missing a key fails the whole load.
            JSONObject().put("id", habit.id).put("title", habit.title)
                .put("gastoTiempo", habit.weeklyHours ?: "").put("gastoDinero", habit.weeklyCost ?: "")
                .put("recaidas", relapses.replace("\"", "(3p)")).put("startTime", habit.startTime)
                .put("currency", habit.currency ?: "").put("img", habit.img).put("color", habit.color ?: "")
                .toString()
        }
        // Overwrites the whole "saves" string, so a habit absent from habits is dropped from
        // storage.
        requireContext().getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).edit().putString("saves", saves).apply()
    }

    companion object {
        private val MILESTONE_DAYS = longArrayOf(1, 3, 10, 21, 90, 180, 360)
    }
}
