/*
 * Handles a tap on a logged habit entry by opening a delete confirmation overlay on the
 * MenuFragment. showEditPanel fades the overlay in, zooms the dialog in, and binds the cancel and
 * confirm buttons again on every call, so the listeners hold the most recently tapped entry.
 * Cancel only fades the overlay out. Confirm also shows a message, removes the entry with the same
 * id from the selected habit's relapses in m.habits, and refreshes the fragment.
 */
package habittracker.quitbadhabits.habitscounter

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import model.Habit
import model.HabitEntry

class ItemClickHandler(val m: MenuFragment, val selectedItem : Habit) : (HabitEntry) -> Unit {
    private fun onHideClick(m: MenuFragment, p0: View) {
        (m.findCachedView(ids.ViewIds.deleteOverlay) as RelativeLayout).startAnimation(
            AnimationUtils.loadAnimation(m.requireContext(), R.anim.fadeout)
        )

        (m.findCachedView(ids.ViewIds.deleteOverlay) as RelativeLayout).visibility = View.INVISIBLE
    }

    private fun onDeleteClick(m: MenuFragment, selectedItem: Habit, it: HabitEntry, p0: View) {
        (m.findCachedView(ids.ViewIds.deleteOverlay) as RelativeLayout).startAnimation(
            AnimationUtils.loadAnimation(m.requireContext(), R.anim.fadeout)
        )

        (m.findCachedView(ids.ViewIds.deleteOverlay) as RelativeLayout).visibility = View.INVISIBLE

        (m.activity as MainActivity).showErrorPanel(m.getString(R.string.delkcorr).toString())

        for (i in 0 until m.habits.size) {
            if (m.habits[i].id == selectedItem.id) {
                // The range 0 until size is fixed when the loop starts, so after a removal the
                // break stops j from running past the shortened list. It exits only this inner
                // loop, and the outer loop keeps scanning. relapses!! throws if the list is null.
                for (j in 0 until m.habits[i].relapses!!.size) {
                    if (m.habits[i].relapses!![j].id == it.id) {
                        m.habits[i].relapses!!
                            .remove(m.habits[i].relapses!![j])
                        m.resetSummary()
                        m.selectHabit(m.habits[i])
                        break
                    }
                }
            }
        }

        // Runs once after the search, even when no habit or entry matched.
        m.updateCounters()

    }

    fun showEditPanel(it: HabitEntry) {
        (m.findCachedView(ids.ViewIds.deleteOverlay) as RelativeLayout).startAnimation(
            AnimationUtils.loadAnimation(m.requireContext(), R.anim.fadein)
        )

        (m.findCachedView(ids.ViewIds.deleteOverlay) as RelativeLayout).visibility = View.VISIBLE

        (m.findCachedView(ids.ViewIds.deleteDialog) as RelativeLayout).startAnimation(
            AnimationUtils.loadAnimation(m.requireContext(), R.anim.zoom_in)
        )

        (m.findCachedView(ids.ViewIds.cancelDeleteButton) as ImageView).setOnClickListener { onHideClick(m,it) }
        (m.findCachedView(ids.ViewIds.confirmDeleteButton) as ImageView).setOnClickListener { view -> onDeleteClick(m, selectedItem, it, view) }

    }

    override fun invoke(p1: HabitEntry) {
        showEditPanel(p1)
    }
}
