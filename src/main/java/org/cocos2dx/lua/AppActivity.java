/*
 * When the engine activity is created, this starts Facebook, in-app billing and the entry record.
 * It then hands each lifecycle event, activity result and focus change to those helpers in turn.
 */
package org.cocos2dx.lua;

import android.content.Intent;
import android.os.Bundle;

import http.format.FacebookHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.iap.CustomIapHelper;

/**
 * The launcher. It joins the platform helpers to the engine's activity and forwards its
 * lifecycle to them.
 */
public class AppActivity extends Cocos2dxActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    // The engine's own setup runs first, so the helpers start on an activity that is already
    // created.
    super.onCreate(savedInstanceState);
    FacebookHelper.init(savedInstanceState, this);
    CustomIapHelper.InitIap(this);
    UserAnalysis.eventEntry(this);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    FacebookHelper.onResume(this);
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    FacebookHelper.onPause(this);
  }

  @Override
  protected void onSaveInstanceState(Bundle outState)
  {
    super.onSaveInstanceState(outState);
    FacebookHelper.onSaveInstanceState(outState);
  }

  @Override
  protected void onDestroy()
  {
    // The helpers shut down before the engine's own teardown runs.
    FacebookHelper.onDestroy();
    CustomIapHelper.onDestroy();
    super.onDestroy();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Every result goes to both helpers, Facebook first and billing second.
    FacebookHelper.onActivityResult(requestCode, resultCode, data);
    CustomIapHelper.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
    BasePlatform.onWindowFocusChanged(hasFocus, this);
  }
}
