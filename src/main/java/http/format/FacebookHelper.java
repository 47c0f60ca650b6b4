/*
 * Gives a Cocos2d-x game a static front to the Facebook SDK. init stores the activity and builds
 * one UiLifecycleHelper, FeedPoster and SessionHelper. The activity lifecycle methods then forward
 * to the lifecycle helper and to AppEventsLogger. shareLink turns a JSON config into feed
 * parameters for FeedPoster. notifyLua hands a result string to the Lua function stored by
 * setLuaCallback, running it on the GL thread. Most methods dereference fields that only init
 * sets, so init must run first.
 */
package http.format;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.facebook.widget.FacebookDialog;

import java.util.Hashtable;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FacebookHelper {
	/**
	 * These three fields stay null until init runs. Lifecycle or session calls made before that
	 * throw a NullPointerException.
	 */
	private static UiLifecycleHelper uiLifecycleHelper;
	private static FeedPoster feedPoster;
	private static SessionHelper sessionHelper;

	/**
	 * The callback may still be null when onActivityResult passes it on.
	 */
	private static FacebookDialog.Callback dialogCallback = null;
	
	static Cocos2dxActivity activity = null;
	/**
	 * A Lua function handle, or 0 when no callback is held.
	 */
	static int luaCallback = 0;
	
	public static void init(Bundle bundle, Cocos2dxActivity act) {
		activity = act;
		ActivityBridge.setActivity(act);
		
		// The status callback is empty, so session state changes are not reacted to here.
		uiLifecycleHelper = new UiLifecycleHelper(act, new Session.StatusCallback() {			
			@Override
			public void call(Session session, SessionState state, Exception exception) {}
		});
		uiLifecycleHelper.onCreate(bundle);
		feedPoster = new FeedPoster(act);
		sessionHelper = new SessionHelper(act);
		AppEventsLogger.activateApp(act);
	}

	public static void setDialogCallback(FacebookDialog.Callback callback) {
		dialogCallback = callback;
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		uiLifecycleHelper.onActivityResult(requestCode, resultCode, data, dialogCallback);
	}

	public static void onSaveInstanceState(Bundle bundle) {
		uiLifecycleHelper.onSaveInstanceState(bundle);
	}

	public static void onResume(Context context) {
		uiLifecycleHelper.onResume();
    	AppEventsLogger.activateApp(context);
	}

	public static void onPause(Context context) {
		uiLifecycleHelper.onPause();
    	AppEventsLogger.deactivateApp(context);
	}

	public static void onDestroy() {
		uiLifecycleHelper.onDestroy();
	}

	public static void trackPendingDialogCall(FacebookDialog.PendingCall pendingCall) {
		uiLifecycleHelper.trackPendingDialogCall(pendingCall);
	}
	
	public static boolean isSessionOpen() {
		return sessionHelper.isLoggedIn();
	}

	public static void requestPublicProfile() {
	    // Login is started only when no session is logged in. Repeated calls while logged in do
	    // nothing.
	    if (!sessionHelper.isLoggedIn()) {
	    	sessionHelper.login("public_profile");
	    }
	}

	// Posts a link feed, or a photo feed when the config carries an "imgPath"
	public static void shareLink(final String config, final String id, final String imageUrl) {
		try {
			JSONObject json = new JSONObject(config);
			// Both branches need "text" and "name". A missing key throws, the exception is caught
			// below, nothing is posted, and Lua hears "false".
			String content = json.getString("text");
			String title = json.getString("name");
			Hashtable<String, String> params = new Hashtable<String, String>();
			// isNull is true both when the key is missing and when it holds JSON null. Either case
			// takes the link branch.
			if (json.isNull("imgPath")) {
				params.put("caption", "#SampleStudio");
				params.put("name", title);
		        params.put("linkDescription", content);
		        params.put("link", id);
		        params.put("picture", imageUrl);
		        feedPoster.postLink(params);
			} else {
				String imgPath = json.getString("imgPath");
				params.put("description", content);
				params.put("picture", imgPath);
				feedPoster.postPhoto(params);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			notifyLua("false");
		}
	}
	
	public static synchronized void setLuaCallback(int function) {
		// Releases the handle being replaced first, so the old Lua reference is not leaked.
		// Passing 0 leaves no callback set.
		if (luaCallback != 0) {
    		Cocos2dxLuaJavaBridge.releaseLuaFunction(luaCallback);
    		luaCallback = 0;
    	}
    	luaCallback = function;
	}
	
	// The Lua callback is one-shot: it is taken when notified, then called and released on the GL
	// thread. A second notify before a new callback is set does nothing.
	public static synchronized void notifyLua(final String message) {
		if (luaCallback != 0) {
			// The handle is copied before the field is cleared, so the queued Runnable still calls
			// and releases the callback it took.
			final int function = luaCallback;
			luaCallback = 0;
    		activity.getGLSurfaceView().queueEvent(new Runnable(){
				@Override
				public void run() {
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(function, message);
		    		Cocos2dxLuaJavaBridge.releaseLuaFunction(function);
				}
    		});
    	}
	}
}
