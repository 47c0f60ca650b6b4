/*
 * Parses text to an int and falls back to 0: "42" gives 42, while "4.2" or "3000000000" give 0.
 */
package org.cocos2dx.lua;

public class MathUtility
{
  /**
   * 0 for null, "" or text that is no number.
   */
  public static int parseInt(String text)
  {
    try {
      return Integer.parseInt(text);
    } catch (NumberFormatException e) {
      return 0;
    }
  }
}
