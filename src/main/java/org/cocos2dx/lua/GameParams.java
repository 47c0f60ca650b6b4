/*
 * Looks up resource ids by name through AndroidRes and reads string resources. A string lookup
 * returns "" on any failure, and getStringValueFromXml passes that text to MathUtility.parseInt.
 */
package org.cocos2dx.lua;

import android.content.Context;

public class GameParams
{
  public static String getStringFromXml(Context context, String stringName)
  {
    String value = "";
    try {
      // Any failure, including an unknown name, gives "" instead of an exception.
      value = context.getString(AndroidRes.getString(context, stringName));
    }
    catch (Exception e) {}

    return value;
  }

  public static int getStringValueFromXml(Context context, String stringName) {
    return MathUtility.parseInt(getStringFromXml(context, stringName));
  }

  public static int getStringIdFromGame(Context context, String stringName)
  {
    return AndroidRes.getString(context, stringName);
  }

  public static int getLayoutIdFromGame(Context context, String layoutName) {
    return AndroidRes.getLayout(context, layoutName);
  }

  public static int getViewID(Context context, String viewResourceName) {
    return AndroidRes.getId(context, viewResourceName);
  }
}
