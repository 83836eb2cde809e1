/*
 * Snapshots six notification switches from the default SharedPreferences into final fields at
 * construction, using the same key names AppPrefs uses. Every switch defaults to true, and later
 * preference changes need a new instance.
 */
package com.renrorix.apps.votox.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class NotificationPrefs {

  public final boolean notificationEnabled;
  public final boolean soundEnabled;
  public final boolean vibrationEnabled;
  public final boolean talkNotifyEnabled;
  public final boolean commentNotifyEnabled;
  /**
   * Read from "notify.msg", which AppPrefs can set but has no getter for.
   */
  public final boolean msgNotifyEnabled;

  public NotificationPrefs(Context context) {

    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    notificationEnabled = prefs.getBoolean("votox.notification", true);
    soundEnabled = prefs.getBoolean("votox.sound", true);
    vibrationEnabled = prefs.getBoolean("votox.vibration", true);
    talkNotifyEnabled = prefs.getBoolean("notify.talk", true);
    commentNotifyEnabled = prefs.getBoolean("notify.comment", true);
    msgNotifyEnabled = prefs.getBoolean("notify.msg", true);
  }

}
