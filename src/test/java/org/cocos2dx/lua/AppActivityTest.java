/*
 * Starts AppActivity once with window focus and checks what each startup hook left behind: the
 * application field, the activity in pluginHelper, an entry time, the Facebook session's app id
 * and the immersive flag.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.Session;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The app's start, as Android makes it: the application, then AppActivity through create, start
// and resume, and the window's focus. The README's start command runs this class.
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
  @Test
  public void startJoinsTheParts() {
    // setup runs create, start and resume, and windowFocusChanged then calls the focus hook.
    AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().windowFocusChanged(true).get();
    System.out.println("Lua bridge saw: " + Cocos2dxLuaJavaBridge.calls + "; online share link: " + MetaParams.getShareLink());

    assertSame(RuntimeEnvironment.getApplication(), GameApplication.instance);
    assertSame(activity, pluginHelper.getActivity());
    // getLastEntryTime gives -1 only when eventEntry has never run.
    assertNotEquals(-1, UserAnalysis.getLastEntryTime(activity));
    // The active session already exists after start and carries the app id from the string
    // resources.
    assertEquals(activity.getString(R.string.facebook_app_id), Session.getActiveSession().getApplicationId());
    // The focus hook entered full screen.
    assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
  }
}
