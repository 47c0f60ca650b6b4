package org.cocos2dx.lua;

import android.content.Context;

public class GameParams
{
  /**
   * Returns "" when the resource lookup or getString throws.
   */
  public static String getStringFromXml(Context context, String stringName)
  {
    String key = "";
    try {
      key = context.getString(AndroidRes.getString(context, stringName));
    }
    catch (Exception localException) {}

    return key;
  }

  /**
   * A missing resource passes "" to MathUtility.parseInt.
   */
  public static int getStringValueFromXml(Context context, String stringName) {
    String key = getStringFromXml(context, stringName);
    return MathUtility.parseInt(key);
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
