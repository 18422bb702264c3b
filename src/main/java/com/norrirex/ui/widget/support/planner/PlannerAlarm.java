/*
 * Schedules a daily reminder whose broadcast comes back to this receiver, which posts a
 * notification that opens the main activity flagged with "launchByNotification".
 */
package com.norrirex.ui.widget.support.planner;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norrirex.R;
import com.norrirex.common.CommonUtils;
import com.norrirex.ui.NorriRexMainActivity;

public class PlannerAlarm extends BroadcastReceiver {

    public static void setAlarm(Context context, boolean wakeUp) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same intent give the same PendingIntent each time, so a repeat
        // call replaces the alarm instead of adding another.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, PlannerAlarm.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The first alarm fires a day after the call; RTC_WAKEUP wakes the device, while RTC waits
        // until it is awake.
        alarmManager.setInexactRepeating(wakeUp ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, alarmIntent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent launch = new Intent(context, NorriRexMainActivity.class)
                .putExtra("launchByNotification", true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The string resource id doubles as the notification id, so each alarm replaces the
        // previous reminder.
        CommonUtils.showNotification(context, R.string.planner_notification, context.getString(R.string.planner_notification),
                PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT));
    }
}
