// Stand-in for the cocos2d-x engine's Cocos2dxActivity: the engine is not part of this project.
// It gives the activity a GL view whose events run on the main thread, where no GL thread runs.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
  private Cocos2dxGLSurfaceView glSurfaceView;

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The engine's activity sets a renderer on this view; here none is set.
    glSurfaceView = new Cocos2dxGLSurfaceView(this);
    setContentView(glSurfaceView);
  }

  public Cocos2dxGLSurfaceView getGLSurfaceView()
  {
    return glSurfaceView;
  }
}
