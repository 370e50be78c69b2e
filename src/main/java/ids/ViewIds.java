/*
 * Gathers into one class the ids of the delete dialog, the preset picker, the new-habit form, the
 * savings panel and the timer. MenuFragment and the click handlers read ids from here, while some
 * lookups use R.id directly; both reach the same view.
 */
package ids;

import habittracker.quitbadhabits.habitscounter.R;

/** The views that the handlers look up, each the R.id of the same name. */
public final class ViewIds {
    public static final int deleteOverlay = R.id.deleteOverlay;
    public static final int deleteDialog = R.id.deleteDialog;
    public static final int cancelDeleteButton = R.id.cancelDeleteButton;
    public static final int confirmDeleteButton = R.id.confirmDeleteButton;
    public static final int pickerOverlay = R.id.pickerOverlay;
    public static final int pickerBox = R.id.pickerBox;
    public static final int habitIcon = R.id.habitIcon;
    public static final int habitNameInput = R.id.habitNameInput;
    public static final int habitNameHint = R.id.habitNameHint;
    public static final int savingsPanel = R.id.savingsPanel;
    public static final int sinceRelapseValue = R.id.sinceRelapseValue;
    public static final int totalSavedValue = R.id.totalSavedValue;
    public static final int timerText = R.id.timerText;
}
