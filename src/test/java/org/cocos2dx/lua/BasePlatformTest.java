/*
 * Exercises BasePlatform's static helpers on a started AppActivity under Robolectric, with online
 * parameters that set the share link. Other apps are faked by adding activities and intent filters
 * to the shadow package manager. Each started intent is read back in the order it was started. The
 * tests cover store and social pages, share intents, device facts, stored settings, and scheduled
 * notifications with their alarms.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Parcelable;
import android.telephony.TelephonyManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class BasePlatformTest {
  private AppActivity activity;

  @Before
  public void start() throws Exception {
    // Set before setup, so the parameters are in place when the activity starts.
    OnlineParams.use("meta_params={share_link=https://example.com/game}");
    activity = Robolectric.buildActivity(AppActivity.class).setup().get();
  }

  // An activity of another app that answers intents matching the filter.
  private void install(String pkg, String cls, IntentFilter filter) {
    ComponentName component = new ComponentName(pkg, cls);
    // The component is added first so that the filter has an activity to attach to.
    shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
    shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
  }

  private Intent started() {
    // Each call takes the oldest started intent not yet read, or gives null when none is left.
    return shadowOf(activity).getNextStartedActivity();
  }

  @Test
  public void rateMoreGameAndLikeOpenTheirPagesOnThePlayStoreOnlyWhenInstalled() {
    BasePlatform.rate(activity);
    Intent rate = started();
    assertEquals("https://play.google.com/store/apps/details?id=org.cocos2dx.lua", rate.getDataString());
    // With no store app installed, the rate intent names no component and is left to any viewer.
    assertNull(rate.getComponent());
    BasePlatform.fbLike(activity, "https://facebook.com/funnygame");
    assertEquals("https://facebook.com/funnygame", started().getDataString());

    IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
    launcher.addCategory(Intent.CATEGORY_LAUNCHER);
    // A launcher activity in the store package makes isGooglePlayEnable true and lets moreGame
    // target that package.
    install("com.android.vending", "com.android.vending.AssetBrowserActivity", launcher);
    assertTrue(BasePlatform.isGooglePlayEnable(activity));
    BasePlatform.moreGame(activity);
    Intent more = started();
    assertEquals("0000", more.getDataString());
    assertEquals("com.android.vending", more.getComponent().getPackageName());
  }

  @Test
  public void shareSendsAnAssetImageCopyOrTextWithTheShareLink() {
    // An assets path makes share copy the image out of the app and send the copy.
    BasePlatform.share(activity, "Play", "assets/share.png");
    // share starts a chooser, and the actual send intent is its EXTRA_INTENT.
    Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("image/*", send.getType());
    // The text and the share link from the online parameters are joined by one space.
    assertEquals("Play https://example.com/game", send.getStringExtra(Intent.EXTRA_TEXT));
    Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
    // The copy sits in a share folder, and its size matches the bundled file.
    assertTrue(image.getPath().endsWith("/share/share.png"));
    assertEquals(115, new File(image.getPath()).length());

    // An empty path falls back to a plain text share.
    BasePlatform.share(activity, "Play", "");
    send = started().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals("text/plain", send.getType());
    assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void fbShareOffersOnlyTheFacebookApps() throws Exception {
    IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
    send.addDataType("image/jpeg");
    install("com.facebook.katana", "com.facebook.composer.shareintent.ImplicitShareIntentHandler", send);
    // Two apps answer image sends, and only one of them is Facebook's.
    install("com.example.mail", "com.example.mail.Compose", send);

    BasePlatform.fbShare(activity, "Play", "/sdcard/share.png");
    Intent chooser = started();
    Intent main = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    // The chooser's main intent targets the Facebook package, and with no further intents listed
    // the mail app is not offered.
    assertEquals("com.facebook.katana", main.getComponent().getPackageName());
    assertEquals("Play", main.getStringExtra(Intent.EXTRA_TEXT));
    assertEquals(0, ((Parcelable[]) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)).length);
  }

  @Test
  public void twitterCallsUseTheAppOrFallBackToTheWebIntent() throws Exception {
    BasePlatform.twShare(activity, "Play now", null);
    // Without the Twitter app, the tweet goes to the web intent with the text and share link
    // URL-encoded: spaces become "+", while the link's ":" and "/" become %3A and %2F.
    assertEquals("https://twitter.com/intent/tweet?text=Play+now&url=https%3A%2F%2Fexample.com%2Fgame", started().getDataString());

    IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
    view.addCategory(Intent.CATEGORY_DEFAULT);
    view.addDataScheme("https");
    // Now an app in the Twitter package answers https views, so twFollow targets it.
    install("com.twitter.android", "com.twitter.android.UrlInterpreterActivity", view);
    BasePlatform.twFollow(activity, "https://twitter.com/funnygame");
    assertEquals("com.twitter.android", started().getComponent().getPackageName());

    IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
    send.addCategory(Intent.CATEGORY_DEFAULT);
    send.addDataType("image/jpeg");
    // A composer that takes images lets twShare send an image to it directly.
    install("com.twitter.android", "com.twitter.composer.ComposerActivity", send);
    BasePlatform.twShare(activity, "Play now", "/sdcard/share/shot.png");
    Intent tweet = started();
    assertEquals("com.twitter.composer.ComposerActivity", tweet.getComponent().getClassName());
    // The plain path is sent as a file URI.
    assertEquals(Uri.parse("file:///sdcard/share/shot.png"), tweet.getParcelableExtra(Intent.EXTRA_STREAM));
  }

  @Test
  public void deviceAndAppFacts() throws Exception {
    // Reading the device id needs this permission.
    shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
    WifiInfo wifi = ShadowWifiInfo.newInstance();
    shadowOf(wifi).setMacAddress("02:00:00:00:00:01");
    shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");

    // The key is a fixed prefix, then the Wi-Fi MAC address, then the device id.
    assertEquals("bitch,do not change!!!02:00:00:00:00:01356938035643809", BasePlatform.getIemiKey(activity));
    assertEquals("Funny Game", BasePlatform.getApplicationName(activity));
    // The subject joins the version name, the device model and the OS release with commas.
    assertEquals("1.0," + Build.MODEL + "," + Build.VERSION.RELEASE, BasePlatform.getMailSubject(activity));
    assertEquals(activity.getString(R.string.facebook_app_id), BasePlatform.readAppMetaValue(activity, "com.facebook.sdk.ApplicationId"));
    BasePlatform.Vibrate(activity, 300);
    assertEquals(300, shadowOf((android.os.Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
  }

  @Test
  public void platformSettingsKeepWhatIsWritten() {
    // An unset key gives back the default that was passed in.
    assertEquals("none", BasePlatform.readPlatConfig(activity, "music", "none"));
    BasePlatform.writePlatConfig(activity, "music", "off");
    assertEquals("off", BasePlatform.readPlatConfig(activity, "music", "none"));
  }

  @Test
  public void aScheduledNotificationIsPostedWhenItsAlarmFiresAndCanBeReplacedOrRemoved() throws Exception {
    ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    long now = System.currentTimeMillis();
    // Scheduling the same tag twice replaces the first alarm, so only one remains, with the later
    // text, delay and number.
    BasePlatform.scheduleNewNotification(activity, "daily", "Come back", 60, 1);
    BasePlatform.scheduleNewNotification(activity, "daily", "Your reward waits", 120, 2);
    assertEquals(1, alarms.getScheduledAlarms().size());
    ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
    // The 120 second delay puts the alarm at least 120000 ms after now.
    assertTrue(alarm.triggerAtTime >= now + 120000);

    // Firing the alarm's PendingIntent and then idling lets the notification be posted.
    alarm.operation.send();
    shadowOf(Looper.getMainLooper()).idle();
    Notification posted = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    assertEquals("Your reward waits", posted.extras.getString(Notification.EXTRA_TEXT));
    // The last argument to scheduleNewNotification becomes the notification's number.
    assertEquals(2, posted.number);

    BasePlatform.scheduleNewNotification(activity, "weekly", "A week", 600, 1);
    BasePlatform.removeSingleNotification(activity, "weekly");
    // Removing by tag cancels that tag's alarm, which leaves none scheduled.
    assertTrue(alarms.getScheduledAlarms().isEmpty());
  }
}
