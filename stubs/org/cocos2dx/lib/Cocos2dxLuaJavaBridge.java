// Stand-in for the cocos2d-x engine's Lua bridge: no Lua runs here. It keeps and prints each call
// that Lua would get, as "call <function> <value>" or "release <function>".
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge
{
  public static final List<String> calls = new ArrayList<String>();

  private static void record(String call)
  {
    calls.add(call);
    System.out.println("Lua bridge: " + call);
  }

  public static int callLuaFunctionWithString(int luaFunctionId, String value)
  {
    record("call " + luaFunctionId + " " + value);
    // Always 0 here; the engine returns what the Lua function returned.
    return 0;
  }

  public static int releaseLuaFunction(int luaFunctionId)
  {
    record("release " + luaFunctionId);
    return 0;
  }
}
