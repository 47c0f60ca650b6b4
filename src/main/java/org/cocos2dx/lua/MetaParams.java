/*
 * Named accessors for server-provided settings. Each reads one field from the "meta_params" or
 * "rate_ctrl" group through ServerParams, with pluginHelper.getActivity() as the context.
 * getPushParams returns the whole "push_ctrl" map instead. The String getters give "" when a field
 * is missing.
 */
package org.cocos2dx.lua;

import android.content.Context;

import java.util.Map;

public class MetaParams {
  public static String getShareLink() {
    return ServerParams.getParamFromServer(pluginHelper.getActivity(), "meta_params", "share_link");
  }

  public static String getSharePic() {
    return ServerParams.getParamFromServer(pluginHelper.getActivity(), "meta_params", "share_pic");
  }

  public static String getMoreTopicLink() {
    return ServerParams.getParamFromServer(pluginHelper.getActivity(), "meta_params", "more_topic_link");
  }

  public static boolean getRateExe() {
    // True only when the parsed "exe" value is positive.
    return ServerParams.getParamValueFromServer(pluginHelper.getActivity(), "rate_ctrl", "exe") > 0;
  }

  public static int getRateStar() {
    return ServerParams.getParamValueFromServer(pluginHelper.getActivity(), "rate_ctrl", "star");
  }

  public static String getRateTime() {
    return ServerParams.getParamFromServer(pluginHelper.getActivity(), "rate_ctrl", "time");
  }

  public static Map<String, String> getPushParams(Context context) {
    return ServerParams.getParamsFromServer(context, "push_ctrl");
  }
}
