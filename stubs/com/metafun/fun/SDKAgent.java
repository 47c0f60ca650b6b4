// Stand-in for the Metafun SDK's online parameters: its server is not to be had. Parameters come
// from a local file that the run names with -Dmetafun.params=<path>. Each line of the file is
// key=value, split at the first "=", so that keys such as "push_ctrl:1" and values such as
// "{exe=1}{silence=3}" stay whole; blank lines and lines starting with "#" are skipped.
package com.metafun.fun;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class SDKAgent
{
  // The value the parameters file holds for key; null when the key is absent or no file is named.
  public static String getOnlineParam(String key)
  {
    String file = System.getProperty("metafun.params");
    if (file == null) {
      return null;
    }
    try {
      for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
        int split = line.indexOf('=');
        if (!line.startsWith("#") && split > 0 && line.substring(0, split).trim().equals(key)) {
          return line.substring(split + 1).trim();
        }
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
    return null;
  }
}
