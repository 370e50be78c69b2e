/*
 * Static helpers shared by the screen and the widget: they find the habit chosen for the widget,
 * look up drawable ids by name and format streak durations as text.
 */
package habittracker.quitbadhabits.habitscounter;

import android.content.Context;

import model.Habit;

public final class WidgetHelper {
    /** The saved habit whose id is the preference "widget", or null when there is none. */
    public static Habit loadWidgetHabit(Context context) {
        String id = context.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).getString("widget", null);
        // With no "widget" preference, or an id that no habit has, the loop ends without a match
        // and null is returned.
        for (Habit habit : new PushBroadcast().loadHabits(context)) {
            if (habit.getId() != null && habit.getId().equals(id))
                return habit;
        }
        return null;
    }

    /** The drawable of that name, or 0 when the app has none. */
    public static int getResourceId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /** Seconds as "H:MM:SS", led by the whole days when there are any: 90061 is "1d 1:01:01". */
    public static String formatDuration(long seconds) {
        String sign = seconds < 0 ? "-" : "";
        long s = Math.abs(seconds);
        // Hours wrap at 24 because the whole days go in front. A negative count formats its
        // absolute value behind a minus, so -61 gives "-0:01:01".
        String time = String.format("%d:%02d:%02d", s / 3600 % 24, s / 60 % 60, s % 60);
        return sign + (s >= 86400 ? (s / 86400) + "d " + time : time);
    }
}
