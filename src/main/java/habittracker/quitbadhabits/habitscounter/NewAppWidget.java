/*
 * Drives a home-screen widget that shows how long it has been since a habit's latest entry, or
 * since its start when it has none. The elapsed time appears as a duration, a percentage and a
 * progress bar toward the next time goal. onUpdate renders each widget id through updateWidget,
 * which rebuilds the whole RemoteViews from the layout every time. A tap on the restart view
 * broadcasts a custom action back to this provider, and onReceive answers it by re-rendering every
 * instance through refreshAll. A tap on the container opens MainActivity.
 */
package habittracker.quitbadhabits.habitscounter;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RemoteViews;

import kotlin.jvm.internal.Intrinsics;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import model.Habit;
import model.HabitEntry;

import kotlin.collections.CollectionsKt;

public final class NewAppWidget extends AppWidgetProvider {
  /**
   * Must equal the action set on the restart intent in updateWidget, or taps on that view will not
   * trigger a refresh.
   */
  private final String updateAction;
  
  public NewAppWidget() {
    this.updateAction = "action.UPDATE_CLICK_NEXT";
  }
  
  /**
   * Looks up every placed instance of this provider and renders them all, since the tap intent
   * carries only an action and no widget id.
   */
  private final void refreshAll(Context paramContext) {
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(paramContext);
    int[] arrayOfInt = appWidgetManager.getAppWidgetIds(new ComponentName(paramContext.getPackageName(), NewAppWidget.class.getName()));
    Intrinsics.checkNotNullExpressionValue(appWidgetManager, "appWidgetManager");
    Intrinsics.checkNotNullExpressionValue(arrayOfInt, "appWidgetIds");
    onUpdate(paramContext, appWidgetManager, arrayOfInt);
  }
  
  private final void updateWidget(Context paramContext, AppWidgetManager paramAppWidgetManager, int paramInt) {
    long l2;
    RemoteViews remoteViews = new RemoteViews(paramContext.getPackageName(), R.layout.new_app_widget);
    Intent intent1 = new Intent(paramContext, NewAppWidget.class);
    intent1.setAction("action.UPDATE_CLICK_NEXT");
    // Broadcasts to this same provider class with request code 0 and no flags; onReceive
    // recognises it by its action.
    remoteViews.setOnClickPendingIntent(R.id.restart, PendingIntent.getBroadcast(paramContext, 0, intent1, 0));
    Intent intent2 = new Intent(paramContext, MainActivity.class);
    // Tapping the container view opens MainActivity.
    remoteViews.setOnClickPendingIntent(R.id.container, PendingIntent.getActivity(paramContext, 0, intent2, 0));
    // With no widget habit, the notice view replaces the main content.
    Habit habit = WidgetHelper.loadWidgetHabit(paramContext);
    if (habit != null) {
      long d;
      int progress;
      remoteViews.setViewVisibility(R.id.maincontent, View.VISIBLE);
      remoteViews.setViewVisibility(R.id.aviso, View.GONE);
      remoteViews.setTextViewText(R.id.titles, habit.getTitle());
      String str = habit.getImg();
      // The image and colour strings must be non-null, or checkNotNull throws. Each is turned into
      // a resource id by WidgetHelper.getResourceId, and the colour one becomes the container
      // background.
      Intrinsics.checkNotNull(str);
      remoteViews.setImageViewResource(R.id.image, WidgetHelper.getResourceId(paramContext, str));
      str = habit.getColor();
      Intrinsics.checkNotNull(str);
      remoteViews.setInt(R.id.container, "setBackgroundResource", WidgetHelper.getResourceId(paramContext, str));
      Collection<HabitEntry> collection = (Collection<HabitEntry>)habit.getRelapses();
      boolean empty;
      if (collection == null || collection.isEmpty()) {
        empty = true;
      } else {
        empty = false;
      } 
      // Count from the latest entry, or from the start time when there are no entries.
      if (empty) {
        // The start time must be non-null on this path, or checkNotNull throws.
        Long long_ = habit.getStartTime();
        Intrinsics.checkNotNull(long_);
        l2 = long_.longValue();
      } else {
        // sortedWith returns a new list in ascending time order and leaves the habit's own list
        // untouched. The last element is the most recent entry; it is indexed by the size of the
        // original list, which has the same length.
        List list = CollectionsKt.sortedWith(habit.getRelapses(), new TimestampComparator<>());
        ArrayList arrayList = habit.getRelapses();
        Intrinsics.checkNotNull(arrayList);
        l2 = ((HabitEntry)list.get(arrayList.size() - 1)).getTime();
      } 
      // Elapsed whole seconds since that moment. Integer division drops the leftover milliseconds,
      // so 90,500 ms gives 90.
      d = (System.currentTimeMillis() - l2) / 1000L;
      remoteViews.setTextViewText(R.id.timebetween, WidgetHelper.formatDuration(d));
      // Each branch picks the first goal not yet reached: 1, 3, 10, 21, 90, 180 or 360 days, at
      // 86,400 seconds per day. The percentage is the elapsed time over that goal, so 12 hours
      // against one day is 50.0%.
      if (d < 86400.0D) {
        float f = d * 100.0F / 86400.0F;
        // At or below 1%, the bar is set to 5 rather than the truncated percentage. For example,
        // 600 seconds is 0.69%, shown as 0.7% with progress 5. The bar's maximum is 200, so 50%
        // sets it to 50 of 200.
        if (f > 1.0F) {
          progress = (int)f;
        } else {
          progress = 5;
        } 
        remoteViews.setProgressBar(R.id.progressBar, 200, progress, false);
        // The #,##0.0 pattern keeps one decimal and groups thousands, and a percent sign is
        // appended.
        remoteViews.setTextViewText(R.id.percnum, (new DecimalFormat("#,##0.0")).format(Float.valueOf(f)) + '%');
        String str1 = paramContext.getString(R.string.vad);
        Intrinsics.checkNotNullExpressionValue(str1, "context.getString(R.string.vad)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        // The goal label is upper-cased in the device's default locale.
        String str2 = str1.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(str2, "this as java.lang.String).toUpperCase(locale)");
        remoteViews.setTextViewText(R.id.goal, str2);
      } else if (d < 259200.0D) {
        float f = d * 100.0F / 259200.0F;
        if (f > 1.0F) {
          progress = (int)f;
        } else {
          progress = 5;
        } 
        remoteViews.setProgressBar(R.id.progressBar, 200, progress, false);
        remoteViews.setTextViewText(R.id.percnum, (new DecimalFormat("#,##0.0")).format(Float.valueOf(f)) + '%');
        String str1 = paramContext.getString(R.string.df);
        Intrinsics.checkNotNullExpressionValue(str1, "context.getString(R.string.df)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String str2 = str1.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(str2, "this as java.lang.String).toUpperCase(locale)");
        remoteViews.setTextViewText(R.id.goal, str2);
      } else if (d < 864000.0D) {
        float f = d * 100.0F / 864000.0F;
        if (f > 1.0F) {
          progress = (int)f;
        } else {
          progress = 5;
        } 
        remoteViews.setProgressBar(R.id.progressBar, 200, progress, false);
        remoteViews.setTextViewText(R.id.percnum, (new DecimalFormat("#,##0.0")).format(Float.valueOf(f)) + '%');
        String str1 = paramContext.getString(R.string.days2);
        Intrinsics.checkNotNullExpressionValue(str1, "context.getString(R.string.days2)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String str2 = str1.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(str2, "this as java.lang.String).toUpperCase(locale)");
        remoteViews.setTextViewText(R.id.goal, str2);
      } else if (d < 1814400.0D) {
        float f = d * 100.0F / 1814400.0F;
        if (f > 1.0F) {
          progress = (int)f;
        } else {
          progress = 5;
        } 
        remoteViews.setProgressBar(R.id.progressBar, 200, progress, false);
        remoteViews.setTextViewText(R.id.percnum, (new DecimalFormat("#,##0.0")).format(Float.valueOf(f)) + '%');
        String str1 = paramContext.getString(R.string.days21);
        Intrinsics.checkNotNullExpressionValue(str1, "context.getString(R.string.days21)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String str2 = str1.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(str2, "this as java.lang.String).toUpperCase(locale)");
        remoteViews.setTextViewText(R.id.goal, str2);
      } else if (d < 7776000.0D) {
        float f = d * 100.0F / 7776000.0F;
        if (f > 1.0F) {
          progress = (int)f;
        } else {
          progress = 5;
        } 
        remoteViews.setProgressBar(R.id.progressBar, 200, progress, false);
        remoteViews.setTextViewText(R.id.percnum, (new DecimalFormat("#,##0.0")).format(Float.valueOf(f)) + '%');
        String str1 = paramContext.getString(R.string.mnes3);
        Intrinsics.checkNotNullExpressionValue(str1, "context.getString(R.string.mnes3)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String str2 = str1.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(str2, "this as java.lang.String).toUpperCase(locale)");
        remoteViews.setTextViewText(R.id.goal, str2);
      } else if (d < 1.55520000E7D) {
        float f = d * 100.0F / 1.5552000E7F;
        if (f > 1.0F) {
          progress = (int)f;
        } else {
          progress = 5;
        } 
        remoteViews.setProgressBar(R.id.progressBar, 200, progress, false);
        remoteViews.setTextViewText(R.id.percnum, (new DecimalFormat("#,##0.0")).format(Float.valueOf(f)) + '%');
        String str1 = paramContext.getString(R.string.seis);
        Intrinsics.checkNotNullExpressionValue(str1, "context.getString(R.string.seis)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String str2 = str1.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(str2, "this as java.lang.String).toUpperCase(locale)");
        remoteViews.setTextViewText(R.id.goal, str2);
      } else if (d < 3.11040000E7D) {
        float f = d * 100.0F / 3.1104000E7F;
        if (f > 1.0F) {
          progress = (int)f;
        } else {
          progress = 5;
        } 
        remoteViews.setProgressBar(R.id.progressBar, 200, progress, false);
        remoteViews.setTextViewText(R.id.percnum, (new DecimalFormat("#,##0.0")).format(Float.valueOf(f)) + '%');
        String str1 = paramContext.getString(R.string.any);
        Intrinsics.checkNotNullExpressionValue(str1, "context.getString(R.string.any)");
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
        String str2 = str1.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(str2, "this as java.lang.String).toUpperCase(locale)");
        remoteViews.setTextViewText(R.id.goal, str2);
      } 
      // At 31,104,000 seconds or more no branch runs, so the bar, percentage and goal views keep
      // whatever the layout defines.
      paramAppWidgetManager.updateAppWidget(paramInt, remoteViews);
    } else {
      remoteViews.setViewVisibility(R.id.maincontent, View.GONE);
      remoteViews.setViewVisibility(R.id.aviso, View.VISIBLE);
      paramAppWidgetManager.updateAppWidget(paramInt, remoteViews);
    } 
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent) {
    Intrinsics.checkNotNullParameter(paramIntent, "intent");
    // super runs first so the standard widget broadcasts still reach onUpdate; the custom action
    // is checked separately afterwards.
    super.onReceive(paramContext, paramIntent);
    if (Intrinsics.areEqual(this.updateAction, paramIntent.getAction())) {
      // A null context throws here, before any refresh.
      Intrinsics.checkNotNull(paramContext);
      refreshAll(paramContext);
    } 
  }
  
  @Override
  public void onUpdate(Context paramContext, AppWidgetManager paramAppWidgetManager, int[] paramArrayOfint) {
    Intrinsics.checkNotNullParameter(paramContext, "context");
    Intrinsics.checkNotNullParameter(paramAppWidgetManager, "appWidgetManager");
    Intrinsics.checkNotNullParameter(paramArrayOfint, "appWidgetIds");
    int i = paramArrayOfint.length;
    // Each id is rendered on its own, and updateWidget reloads the habit for every id.
    for (int b = 0; b < i; b++)
      updateWidget(paramContext, paramAppWidgetManager, paramArrayOfint[b]); 
  }
}
