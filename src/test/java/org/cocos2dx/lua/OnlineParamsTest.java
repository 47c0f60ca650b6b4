/*
 * Starts AppActivity with four online parameter lines. It then checks resource lookups, how
 * parameters are chosen and parsed, and when the silent push is posted after a USER_PRESENT
 * broadcast. Each line holds a name, an optional ":0" user-type suffix, "=", and then {key=value}
 * groups.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

// Resources by name, online parameters and the silent push.
@RunWith(RobolectricTestRunner.class)
public class OnlineParamsTest {
  private AppActivity activity;

  @Before
  public void start() throws Exception {
    OnlineParams.use(
        "rate_ctrl:0={star=5}",
        "rate_ctrl={exe=1}{star=3}{time=7}",
        "meta_params={share_link=https://example.com/game}",
        "push_ctrl={exe=1}{silence=3}{title=Hi}{message=Come back}");
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
  }

  @Test
  public void resourcesAreFoundByName() {
    assertEquals("Funny Game", GameParams.getStringFromXml(activity, "app_name"));
    // A missing string gives empty text rather than an exception.
    assertEquals("", GameParams.getStringFromXml(activity, "no_such_string"));
    assertEquals(0, GameParams.getStringValueFromXml(activity, "app_name"));
    // Layout and view ids match the generated R constants.
    assertEquals(R.layout.mf_notification, GameParams.getLayoutIdFromGame(activity, "mf_notification"));
    assertEquals(R.id.tv_explain, GameParams.getViewID(activity, "tv_explain"));
  }

  @Test
  public void theUserTypeParameterWinsOverTheGenericOne() {
    // A new user's "rate_ctrl:0" wins whole: it has no "exe".
    assertEquals(5, MetaParams.getRateStar());
    assertFalse(MetaParams.getRateExe());
    // The new user's parameter has no time entry, so it reads as empty text.
    assertEquals("", MetaParams.getRateTime());
    assertEquals("https://example.com/game", MetaParams.getShareLink());
    // The raw value is everything after the first "=", groups included.
    assertEquals("{exe=1}{silence=3}{title=Hi}{message=Come back}", ServerParams.getOriginParamFromServer(activity, "push_ctrl"));
  }

  @Test
  public void parametersParseAtTheFirstEquals() {
    // Tracing the input: {a=1} and then {a=2} leave a as 2, and {b=x=y} splits only at its first
    // equals. {=z} has no key and {c} has no equals, so both are dropped.
    Map<String, String> params = ResolveQXText.parseParams(" {a=1}{b=x=y}{=z}{c} {a=2}");
    assertEquals("2", params.get("a"));
    assertEquals("x=y", params.get("b"));
    assertEquals(2, params.size());
  }

  // Puts the last entry, recorded by the start, days back.
  private Notification pushWhenEnteredDaysAgo(int days) {
    // Days times 86,400,000 ms, done in long arithmetic so the product cannot overflow an int.
    long entry = System.currentTimeMillis() - days * 24L * 3600 * 1000;
    activity.getSharedPreferences("userAnalysis_sf", 0).edit().putLong("last_entry_time", entry).commit();
    // USER_PRESENT is the broadcast that makes the app decide whether to post the push.
    activity.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
    shadowOf(Looper.getMainLooper()).idle();
    ShadowNotificationManager notifications = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    // The push is posted under id 0, so null means none was posted.
    return notifications.getNotification(0);
  }

  @Test
  public void aBroadcastPostsTheSilentPushOnlyAfterTheSilence() {
    // One day is under push_ctrl's silence of 3 days, so no push is posted.
    assertNull(pushWhenEnteredDaysAgo(1));

    Notification push = pushWhenEnteredDaysAgo(3);
    assertEquals("Hi", push.tickerText);
    View shown = push.contentView.apply(activity, null);
    // The custom view shows the title and the message from push_ctrl.
    assertEquals("Hi", ((TextView) shown.findViewById(R.id.tv_name)).getText().toString());
    assertEquals("Come back", ((TextView) shown.findViewById(R.id.tv_explain)).getText().toString());
    // The push just shown holds the next one back.
    ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    assertNull(pushWhenEnteredDaysAgo(4));
  }

  @Test
  public void theSwitchTurnsTheSilentPushOff() {
    BasePlatform.writePlatConfig(activity, "slen_push_switch", "0");
    // With the switch at "0", nothing is posted even after 4 days.
    assertNull(pushWhenEnteredDaysAgo(4));
  }
}
