/*
 * Parses the brace-delimited text that ServerParams gets from the online parameter service into a
 * map. Null or blank input gives an empty map.
 */
package org.cocos2dx.lua;

import java.util.HashMap;
import java.util.Map;

public class ResolveQXText
{
  // Parses text of the form "{key=value}{key2=value2}" into a map
  public static Map<String, String> parseParams(String source)
  {
    Map<String, String> res = new HashMap<>();
    if ((source == null) || ("".equals(source.trim()))) {
      return res;
    }

    source = source.trim();
    while (true) {
      // Each pass takes the text between the first '{' and the first '}', then drops everything up
      // to that '}'. Example: "{a=1}{b = 2}" gives a=1 and b=2.
      int start = source.indexOf('{');
      if (start < 0) {
        return res;
      }
      int end = source.indexOf('}');
      // A missing '}', or one at position 0, ends parsing.
      if (end <= 0) {
        return res;
      }
      String oneParam = source.substring(start + 1, end);
      // Entries with no '=', or starting with '=', are skipped. The split is at the first '=', so
      // "x=a=b" gives key x and value "a=b". A later duplicate key overwrites an earlier one.
      if (oneParam.indexOf("=") > 0) {
        int splitPos = oneParam.indexOf("=");
        String key = oneParam.substring(0, splitPos);
        String value = oneParam.substring(splitPos + 1);
        res.put(key.trim(), value.trim());
      }
      source = source.substring(end + 1);
    }
  }
}
