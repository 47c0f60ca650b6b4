/*
 * Finds resource ids by name and type in the app's own package, so that code can reach resources
 * without the generated R class.
 */
package org.cocos2dx.lua;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's own package; 0 when there is no such resource.
 */
public class AndroidRes
{
  public static int getString(Context context, String name)
  {
    return getIdentifier(context, name, "string");
  }

  public static int getLayout(Context context, String name)
  {
    return getIdentifier(context, name, "layout");
  }

  public static int getId(Context context, String name)
  {
    return getIdentifier(context, name, "id");
  }

  private static int getIdentifier(Context context, String name, String type)
  {
    // getIdentifier returns 0 for an unknown name; for example, getLayout(context,
    // "mf_notification") gives R.layout.mf_notification.
    return context.getResources().getIdentifier(name, type, context.getPackageName());
  }
}
