/*
 * Passes the activity given to setActivity straight on to pluginHelper, whose static getter then
 * returns it to code that holds no activity.
 */
package http.format;

import android.app.Activity;

import org.cocos2dx.lua.pluginHelper;

/**
 * Keeps the activity that FacebookHelper.init hands it, in pluginHelper, where the platform's
 * static calls read it.
 */
public class ActivityBridge {
	public static void setActivity(Activity activity) {
		pluginHelper.setActivity(activity);
	}
}
