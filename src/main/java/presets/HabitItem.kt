/*
 * Fixed presets for the picker. MenuFragment looks up each icon as a drawable name, so it must
 * match a drawable of the app.
 */
package presets

/** A preset for a new habit: icon names a drawable of the app. */
data class HabitItem(val icon: String, val name: String) {
    companion object {
        /** The presets the picker lists. */
        val PRESETS = listOf(
            HabitItem("smoking", "Smoking"),
            HabitItem("alcohol", "Alcohol"),
            HabitItem("sugar", "Sugar")
        )
    }
}
