/*
 * Applies a preset chosen in the picker to the habit form on MenuFragment. When invoked with a
 * HabitItem, it fades out the picker overlay, zooms out the picker box and hides the overlay. It
 * then fills the icon view and the name field from the preset and hides the name hint.
 */
package habittracker.quitbadhabits.habitscounter

import presets.HabitItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

class SelectedItemHandler(val m: MenuFragment) : (presets.HabitItem) -> Unit {
    private fun onItemSelected(it: presets.HabitItem) {
        (m.findCachedView(ids.ViewIds.pickerOverlay) as RelativeLayout).startAnimation(
            AnimationUtils.loadAnimation(m.requireContext(), R.anim.fadeout)
        )
        (m.findCachedView(ids.ViewIds.pickerBox) as LinearLayout).startAnimation(
            AnimationUtils.loadAnimation(m.requireContext(), R.anim.zoom_out)
        )
        (m.findCachedView(ids.ViewIds.pickerOverlay) as RelativeLayout).visibility = View.GONE
        (m.findCachedView(ids.ViewIds.habitIcon) as ImageView).setImageResource((m.activity as MainActivity).getDrawableId(it.icon))
        (m.findCachedView(ids.ViewIds.habitIcon) as ImageView).tag = it.icon.toString()
        (m.findCachedView(ids.ViewIds.habitNameInput) as EditText).setText(it.name)
        (m.findCachedView(ids.ViewIds.habitNameHint) as TextView).visibility = View.GONE
    }

    override fun invoke(p1: HabitItem) {
        onItemSelected(p1)
    }
}
