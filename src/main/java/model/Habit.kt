package model

/**
 * A saved habit. A data class, so its string form (which PushBroadcast builds its "shown once"
 * keys from) is the same on every load. img and color name drawables of the app; weeklyHours and
 * weeklyCost are the hours or money the habit took each week; startTime is in ms.
 */
data class Habit(
    var id: String?,
    var title: String?,
    var img: String,
    var weeklyHours: String?,
    var weeklyCost: String?,
    var relapses: ArrayList<HabitEntry>?,
    var startTime: Long?,
    var color: String?,
    var currency: String?
)
