/*
 * Drives FacebookHelper on a started AppActivity under Robolectric. It reads what reached Lua from
 * the list of calls the bridge records, such as "call 4 false" followed by "release 4". Work
 * posted to the main looper runs only when idle is called, so each check idles first. The tests
 * cover login, both share paths and notifyLua.
 */
package http.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.Session;
import com.facebook.widget.WebDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {
  private AppActivity activity;

  @Before
  public void start() {
    // The recorded calls are static and outlive a test, so each test clears them first.
    Cocos2dxLuaJavaBridge.calls.clear();
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
  }

  private void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test
  public void requestPublicProfileLogsInUnlessLoggedIn() {
    FacebookHelper.setLuaCallback(4);
    FacebookHelper.requestPublicProfile();
    Intent login = shadowOf(activity).getNextStartedActivity();
    // Without an open session, the SDK's login activity is started.
    assertEquals("com.facebook.LoginActivity", login.getComponent().getClassName());
    // The login's result comes back through the activity.
    shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
    idle();
    // A cancelled login closes the session, so Lua gets "false" and the callback is released.
    assertEquals(Arrays.asList("call 4 false", "release 4"), Cocos2dxLuaJavaBridge.calls);

    // Opening a session directly from a token means the second request needs no login.
    Session.openActiveSessionWithAccessToken(activity, AccessToken.createFromExistingAccessToken(
        "token", null, null, null, Collections.singletonList("public_profile")), null);
    assertTrue(FacebookHelper.isSessionOpen());
    FacebookHelper.requestPublicProfile();
    assertNull(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void shareLinkShowsTheFeedDialogWithTheLinksFields() {
    FacebookHelper.setLuaCallback(6);
    // The JSON's text field becomes the feed's description, and its name field becomes the feed's
    // name.
    FacebookHelper.shareLink("{\"text\":\"Come and play\",\"name\":\"Funny Game\"}", "https://example.com/game", "https://example.com/pic.png");
    WebDialog dialog = (WebDialog) ShadowDialog.getLatestDialog();
    WebView page = ReflectionHelpers.callInstanceMethod(dialog, "getWebView");
    Uri feed = Uri.parse(shadowOf(page).getLastLoadedUrl());
    assertEquals("Funny Game", feed.getQueryParameter("name"));
    assertEquals("Come and play", feed.getQueryParameter("description"));
    assertEquals("https://example.com/game", feed.getQueryParameter("link"));
    assertEquals("https://example.com/pic.png", feed.getQueryParameter("picture"));

    // Cancelling ends the dialog with an error, which sends "false".
    dialog.cancel();
    idle();
    assertEquals(Arrays.asList("call 6 false", "release 6"), Cocos2dxLuaJavaBridge.calls);
  }

  @Test
  public void shareLinkWithAnImageUploadsThePhotoAndWithoutTextPostsNothing() throws Exception {
    // With no text field, no dialog is shown and nothing is sent.
    FacebookHelper.shareLink("{\"name\":\"Funny Game\"}", "https://example.com/game", "https://example.com/pic.png");
    assertNull(ShadowDialog.getLatestDialog());

    File photo = File.createTempFile("share", ".png");
    Files.write(photo.toPath(), new byte[] {1, 2, 3});
    FacebookHelper.setLuaCallback(8);
    // An imgPath turns the share into a photo upload, so the link and the picture may be empty.
    FacebookHelper.shareLink("{\"text\":\"Look\",\"name\":\"Funny Game\",\"imgPath\":\"" + photo + "\"}", "", "");
    assertNull(ShadowDialog.getLatestDialog());
    // No session is open, so the upload fails and Lua hears it.
    for (int i = 0; i < 100 && Cocos2dxLuaJavaBridge.calls.isEmpty(); i++) {
      Thread.sleep(100);
      idle();
    }
    assertEquals(Arrays.asList("call 8 false", "release 8"), Cocos2dxLuaJavaBridge.calls);
  }

  @Test
  public void notifyLuaCallsTheCallbackAndReleasesIt() {
    FacebookHelper.setLuaCallback(5);
    FacebookHelper.notifyLua("done");
    idle();
    // The call and the release reach Lua only after the looper has run.
    assertEquals(Arrays.asList("call 5 done", "release 5"), Cocos2dxLuaJavaBridge.calls);
  }
}
