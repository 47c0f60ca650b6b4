// Stand-in for the cocos2d-x engine's GL view: no renderer and no GL thread; queueEvent runs the
// event on the main thread in place of the GL thread.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxGLSurfaceView extends GLSurfaceView
{
  public Cocos2dxGLSurfaceView(Context context)
  {
    super(context);
  }

  @Override
  public void queueEvent(Runnable event)
  {
    new Handler(Looper.getMainLooper()).post(event);
  }
}
