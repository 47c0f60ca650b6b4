/*
 * The constructor builds and posts a notification right away. It fills the custom layout
 * mf_notification with the app icon, the title and the content, and tapping it opens the app's
 * launch activity. After posting it reports the push to UserAnalysis. It always uses notification
 * id 0, so a new push replaces an earlier one that is still shown.
 */
package org.cocos2dx.lua.mediation;

import android.annotation.TargetApi;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.RemoteViews;

import org.cocos2dx.lua.GameApplication;
import org.cocos2dx.lua.GameParams;
import org.cocos2dx.lua.UserAnalysis;

public class PushMF {
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    public PushMF(Context context, String title, String content) {

        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        String packageName = context.getPackageName();
        RemoteViews contentView = new RemoteViews(context.getPackageName(),
                GameParams.getLayoutIdFromGame(context, "mf_notification"));

        notification.contentView = contentView;
        notification.tickerText = title;
        notification.when = System.currentTimeMillis();
        notification.defaults = Notification.DEFAULT_SOUND;// 声音默认
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        final Application application = GameApplication.instance;

        // If the package lookup fails, the icon fields stay unset and the notification is still
        // built.
        try {
            PackageInfo packageInfo = application.getPackageManager().getPackageInfo(packageName, 0);
            notification.icon = packageInfo.applicationInfo.icon;
            contentView.setImageViewResource(GameParams.getViewID(context, "iv_icon"),
                    packageInfo.applicationInfo.icon);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        contentView.setTextViewText(GameParams.getViewID(context, "tv_name"), title);
        contentView.setTextViewText(GameParams.getViewID(context, "tv_explain"), content);

        Intent intent = application.getPackageManager().getLaunchIntentForPackage(packageName);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same pending intent each time and
        // updates it with this intent's extras.
        notification.contentIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notificationManager.notify(0, notification);

        // Runs only after notify returns, so a push is recorded only when posting didn't throw.
        UserAnalysis.eventPush(context);

    }
}
