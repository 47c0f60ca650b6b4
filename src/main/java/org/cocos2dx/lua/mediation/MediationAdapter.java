/*
 * Decides whether to post a re-engagement notification. It runs only when the push switch is on
 * and the push parameters give positive exe and silence values. It posts through PushMF when both
 * the last app entry and the last push are at least silence days in the past.
 */
package org.cocos2dx.lua.mediation;

import android.content.Context;

import java.util.Map;

import org.cocos2dx.lua.MathUtility;
import org.cocos2dx.lua.MetaParams;
import org.cocos2dx.lua.UserAnalysis;

public class MediationAdapter {
    public static void receiveEvent(Context context) {
        silencePushCheck(context);
    }

    /*
     * 推送检测
     */
    private static void silencePushCheck(Context context) {
        if (!UserAnalysis.getSlenPushSwitch(context)) {
            return;
        }

        Map<String, String> pushParams = MetaParams.getPushParams(context);

        int exe = MathUtility.parseInt(pushParams.get("exe"));

        // silence is given in days and converted to milliseconds. The cast to long comes before
        // the multiplication so large values don't overflow int; for example, 3 gives
        // 3*24*3600*1000 = 259200000 ms.
        long silence = (long) MathUtility.parseInt(pushParams.get("silence")) * 24 * 3600 * 1000;

        String title = pushParams.get("title");
        String message = pushParams.get("message");

        if (exe < 1 || silence < 1)
            return;
        long lastEntryTime = UserAnalysis.getLastEntryTime(context);
        long lastPushTime = UserAnalysis.getLastPushTime(context);
        long currentTime = System.currentTimeMillis();
        // A last entry time of -1 means no recorded entry, and no notification is posted.
        if (lastEntryTime != -1) {
            if (currentTime - lastEntryTime >= silence && currentTime - lastPushTime >= silence) {
                new PushMF(context, title, message);
            }
        }

    }

}
