/*
 * Writes the given lines to a temporary file, one per line, and points the system property
 * metafun.params at that file.
 */
package org.cocos2dx.lua;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

// Names a parameters file for the SDKAgent stand-in, as a run does with -Dmetafun.params.
public class OnlineParams {
  public static void use(String... lines) throws IOException {
    File file = File.createTempFile("online-params", ".txt");
    // The file is deleted when the JVM exits.
    file.deleteOnExit();
    Files.write(file.toPath(), Arrays.asList(lines), StandardCharsets.UTF_8);
    System.setProperty("metafun.params", file.getPath());
  }
}
