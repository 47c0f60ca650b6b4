/*
 * Receives broadcasts and forwards each one to MediationAdapter.receiveEvent with just the
 * context. The intent's action and extras are not passed on.
 */
package org.cocos2dx.lua;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.cocos2dx.lua.mediation.MediationAdapter;

public class MetaReceiver
  extends BroadcastReceiver
{
  @Override
  public void onReceive(Context context, Intent intent)
  {
    MediationAdapter.receiveEvent(context);
  }
}
