/*
 * Static typed getters and setters over key-value preferences, each pair bound to one string key,
 * with a default returned when the key was never written and storage left to the inherited get/put
 * helpers. Most values are independent flags, counters and timestamps. A few cooperate:
 * scheduleRating with getScheduledRating, the two version methods sharing one threshold, and the
 * "gcm.sendTokenToServer" key written by setSendTokenToServer and read by isSendTokenSent.
 * Location bypasses the helpers and writes floats straight into the default SharedPreferences, and
 * setUserPoint also notifies EventBus subscribers.
 */
package com.renrorix.apps.votox.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.renrorix.apps.votox.R;
import com.renrorix.apps.votox.event.MessageCountEvent;
import com.renrorix.common.prefs.BasePreferences;

import de.greenrobot.event.EventBus;
import timber.log.Timber;

import java.util.Date;

public class AppPrefs extends BasePreferences {

  public static int getDistance(Context c) {
    return getInt(c, "distance", 0);
  }

  public static void setDistance(Context c, int distance) {
    putInt(c, "distance", distance);
  }

  public static int getGender(Context c) {
    return getInt(c, "gender", 0);
  }

  public static void setGender(Context c, int gender) {
    putInt(c, "gender", gender);
  }

  public static int getRanking(Context c) {
    return getInt(c, "ranking", 0);
  }

  public static void setRanking(Context c, int ranking) {
    putInt(c, "ranking", ranking);
  }

  /**
   * Defaults to true, so location counts as enabled until a caller stores false.
   */
  public static boolean isLocationEnabled(Context c) {
    return getBoolean(c, "location.enabled", true);
  }

  public static void setLocationEnabled(Context c, boolean enabled) {
    putBoolean(c, "location.enabled", enabled);
  }

  public static void setLastLogined(Context c, long ms) {
    putLong(c, "last.logined", ms);
  }

  /**
   * Returns -1 when no login time was ever stored, which callers can tell apart from a real epoch
   * time.
   */
  public static long getLastLogined(Context c) {
    return getLong(c, "last.logined", -1L);
  }

  /**
   * The member id is appended with no separator, so member 42 gets the key "talk.written42". Each
   * member has its own flag, and this class has no method that clears it.
   */
  public static void markTalkWritten(Context c, long memberId) {
    putBoolean(c, "talk.written" + memberId, true);
  }

  public static boolean isTalkWritten(Context c, long memberId) {
    return getBoolean(c, "talk.written" + memberId, false);
  }

  public static void markFirstLaunch(Context c) {
    putBoolean(c, "first.launch", true);
  }

  /**
   * Reads the flag that markFirstLaunch sets, with a false default, so it is true only after
   * markFirstLaunch has run at least once.
   */
  public static boolean isFirstLaunch(Context c) {
    return getBoolean(c, "first.launch", false);
  }

  /**
   * Stores the same constant that isVersionIgnored compares against, so the two literals must
   * change together.
   */
  public static void ignoreVersion(Context c) {
    putInt(c, "ignored.version", 110000);
  }

  public static boolean isVersionIgnored(Context c) {
    // True only when the stored value is at least 110000; with the -1 default, nothing counts as
    // ignored until ignoreVersion runs.
    return 110000 <= getInt(c, "ignored.version", -1);
  }

  public static void scheduleRating(Context c) {
    // 72 * 60 * 60 * 1000 is 259,200,000 ms (72 hours), which fits in int arithmetic before it is
    // added to the current long time.
    putLong(c, "scheduled.rated", System.currentTimeMillis() + 72 * 60 * 60 * 1000);
  }

  public static Date getScheduledRating(Context c) {
    // Any stored value of zero or less, including the -1 default, is reported as no schedule
    // (null).
    long epoch = getLong(c, "scheduled.rated", -1L);
    return epoch > 0 ? new Date(epoch) : null;
  }

  public static boolean isRated(Context c) {
    return getBoolean(c, "rated", false);
  }

  public static void setRated(Context c, boolean rated) {
    putBoolean(c, "rated", rated);
  }

  /**
   * Defaults to true, so the first echo counts as replied until false is stored.
   */
  public static boolean isFirstEchoReplied(Context c) {
    return getBoolean(c, "first.echo.replied", true);
  }

  public static void setFirstEchoReplied(Context c, boolean replied) {
    putBoolean(c, "first.echo.replied", replied);
  }

  /**
   * Paired with isSendTokenSent, which reads this key with a false default.
   */
  public static void setSendTokenToServer(Context c, boolean sendTokenToServer) {
    putBoolean(c, "gcm.sendTokenToServer", sendTokenToServer);
  }

  public static void setGcmToken(Context c, String token) {
    putString(c, "gcm.token", token);
  }

  public static String getGcmToken(Context c) {
    return getString(c, "gcm.token", null);
  }

  public static String getPhoneNumber(Context c) {
    return getString(c, "phone.number", null);
  }

  public static void setPhoneNumber(Context c, String phone) {
    saveString(c, "phone.number", phone);
  }

  public static int getUserPoint(Context c) {
    return getInt(c, "user.point", 0);
  }

  /**
   * Logs, stores and then posts a MessageCountEvent carrying the same value, so EventBus
   * subscribers get the new point total without reading it back.
   */
  public static void setUserPoint(Context c, int point) {
    Timber.i("Set point=%d", point);
    putInt(c, "user.point", point);
    EventBus.getDefault().post(new MessageCountEvent(point));
  }

  /**
   * Coordinates are narrowed to float, so a location read back differs slightly from the original.
   * commit writes synchronously.
   */
  public static void saveLocation(Context context, Location location) {
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putFloat("location.latitude", (float) location.getLatitude())
        .putFloat("location.longitude", (float) location.getLongitude())
        .commit();
  }

  public static Location getLocation(Context context) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    try {
      // A value stored under these keys with another type makes getFloat throw, and the catch
      // turns that into a null result.
      double lat = prefs.getFloat("location.latitude", 0f);
      double lng = prefs.getFloat("location.longitude", 0f);
      // Only the exact point (0, 0) is treated as no location, and that is also what an empty
      // store yields. A zero on one axis alone still produces a Location.
      if (lat != 0 || lng != 0) {
        // The returned Location carries only latitude and longitude, with an empty provider name
        // and no time or accuracy.
        Location location = new Location("");
        location.setLatitude(lat);
        location.setLongitude(lng);

        return location;
      }
    } catch (Exception ignored) {
    }

    return null;
  }

  public static String getAddress(Context context) {
    return getString(context, "address", null);
  }

  public static void setAddress(Context context, String address) {
    // A null address is ignored, so this method cannot erase a stored address.
    if (address != null) {
      saveString(context, "address", address);
    }
  }

  public static boolean isEnterToSend(Context context) {
    return getBoolean(context, "enter.to.send", true);
  }

  public static void setEnterToSend(Context context, boolean enterToSend) {
    putBoolean(context, "enter.to.send", enterToSend);
  }

  public static boolean isVotoxNotification(Context context) {
    return getBoolean(context, "votox.notification", true);
  }

  public static void setVotoxNotification(Context context, boolean enabled) {
    putBoolean(context, "votox.notification", enabled);
  }

  public static void setNotifyMsg(Context context, boolean enabled) {
    putBoolean(context, "notify.msg", enabled);
  }

  public static boolean isNotifyTalk(Context context) {
    return getBoolean(context, "notify.talk", true);
  }

  public static void setNotifyTalk(Context context, boolean enabled) {
    putBoolean(context, "notify.talk", enabled);
  }

  public static boolean isNotifyComment(Context context) {
    return getBoolean(context, "notify.comment", true);
  }

  public static void setNotifyComment(Context context, boolean enabled) {
    putBoolean(context, "notify.comment", enabled);
  }

  public static boolean isNotifyNotice(Context context) {
    return getBoolean(context, "notify.notice", true);
  }

  public static boolean isVibrationEnabled(Context context) {
    return getBoolean(context, "votox.vibration", true);
  }

  public static void setVibrationEnabled(Context context, boolean enabled) {
    putBoolean(context, "votox.vibration", enabled);
  }

  public static boolean isSoundEnabled(Context context) {
    return getBoolean(context, "votox.sound", true);
  }

  public static void setSoundEnabled(Context context, boolean enabled) {
    putBoolean(context, "votox.sound", enabled);
  }

  public static void setFirstPurchase(Context context, boolean firstPurchase) {
    putBoolean(context, "first.purchase", firstPurchase);
  }

  public static boolean isFirstPurchase(Context context) {
    return getBoolean(context, "first.purchase", true);
  }

  public static void setPayload(Context context, String product, String payload) {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
    saveString(context, "votox.payload" + product, payload);
  }

  /**
   * An unset payload comes back as an empty string, not null. The product name is appended
   * directly to the key prefix, giving one payload per product.
   */
  public static String getPayload(Context context, String product) {
    return getString(context, "votox.payload" + product, "");
  }

  public static void setLastMenuId(Context context, int menuId) {
    putInt(context, "last.menu.id", menuId);
  }

  public static int getLastMenuId(Context context) {
    // Falls back to the nav_talk menu item id when no menu was stored.
    return getInt(context, "last.menu.id", R.id.nav_talk);
  }

  public static void setLastMessage(Context context, String message) {
    putString(context, "last.message", message);
  }

  public static String getLastMessage(Context context) {
    // Returns an empty string, not null, when nothing was stored.
    return getString(context, "last.message", "");
  }

  public static void setAcceptEcho(Context context, boolean enabled) {
    putBoolean(context, "accept.echo", enabled);
  }

  public static boolean isAcceptEcho(Context context) {
    return getBoolean(context, "accept.echo", true);
  }

  public static void setAcceptConv(Context context, boolean enabled) {
    putBoolean(context, "accept.conv", enabled);
  }

  public static boolean isAcceptConv(Context context) {
    return getBoolean(context, "accept.conv", true);
  }

  public static boolean isSendTokenSent(Context context) {
    return getBoolean(context, "gcm.sendTokenToServer", false);
  }

  public static void markTalkPosted(Context context) {
    putLong(context, "talk.last.posted", System.currentTimeMillis());
  }

  /**
   * Returns -1 until markTalkPosted first stores a time. The comment and echo timestamps below
   * follow the same -1 convention.
   */
  public static long getTalkLastPosted(Context context) {
    return getLong(context, "talk.last.posted", -1L);
  }

    public static void markCommentPosted(Context context) {
        putLong(context, "comment.last.posted", System.currentTimeMillis());
    }

    public static long getCommentLastPosted(Context context) {
        return getLong(context, "comment.last.posted", -1L);
    }

    public static void markEchoSent(Context context) {
    putLong(context, "echo.last.sent", System.currentTimeMillis());
  }

  public static long getEchoLastSent(Context context) {
    return getLong(context, "echo.last.sent", -1L);
  }

    /**
     * Counters default to 0, unlike the timestamps' -1.
     */
    public static long getEchoReceived(Context context) {
        return getLong(context, "echo.received", 0L);
    }

    /**
     * Synchronized on the AppPrefs class, sharing the lock with incrementEchoSent, so this
     * read-add-write is not interleaved with another synchronized increment. Starting from the 0
     * default, the first call returns 1.
     */
    public synchronized static long incrementEchoReceived(Context context) {
        long echoReceived = getEchoReceived(context) + 1;
        putLong(context, "echo.received", echoReceived);
        return echoReceived;
    }

    public static boolean isFirstPlayed(Context context) {
        return getBoolean(context, "first.played", true);
    }

    public static void setFirstPlayed(Context context, boolean played) {
    putBoolean(context, "first.played", played);
  }

  public static long getEchoSent(Context context) {
    return getLong(context, "echo.sent", 0L);
  }

  /**
   * Same locked read-add-write pattern as incrementEchoReceived, on the "echo.sent" counter.
   */
  public synchronized static long incrementEchoSent(Context context) {
    long echoSent = getEchoSent(context) + 1;
    putLong(context, "echo.sent", echoSent);
    return echoSent;
  }

  public static int getLastPeopleTab(Context context) {
    return getInt(context, "last.people.tab", 0);
  }

  public static void setLastPeopleTab(Context context, int tabId) {
    putInt(context, "last.people.tab", tabId);
  }

  public static int getLastRankingTab(Context context) {
    return getInt(context, "last.ranking.tab", 0);
  }

  public static void setLastRankingTab(Context context, int tabId) {
    putInt(context, "last.ranking.tab", tabId);
  }


  public static void setIncomingSound(Context context, int resId) {
    putInt(context, "incoming.sound", resId);
  }

  public static int getIncomingSound(Context context) {
    return getInt(context, "incoming.sound", 0);
  }

  /**
   * How voices play: 0 through the earpiece, 1 through the loudspeaker (Settings).
   */
  public static void setSpeaker(Context context, int speaker) {
    putInt(context, "votox.speaker", speaker);
  }

  public static int getSpeaker(Context context) {
    // Defaults to 1, the loudspeaker, when the user never chose an output.
    return getInt(context, "votox.speaker", 1);
  }

}
