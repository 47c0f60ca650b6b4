/*
 * Records the running Application in a static field once the app process starts.
 */
package org.cocos2dx.lua;

import android.app.Application;

/**
 * The application the manifest names. instance is set when the app starts, for code that runs
 * without an activity, such as the silent push.
 */
public class GameApplication extends Application
{
  /**
   * Null until onCreate has run.
   */
  public static Application instance;

  @Override
  public void onCreate()
  {
    super.onCreate();
    instance = this;
  }
}
