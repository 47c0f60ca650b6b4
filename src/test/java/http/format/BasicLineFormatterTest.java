/*
 * Checks that BasicLineFormatter writes request, status and header lines into a reset buffer, or
 * into a new one when given null.
 */
package http.format;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicRequestLine;
import org.apache.http.message.BasicStatusLine;
import org.apache.http.message.BufferedHeader;
import org.apache.http.message.LineFormatter;
import org.apache.http.util.CharArrayBuffer;
import org.junit.Test;

public class BasicLineFormatterTest {
  private final LineFormatter formatter = BasicLineFormatter.INSTANCE;

  @Test
  public void linesAreFormattedIntoAClearedBuffer() {
    CharArrayBuffer used = new CharArrayBuffer(8);
    used.append("old text");
    // The buffer already holds "old text", so the result shows that it is cleared before the line
    // is written.
    assertEquals("GET /x HTTP/1.1", formatter.formatRequestLine(used, new BasicRequestLine("GET", "/x", HttpVersion.HTTP_1_1)).toString());
    assertEquals("HTTP/1.0 404 Not Found", formatter.formatStatusLine(null, new BasicStatusLine(HttpVersion.HTTP_1_0, 404, "Not Found")).toString());
    // A null reason phrase still leaves the space after the status code.
    assertEquals("HTTP/1.1 200 ", formatter.formatStatusLine(null, new BasicStatusLine(HttpVersion.HTTP_1_1, 200, null)).toString());
    CharArrayBuffer version = new CharArrayBuffer(4);
    version.append("v=");
    // Appending a protocol version keeps what the buffer already held.
    assertEquals("v=HTTP/1.1", formatter.appendProtocolVersion(version, HttpVersion.HTTP_1_1).toString());
  }

  @Test
  public void headersAreFormattedOrTheirOwnBufferIsGiven() {
    assertEquals("Host: example.com", formatter.formatHeader(null, new BasicHeader("Host", "example.com")).toString());
    assertEquals("Pragma: ", formatter.formatHeader(null, new BasicHeader("Pragma", null)).toString());
    CharArrayBuffer raw = new CharArrayBuffer(16);
    raw.append("Accept:  */*");
    // A BufferedHeader comes back as its own raw buffer, unchanged, instead of the buffer passed
    // in.
    assertSame(raw, formatter.formatHeader(new CharArrayBuffer(4), new BufferedHeader(raw)));
  }
}
