/*
 * Static Android helpers that the game calls for sharing, store pages, full screen, vibration,
 * preferences, app metadata and scheduled local notifications. Images whose path starts with
 * "assets" are copied to a single share.png under the external share directory, so other apps can
 * be given a file URI. Share text carries the link from MetaParams. Each notification key keeps
 * one registered receiver in notisMap, and an AlarmManager broadcast triggers it. Many helpers
 * print caught exceptions instead of throwing them.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Parcelable;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"NewApi"})
public class BasePlatform
{
  // Every asset copy and every screenshot path uses share.png in this directory, so each new share
  // overwrites the last file.
  private static String sdcardSharePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/share/";
  // Maps a notification key to its registered receiver. scheduleNewNotification adds entries, and
  // they are removed when the alarm fires or removeSingleNotification runs.
  private static Map<String, Object> notisMap = new HashMap<>();

  // Only deletes the old file and makes the directory. The caller writes the screenshot to the
  // returned path.
  public static String getCutScreenPath() {
    java.io.File f = new java.io.File(sdcardSharePath, "share.png");
    if (f.exists()) {
      f.delete();
    }
    new java.io.File(sdcardSharePath).mkdirs();
    return sdcardSharePath + "share.png";
  }

  public static void rate(Activity activity)
  {
    try {
      String packageName = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).packageName;

      Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

      // When the store app is installed, the intent is pinned to its launch component instead of
      // being left to any app that handles the URL.
      if (isGooglePlayEnable(activity)) {
        goToMarket.setComponent(activity.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
      }

      goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      activity.startActivity(goToMarket);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void moreGame(Activity activity) {
    try {
      Uri uri = Uri.parse("0000");

      Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

      if (isGooglePlayEnable(activity)) {
        goToMarket.setComponent(activity.getPackageManager().getLaunchIntentForPackage("com.android.vending").getComponent());
      }

      goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

      activity.startActivity(goToMarket);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Returns true only when the package lookup succeeds. A missing package throws
  // NameNotFoundException, which is printed and leaves false.
  public static boolean isGooglePlayEnable(Context context) {
    boolean gpEnable = false;
    PackageInfo info = null;
    try {
      info = context.getPackageManager().getPackageInfo("com.android.vending", 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    if (info != null) {
      gpEnable = true;
    }
    return gpEnable;
  }

  public static void share(Activity activity, String content, String imgPath)
  {
    shareInternal(activity, content, imgPath);
  }

  private static void shareInternal(Context context, String content, String imgPath)
  {
    Uri uri = null;
    if (!TextUtils.isEmpty(imgPath)) {
      try {
        // Assets have no file path, so they are copied out first. For example, "assets/img/a.png"
        // is read from asset "img/a.png". Any other path is used as a file URI as given.
        if (imgPath.startsWith("assets")) {
          java.io.File f = new java.io.File(sdcardSharePath, "share.png");
          if (f.exists()) {
            f.delete();
          }
          new java.io.File(sdcardSharePath).mkdirs();
          // Strip the "assets/" prefix and copy the asset to external storage
          try (InputStream is = context.getAssets().open(imgPath.substring(7, imgPath.length()));
               OutputStream fos = new java.io.FileOutputStream(f)) {

            // Copies in 1 KB chunks until read returns -1. Try-with-resources closes both streams
            // even when the copy fails.
            byte[] buffer = new byte[1024];
            int len = 0;

            while ((len = is.read(buffer)) != -1) {
              fos.write(buffer, 0, len);
            }

            fos.flush();
          }

          uri = Uri.parse("file://" + sdcardSharePath + "share.png");
        } else {
          uri = Uri.parse("file://" + imgPath);
        }
      } catch (Exception e) {
        // A failed copy leaves uri null, so the share goes out as plain text.
        e.printStackTrace();
      }
    }
    Intent shareIntent = new Intent(Intent.ACTION_SEND);

    if (uri != null) {
      shareIntent.setType("image/*");
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
    } else {
      shareIntent.setType("text/plain");
    }
    // A null content adds no text at all. Otherwise the link follows a space, so an empty link
    // gives "Hi " for "Hi".
    if (content != null) {
      shareIntent.putExtra(Intent.EXTRA_TEXT, content + " " + MetaParams.getShareLink());
    }

    try
    {
      context.startActivity(Intent.createChooser(shareIntent, "Share Funny Game via"));
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // If several handlers belong to the Twitter package, the last one found wins. With no match, the
  // system picks the handler. Nothing here catches a failing start.
  public static void twFollow(Context context, String twFollowUrl) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twFollowUrl));
    List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

    for (ResolveInfo resolveInfo : resolveInfoList) {
      ActivityInfo activityInfo = resolveInfo.activityInfo;

      if (activityInfo.packageName.startsWith("com.twitter.android")) {
        intent.setClassName(activityInfo.packageName, activityInfo.name);
      }
    }
    context.startActivity(intent);
  }

  public static void twShare(Context context, String text, String imgPath) {
    Uri uri = null;
    if (!TextUtils.isEmpty(imgPath)) {
      try {
        if (imgPath.startsWith("assets")) {
          java.io.File f = new java.io.File(sdcardSharePath, "share.png");
          if (f.exists()) {
            f.delete();
          }
          new java.io.File(sdcardSharePath).mkdirs();
          try (InputStream is = context.getAssets().open(imgPath.substring(7, imgPath.length()));
               OutputStream fos = new java.io.FileOutputStream(f)) {

            byte[] buffer = new byte[1024];
            int len = 0;

            while ((len = is.read(buffer)) != -1) {
              fos.write(buffer, 0, len);
            }

            fos.flush();
          }
          uri = Uri.parse("file://" + sdcardSharePath + "share.png");
        } else {
          uri = Uri.parse("file://" + imgPath);
        }
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
    try
    {
      // With no share link configured the text is shared without a link.
      String link = MetaParams.getShareLink();
      // A malformed link throws MalformedURLException, which is caught below, so nothing is
      // started.
      URL url = TextUtils.isEmpty(link) ? null : new URL(link);
      Intent intent = createTwitterIntent(context, text, uri, url);
      // Fall back to the web intent when the Twitter app is not installed
      if (intent == null) {
        intent = createWebIntent(text, uri, url);
      }
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // Joins text and url with a space only when both are present, e.g. "Play" and a link give "Play
  // <link>". The first handler from the Twitter package is used. Returns null when no such handler
  // accepts this type.
  private static Intent createTwitterIntent(Context context, String text, Uri uri, URL url)
  {
    Intent intent = new Intent(Intent.ACTION_SEND);
    StringBuilder builder = new StringBuilder();

    if (!TextUtils.isEmpty(text)) {
      builder.append(text);
    }

    if (url != null) {
      if (builder.length() > 0) {
        builder.append(" ");
      }
      builder.append(url.toString());
    }

    intent.putExtra(Intent.EXTRA_TEXT, builder.toString());
    intent.setType("text/plain");

    if (uri != null)
    {
      intent.putExtra(Intent.EXTRA_STREAM, uri);
      intent.setType("image/jpeg");
    }

    boolean found = false;
    List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

    for (ResolveInfo resolveInfo : list) {
      ActivityInfo activityInfo = resolveInfo.activityInfo;

      if (activityInfo.packageName.startsWith("com.twitter.android")) {
        found = true;
        intent.setClassName(activityInfo.packageName, activityInfo.name);
        break;
      }
    }

    if (!found) {
      intent = null;
    }

    return intent;
  }

  // Hides the system bars in immersive sticky mode: a swipe shows them for a moment only.
  public static void enterFullScreen(final Activity activity) {
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
          | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
          | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
      }
    });
  }

  public static void fbLike(Activity activity, String urlWithPackageName)
  {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlWithPackageName));
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    activity.startActivity(intent);
  }

  // The system shows the bars again while the window is away, so full screen is entered again
  // when focus comes back.
  public static void onWindowFocusChanged(boolean hasFocus, Activity activity) {
    if (hasFocus) {
      enterFullScreen(activity);
    }
  }

  // Queries every image/jpeg send handler and keeps those whose lowercased package or activity
  // name contains targetName, so targetName must be lowercase. The first kept intent becomes the
  // chooser's main target and the rest go in EXTRA_INITIAL_INTENTS. With no match, remove(0)
  // throws IndexOutOfBoundsException, the empty catch absorbs it, and nothing is shown.
  private static void internalShareTarget(Context context, String targetName, String imgPath, String notifyText)
  {
    try {
      List<Intent> targetShareIntents = new java.util.ArrayList<>();
      Intent shareIntent = new Intent(Intent.ACTION_SEND);
      shareIntent.setType("image/jpeg");
      List<ResolveInfo> resInfos = context.getPackageManager().queryIntentActivities(shareIntent, 0);
      if (!resInfos.isEmpty()) {
        for (ResolveInfo info : resInfos) {
          Intent targetShareIntent = new Intent(Intent.ACTION_SEND);

          targetShareIntent.setType("image/jpeg");
          if ((info.activityInfo.packageName.toLowerCase().contains(targetName)) || (info.activityInfo.name.toLowerCase().contains(targetName)))
          {
            targetShareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            targetShareIntent.putExtra(Intent.EXTRA_SUBJECT, notifyText);
            targetShareIntent.putExtra(Intent.EXTRA_TEXT, notifyText);
            // No asset copy happens here, so imgPath must be a real file path.
            targetShareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(imgPath)));
            targetShareIntents.add(targetShareIntent);
          }
        }
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(0), "Select app to Share");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0]));
        context.startActivity(chooserIntent);
      }
    } catch (Exception e) {}
  }

  public static void fbShare(Context context, String text, String imgPath)
  {
    internalShareTarget(context, "facebook", imgPath, text);
  }

  // The image uri is dropped because the tweet URL can carry only text and url. Both parts are
  // form-encoded, e.g. "a b" becomes "a+b".
  private static Intent createWebIntent(String text, Uri uri, URL url) {
    String urlEnc = url != null ? url.toString() : "";
    String webUrl = String.format("https://twitter.com/intent/tweet?text=%s&url=%s", urlEncode(text), urlEncode(urlEnc));

    return new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
  }

  private static String urlEncode(String text) {
    try {
      // A null text gives "". Encoding failures are rethrown unchecked.
      return text == null ? "" : java.net.URLEncoder.encode(text, "UTF8");
    }
    catch (UnsupportedEncodingException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  // The result joins a fixed prefix, the Wi-Fi MAC and the device ID. String concatenation turns
  // any null part into "null".
  public static String getIemiKey(Context context)
  {
    String iemiKey = "bitch,do not change!!!";
    iemiKey = iemiKey + getLocalMacAddress(context);
    iemiKey = iemiKey + getIMEI(context);
    return iemiKey;
  }

  private static String getLocalMacAddress(Context context) {
    WifiManager wifi = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);

    WifiInfo info = wifi.getConnectionInfo();
    return info.getMacAddress();
  }

  private static String getIMEI(Context context) {
    TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);

    return telephonyManager.getDeviceId();
  }

  public static void writePlatConfig(Context context, String key, String value)
  {
    // Every setting lives in the private "metaPlatform_sf" file. commit writes synchronously, and
    // its success flag is ignored here.
    SharedPreferences.Editor edit = context.getSharedPreferences("metaPlatform_sf", Context.MODE_PRIVATE).edit();
    edit.putString(key, value);
    edit.commit();
  }

  public static String readPlatConfig(Context context, String key, String defaultValue) {
    SharedPreferences readFile = context.getSharedPreferences("metaPlatform_sf", Context.MODE_PRIVATE);
    return readFile.getString(key, defaultValue);
  }

  public static void Vibrate(Context ctx, long ms)
  {
    Vibrator vibrator = (Vibrator)ctx.getSystemService(Context.VIBRATOR_SERVICE);

    vibrator.vibrate(ms);
  }

  // Reads a string from the application's manifest meta-data. NameNotFoundException is passed to
  // the caller.
  public static String readAppMetaValue(Context context, String key) throws PackageManager.NameNotFoundException
  {
    PackageManager packageManager = context.getPackageManager();
    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    return applicationInfo.metaData.getString(key);
  }

  public static boolean getIsChineseUser()
  {
    // Compares the default locale's string form with Locale.CHINA ("zh_CN") ignoring case, so only
    // zh_CN matches, not zh_TW or plain zh.
    return ("" + java.util.Locale.getDefault()).toUpperCase().equalsIgnoreCase(("" + java.util.Locale.CHINA).toUpperCase());
  }

  public static String getApplicationName(Context context)
  {
    PackageManager packageManager = null;
    ApplicationInfo applicationInfo = null;
    try {
      packageManager = context.getPackageManager();
      applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
    }
    catch (PackageManager.NameNotFoundException e) {}

    return (String)packageManager.getApplicationLabel(applicationInfo);
  }

  // delaySec * 1000 is computed in int, so delays above 2147483 seconds wrap before widening to
  // long.
  public static void scheduleNewNotification(Context context, String key, final String content, int delaySec, final int badgeNumber)
  {
    // Removing first makes a reused key replace its earlier receiver and alarm.
    removeSingleNotification(context, key);

    // Posts the notification when the alarm broadcast for this key arrives
    BroadcastReceiver receiver = new BroadcastReceiver()
    {
      @Override
      public void onReceive(Context context, Intent intent) {
        // Drops the key and the receiver once fired, so notisMap holds only pending notifications.
        BasePlatform.notisMap.remove(key);
        // The receiver unregisters itself, so each scheduled key posts at most once.
        context.unregisterReceiver(this);
        NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The small icon is looked up by the drawable name "icon" and the title is the app label.
        // Tapping the notification starts the app's launch intent.
        Notification notification = new Notification.Builder(context).setSmallIcon(context.getResources().getIdentifier("icon", "drawable", context.getPackageName())).setTicker(content).setContentTitle(BasePlatform.getApplicationName(context)).setContentText(content).setContentIntent(PendingIntent.getActivity(context, 0, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), 0)).setNumber(badgeNumber).setDefaults(Notification.DEFAULT_ALL).setOngoing(false).getNotification();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Every notification uses id 1, so a new one replaces the one currently shown.
        notificationManager.notify(1, notification);
      }
    };
    // The action is the package name, then "localNotice", then the key. Example: package "a.b" and
    // key "k" give "a.blocalNoticek", so each key gets its own broadcast.
    String actionString = context.getPackageName() + "localNotice" + key;

    android.content.IntentFilter intentFilter = new android.content.IntentFilter();
    intentFilter.addAction(actionString);
    context.registerReceiver(receiver, intentFilter);

    notisMap.put(key, receiver);

    // removeSingleNotification rebuilds an equal PendingIntent from the same action, which lets it
    // cancel this alarm.
    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionString), 0);

    AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
    alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delaySec * 1000, pendingIntent);
  }

  public static void removeSingleNotification(Context context, String key)
  {
    // Only keys still in notisMap are cancelled. An unknown key does nothing.
    BroadcastReceiver receiver = (BroadcastReceiver)notisMap.get(key);
    if (receiver != null) {
      notisMap.remove(key);
      context.unregisterReceiver(receiver);
      String actionString = context.getPackageName() + "localNotice" + key;

      PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(actionString), 0);

      AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

      alarmManager.cancel(pendingIntent);
    }
  }

  public static String getMailSubject(Activity activity) {
    String versionName = "";
    try {
      versionName = activity.getApplicationContext().getPackageManager().getPackageInfo(activity.getApplicationContext().getPackageName(), 0).versionName;
    }
    catch (Exception e) {}

    // Gives "version,model,release", e.g. "1.2,ModelX,13". A failed version lookup leaves the
    // string starting with a comma.
    return versionName + "," + android.os.Build.MODEL + "," + android.os.Build.VERSION.RELEASE;
  }
}
