/*
 * Broadcast receiver that posts milestone notifications for tracked habits. onReceive first reads
 * the notis setting. loadHabits then rebuilds Habit objects from the JSON kept under saves, and
 * each habit's relapse text goes through parseRelapses. For every habit the receiver measures
 * whole seconds since the latest relapse, or since the start when there are none, and maps that
 * span onto one of seven milestones, from one day to beyond 360 days. The first habit whose
 * milestone has not been recorded gets a notification, its key is stored as 1 and the method
 * returns, so one broadcast posts at most one notification. All helpers share the preference file
 * PREFERENCE_NAME.
 */
package habittracker.quitbadhabits.habitscounter;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.text.StringsKt;

import model.Habit;
import model.HabitEntry;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;

import kotlin.collections.CollectionsKt;

public final class PushBroadcast extends BroadcastReceiver {
    /**
     * apply updates the in-memory preferences at once and writes to disk in the background, so a
     * following getFloatPreference already sees the new value.
     */
    public final void setFloatPreference(@NotNull Context context, @NotNull String param, float value) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(param, "param");
        SharedPreferences.Editor editor = context.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).edit();
        editor.putFloat(param, value);
        editor.apply();
    }

    /**
     * Expects comma-separated JSON objects with no outer brackets and returns a new list in stored
     * order, never null. Empty text becomes [] and gives an empty list.
     */
    @Nullable
    public final ArrayList<HabitEntry> parseRelapses(@NotNull String recaidas) throws JSONException {
        Intrinsics.checkNotNullParameter(recaidas, "recaidas");
        ArrayList<HabitEntry> recs = new ArrayList<>();
        // Stored relapses keep their quotes encoded as "(3p)"
        String json = "[" + StringsKt.replace(recaidas, "(3p)", "\"", false);
        // Text that is still malformed after the quote replacement makes this constructor throw
        // JSONException before any entry is read.
        JSONArray jArray = new JSONArray(json + ']');

        HabitEntry lastItem;
        int i = 0;
        int length = jArray.length();

        while (i < length) {
            int index = i + 1;

            // Every entry needs id, comment, time and cantidad; a missing key throws
            // JSONException, and no partial list is returned.
            String id = jArray.getJSONObject(i).getString("id");
            String comment = jArray.getJSONObject(i).getString("comment");
            // time is read as a long; TimeComparator later sorts on this value.
            long time = jArray.getJSONObject(i).getLong("time");
            // cantidad is kept as a string and is not parsed as a number.
            String cantidad = jArray.getJSONObject(i).getString("cantidad");
            Intrinsics.checkNotNullExpressionValue(cantidad, "cantidad");
            lastItem = new HabitEntry(id, comment, time, cantidad);

            recs.add(lastItem);
            i = index;
        }
        return recs;
    }

    /**
     * Returns -1 when the key was never written; onReceive reads -1 both as notifications unset
     * and as milestone not yet shown.
     */
    public final float getFloatPreference(@NotNull Context context, @NotNull String param) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(param, "param");
        return context.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).getFloat(param, -1f);
    }

    /**
     * Returns a new list, empty when nothing is saved, or throws; the shown paths never return
     * null.
     */
    @Nullable
    public final ArrayList<Habit> loadHabits(@NotNull Context mContext) {
        try {
            Intrinsics.checkNotNullParameter(mContext, "mContext");
            // A missing saves key gives an empty string, which becomes [] and an empty list.
            String json = mContext.getSharedPreferences("PREFERENCE_NAME", Context.MODE_PRIVATE).getString("saves", "");
            ArrayList<Habit> habits = new ArrayList<>();

            // The saved text holds comma-separated habit objects; the added brackets let it be
            // read as one array.
            JSONArray jArray = new JSONArray("[" + json + ']');
            int i = 0;

            int length = jArray.length();

            while (i < length) {
                int index = i + 1;
                String str = "";
                // Starts as a placeholder built from nulls and an empty string; the setters below
                // fill in every field read from the JSON.
                Habit item = new Habit(null, null, str, null, null, null, null, null, null);

                String id = jArray.getJSONObject(i).getString("id");
                String title = jArray.getJSONObject(i).getString("title");
                String time = jArray.getJSONObject(i).getString("gastoTiempo");
                String money = jArray.getJSONObject(i).getString("gastoDinero");
                // The habit stores its relapse list as a string field, which parseRelapses decodes
                // separately.
                String recs = jArray.getJSONObject(i).getString("recaidas");
                long startTime = jArray.getJSONObject(i).getLong("startTime");
                String currency = jArray.getJSONObject(i).getString("currency");
                String img = jArray.getJSONObject(i).getString("img");
                String color = jArray.getJSONObject(i).getString("color");

                item.setId(id);
                item.setTitle(title);
                Intrinsics.checkNotNullExpressionValue(img, "img");
                item.setImg(img);
                item.setWeeklyHours(time);
                item.setWeeklyCost(money);
                item.setStartTime(startTime);

                Intrinsics.checkNotNullExpressionValue(recs, "recaidas");
                item.setRelapses(parseRelapses(recs));

                item.setColor(color);
                item.setCurrency(currency);
                habits.add(item);
                i = index;
            }
            return habits;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * img must name a drawable in this app's package; getIdentifier returns 0 for an unknown name,
     * which leaves no bitmap to scale.
     */
    public final void showNotification(@NotNull Context context, @NotNull String title, @NotNull String desc, @NotNull String img) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        Intrinsics.checkNotNullParameter(img, "img");
        Intent intent = new Intent(context, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP an existing MainActivity is
        // reused and the activities above it are closed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The PendingIntent is immutable: recent Android releases require
        // either it or its mutable counterpart.
        // Request code 0 with an equal intent yields the same PendingIntent on every call.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder baseBuilder = new NotificationCompat.Builder(context, "habittracker.quitbadhabits.habitscounter").setContentIntent(contentIntent).setSmallIcon(R.drawable.habit);
        // The large icon is scaled to 128 by 128 pixels with filtering off, and
        // setAutoCancel(true) removes the notification when it is tapped.
        NotificationCompat.Builder builder = baseBuilder.setLargeIcon(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(),
                context.getResources().getIdentifier(img, "drawable", context.getPackageName())), 128, 128, false)).setContentTitle(title).setContentText(desc).setPriority(NotificationCompat.PRIORITY_MAX).setAutoCancel(true);


        Intrinsics.checkNotNullExpressionValue(builder, "Builder(context, BuildCo\u2026     .setAutoCancel(true)");
        NotificationManagerCompat manager = NotificationManagerCompat.from(context);
        Intrinsics.checkNotNullExpressionValue(manager, "from(context)");

        // Because the id is fixed at 201, each new milestone notification replaces the one already
        // shown.
        manager.notify(201, builder.build());
    }

    @Override
    public void onReceive(@NotNull Context context, @NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(intent, "intent");
        float notPref = getFloatPreference(context, "notis");
        float val1p = -1f;
        // Notifications are sent when the setting was never stored or is switched on
        boolean enabled = notPref == val1p || notPref == 1f;

        if (enabled) {
            // A JSONException from loadHabits goes on out of onReceive.
            ArrayList habitsList = loadHabits(context);
            if (habitsList != null) {
                int n = habitsList.size();
                int index = 0;

                // Habits are checked in stored order; an earlier habit with a pending milestone
                // holds back later ones until a later broadcast.
                while(index < n) {
                    int position = index++;
                    long lastReg;

                    // Time is counted from the latest relapse, or from the start when there is none
                    Collection relapses = ((Habit)habitsList.get(position)).getRelapses();
                    boolean noRelapses = relapses == null || relapses.isEmpty();
                    if (!noRelapses) {
                        ArrayList relapseList = ((Habit)habitsList.get(position)).getRelapses();
                        Intrinsics.checkNotNull(relapseList);
                        // sortedWith returns a new ascending list and leaves the habit's list
                        // unchanged, so the last element is the latest relapse. Example: times
                        // 500, 100 and 300 sort to 100, 300, 500, and lastReg becomes 500.
                        List sortedRelapses = CollectionsKt.sortedWith(relapseList, new TimeComparator());
                        ArrayList currentRelapses = ((Habit)habitsList.get(position)).getRelapses();
                        Intrinsics.checkNotNull(currentRelapses);
                        lastReg = ((HabitEntry)sortedRelapses.get(currentRelapses.size() - 1)).getTime();
                    } else {
                        Long startTime = ((Habit)habitsList.get(position)).getStartTime();
                        Intrinsics.checkNotNull(startTime);
                        lastReg = startTime;
                    }
                    // Integer division drops the milliseconds. Example: 90,000,000 ms since the
                    // last relapse gives 90,000 s, which is above 86,400 and below 259,200, so the
                    // one-day branch applies.
                    long diff = (System.currentTimeMillis() - lastReg) / 1000;

                    // Each milestone is shown once per habit and relapse count, remembered under a key built from both
                    String keyOk;
                    float savedValue;
                    // 86,400 s is one day and 259,200 s is three days. Every branch uses strict
                    // bounds, so a span of exactly one boundary second matches no branch and that
                    // habit is skipped on this run.
                    if(diff > 86400 && diff<259200){
                        String habitKey = String.valueOf(habitsList.get(position));
                        ArrayList checkedRelapses = ((Habit)habitsList.get(position)).getRelapses();
                        Intrinsics.checkNotNull(checkedRelapses);
                        // The one-day key has no milestone tag: it is the habit string plus the
                        // relapse count. Example: with 2 relapses the key is the habit's string
                        // form followed by 2.
                        savedValue = getFloatPreference(context, habitKey + checkedRelapses.size());

                        // -1 means the key was never written; any other stored value marks the
                        // milestone as shown.
                        boolean notShown = savedValue == val1p;
                        if (notShown) {
                            // The title joins a localized label, a middle dot and the habit name.
                            keyOk = context.getString(R.string.vad) + " " + '\u00b7' + " " + ((Habit)habitsList.get(position)).getTitle();
                            String message = context.getString(R.string.newrec24);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.newrec24)");
                            showNotification(context,keyOk, message, ((Habit)habitsList.get(position)).getImg());

                            ArrayList shownRelapses = ((Habit)habitsList.get(position)).getRelapses();
                            Intrinsics.checkNotNull(shownRelapses);
                            // Writes 1 under the same key read above and then returns, so this
                            // broadcast posts no second notification.
                            setFloatPreference(context,"" + habitsList.get(position)+""+shownRelapses.size(),1f);
                            return;
                        }
                    }else if (diff>259200 && diff<864000){
                        String habitKey = String.valueOf(habitsList.get(position));
                        ArrayList checkedRelapses = ((Habit)habitsList.get(position)).getRelapses();
                        Intrinsics.checkNotNull(checkedRelapses);
                        // Example: with 4 relapses the key is the habit string followed by 34; tag
                        // and count are joined with no separator.
                        savedValue = getFloatPreference(context, habitKey + "3" + checkedRelapses.size());

                        boolean notShown = savedValue == val1p;
                        if (notShown) {
                            keyOk = context.getString(R.string.df) + " " + '\u00b7' + " " + ((Habit)habitsList.get(position)).getTitle();
                            String message = context.getString(R.string.newrec3d);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.newrec3d)");
                            showNotification(context,keyOk, message, ((Habit)habitsList.get(position)).getImg());

                            ArrayList shownRelapses = ((Habit)habitsList.get(position)).getRelapses();
                            Intrinsics.checkNotNull(shownRelapses);
                            setFloatPreference(context,"" + habitsList.get(position)+"3"+shownRelapses.size(),1f);
                            return;
                        }
                    }else if (diff>864000 && diff<1814400){
                        String habitKey = String.valueOf(habitsList.get(position));
                        ArrayList checkedRelapses = ((Habit)habitsList.get(position)).getRelapses();
                        Intrinsics.checkNotNull(checkedRelapses);
                        savedValue = getFloatPreference(context, habitKey + "10" + checkedRelapses.size());

                        boolean notShown = savedValue == val1p;
                        if (notShown) {
                            keyOk = context.getString(R.string.days2) + " " + '\u00b7' + " " + ((Habit)habitsList.get(position)).getTitle();
                            String message = context.getString(R.string.newrec10d);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.newrec10d)");
                            showNotification(context,keyOk, message, ((Habit)habitsList.get(position)).getImg());

                            ArrayList shownRelapses = ((Habit)habitsList.get(position)).getRelapses();
                            Intrinsics.checkNotNull(shownRelapses);
                            setFloatPreference(context,"" + habitsList.get(position)+"10"+shownRelapses.size(),1f);
                            return;
                        }
                    }else if (diff>1814400 && diff<7776000){
                        String habitKey = String.valueOf(habitsList.get(position));
                        ArrayList checkedRelapses = ((Habit)habitsList.get(position)).getRelapses();
                        Intrinsics.checkNotNull(checkedRelapses);
                        savedValue = getFloatPreference(context, habitKey + "21" + checkedRelapses.size());

                        boolean notShown = savedValue == val1p;
                        if (notShown) {
                            keyOk = context.getString(R.string.days21) + " " + '\u00b7' + " " + ((Habit)habitsList.get(position)).getTitle();
                            String message = context.getString(R.string.consoliodando);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.consoliodando)");
                            showNotification(context,keyOk, message, ((Habit)habitsList.get(position)).getImg());

                            ArrayList shownRelapses = ((Habit)habitsList.get(position)).getRelapses();
                            Intrinsics.checkNotNull(shownRelapses);
                            setFloatPreference(context,"" + habitsList.get(position)+"21"+shownRelapses.size(),1f);
                            return;
                        }
                    }else if (diff>7776000 && diff<15552000){
                        String habitKey = String.valueOf(habitsList.get(position));
                        ArrayList checkedRelapses = ((Habit)habitsList.get(position)).getRelapses();
                        Intrinsics.checkNotNull(checkedRelapses);
                        savedValue = getFloatPreference(context, habitKey + "90" + checkedRelapses.size());

                        boolean notShown = savedValue == val1p;
                        if (notShown) {
                            keyOk = context.getString(R.string.mnes3) + " " + '\u00b7' + " " + ((Habit)habitsList.get(position)).getTitle();
                            String message = context.getString(R.string.tresmeses);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.tresmeses)");
                            showNotification(context,keyOk, message, ((Habit)habitsList.get(position)).getImg());

                            ArrayList shownRelapses = ((Habit)habitsList.get(position)).getRelapses();
                            Intrinsics.checkNotNull(shownRelapses);
                            setFloatPreference(context,"" + habitsList.get(position)+"90"+shownRelapses.size(),1f);
                            return;
                        }
                    }else if (diff>15552000 && diff<31104000){
                        String habitKey = String.valueOf(habitsList.get(position));
                        ArrayList checkedRelapses = ((Habit)habitsList.get(position)).getRelapses();
                        Intrinsics.checkNotNull(checkedRelapses);
                        savedValue = getFloatPreference(context, habitKey + "6" + checkedRelapses.size());

                        boolean notShown = savedValue == val1p;
                        if (notShown) {
                            keyOk = context.getString(R.string.seis) + " " + '\u00b7' + " " + ((Habit)habitsList.get(position)).getTitle();
                            String message = context.getString(R.string.halfyear);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.halfyear)");
                            showNotification(context,keyOk, message, ((Habit)habitsList.get(position)).getImg());

                            ArrayList shownRelapses = ((Habit)habitsList.get(position)).getRelapses();
                            Intrinsics.checkNotNull(shownRelapses);
                            setFloatPreference(context,"" + habitsList.get(position)+"6"+shownRelapses.size(),1f);
                            return;
                        }
                    } else if (diff > 31104000) {
                        String habitKey = String.valueOf(habitsList.get(position));
                        ArrayList checkedRelapses = ((Habit) habitsList.get(position)).getRelapses();
                        Intrinsics.checkNotNull(checkedRelapses);
                        savedValue = getFloatPreference(context, habitKey + "12" + checkedRelapses.size());

                        boolean notShown = savedValue == val1p;
                        if (notShown) {
                            // This title puts an emoji between label and habit name, in place of
                            // the middle dot used in the other branches.
                            keyOk = context.getString(R.string.any) + " \ud83e\udd73 " + ((Habit) habitsList.get(position)).getTitle();
                            String message = context.getString(R.string.congrats);
                            Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.string.congrats)");
                            showNotification(context,keyOk, message, ((Habit)habitsList.get(position)).getImg());

                            ArrayList shownRelapses = ((Habit)habitsList.get(position)).getRelapses();
                            Intrinsics.checkNotNull(shownRelapses);
                            setFloatPreference(context,"" + habitsList.get(position)+"12"+shownRelapses.size(),1f);
                            return;
                        }
                    }
                }
            }
        }
    }

    // Rethrows checked exceptions such as JSONException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the original throwable leave without being wrapped. The method
        // never returns, and its RuntimeException return type only lets callers write throw
        // rethrow(...).
        throw (T) thrown;
    }
}
