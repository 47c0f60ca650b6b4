/*
 * Keeps the first entry time, the last entry time and the last push time in private preferences.
 * From these it derives whether the user is new, and it also reports whether silent pushes are
 * allowed. eventEntry runs on each activity creation, and the getters read what it and eventPush
 * wrote, with fallbacks when nothing is stored yet.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own record of its user, kept in the preference file "userAnalysis_sf". Times are
 * milliseconds since the epoch.
 */
public class UserAnalysis
{
  private static final String PREFS = "userAnalysis_sf";
  private static final String FIRST_ENTRY = "first_entry_time";
  private static final String LAST_ENTRY = "last_entry_time";
  private static final String LAST_PUSH = "last_push_time";
  // The platform setting that Lua's writePlatConfig turns silent pushes off with ("0") or on ("1").
  private static final String SLEN_PUSH_SWITCH = "slen_push_switch";
  /**
   * 86,400,000 ms.
   */
  private static final long DAY_MS = 24L * 3600 * 1000;

  private static SharedPreferences prefs(Context context)
  {
    return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
  }

  // Called when the game is entered; the first entry is kept too.
  public static void eventEntry(Context context)
  {
    long now = System.currentTimeMillis();
    SharedPreferences.Editor edit = prefs(context).edit();
    // Only a missing key is filled, so later entries leave the first entry time untouched.
    if (!prefs(context).contains(FIRST_ENTRY)) {
      edit.putLong(FIRST_ENTRY, now);
    }
    edit.putLong(LAST_ENTRY, now);
    // commit writes synchronously, so a read right after this sees the new times.
    edit.commit();
  }

  // -1 when no entry is recorded.
  public static long getLastEntryTime(Context context)
  {
    return prefs(context).getLong(LAST_ENTRY, -1);
  }

  public static void eventPush(Context context)
  {
    prefs(context).edit().putLong(LAST_PUSH, System.currentTimeMillis()).commit();
  }

  // 0 when no push was ever shown.
  public static long getLastPushTime(Context context)
  {
    return prefs(context).getLong(LAST_PUSH, 0);
  }

  // On unless the game's platform settings hold "0" for it.
  public static boolean getSlenPushSwitch(Context context)
  {
    return !"0".equals(BasePlatform.readPlatConfig(context, SLEN_PUSH_SWITCH, "1"));
  }

  // 0 for a new user, within a day of the first entry or before any entry; 1 after that.
  public static int getUserTypeCode(Context context)
  {
    long firstEntry = prefs(context).getLong(FIRST_ENTRY, -1);
    // With the first entry 20 hours ago the gap is under DAY_MS and the code is 0; at 30 hours it
    // is 1.
    if (firstEntry == -1 || System.currentTimeMillis() - firstEntry < DAY_MS) {
      return 0;
    }
    return 1;
  }
}
