/*
 * Reads online parameters through SDKAgent.getOnlineParam, trying "key:userTypeCode" before the
 * plain key. The text is parsed with ResolveQXText into maps, single strings or ints.
 * getOriginParamFromServer returns the raw text instead.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.text.TextUtils;

import com.metafun.fun.SDKAgent;

import java.util.Map;

public class ServerParams
{
  public static Map<String, String> getParamsFromServer(Context context, String keyName)
  {
    // Prefer the user-type specific parameter, fall back to the generic one
    String source = SDKAgent.getOnlineParam(keyName + ":" + UserAnalysis.getUserTypeCode(context));

    // Example: keyName "rate_ctrl" with user type code "2" tries "rate_ctrl:2" first, then
    // "rate_ctrl".
    if (TextUtils.isEmpty(source)) {
      source = SDKAgent.getOnlineParam(keyName);
    }

    return ResolveQXText.parseParams(source);
  }

  public static String getParamFromServer(Context context, String keyName, String paramName) {
    Map<String, String> params = getParamsFromServer(context, keyName);
    String res = "";
    // A missing or empty field gives "", never null.
    if ((params != null) && (params.size() > 0) &&
      (!TextUtils.isEmpty(params.get(paramName)))) {
      res = params.get(paramName);
    }

    return res;
  }

  public static int getParamValueFromServer(Context context, String keyName, String paramName) {
    return MathUtility.parseInt(getParamFromServer(context, keyName, paramName));
  }

  public static String getOriginParamFromServer(Context context, String keyName) {
    String source = SDKAgent.getOnlineParam(keyName + ":" + UserAnalysis.getUserTypeCode(context));

    if (TextUtils.isEmpty(source)) {
      source = SDKAgent.getOnlineParam(keyName);
    }
    // Null or empty text becomes "", so callers never get null.
    if (TextUtils.isEmpty(source)) {
      source = "";
    }

    return source;
  }
}
