/*
 * Stores one activity in a static field for callers that have none; getActivity gives null before
 * setActivity runs.
 */
package org.cocos2dx.lua;

import android.app.Activity;

/**
 * Holds the game's activity for the static calls that Lua makes without one.
 */
public class pluginHelper
{
  private static Activity activity;

  public static void setActivity(Activity act)
  {
    activity = act;
  }

  public static Activity getActivity()
  {
    return activity;
  }
}
