/*
 * Formats HTTP request lines, status lines and headers as text in CharArrayBuffer objects. Each
 * public format method calls prepareBuffer, which clears a supplied buffer or makes a new 64-char
 * one. It then hands that buffer to a protected write method, which reserves an estimated capacity
 * before appending. The request and status writers both call appendProtocolVersion to emit the
 * "NAME/major.minor" part. A header that is already a BufferedHeader is not formatted again, and
 * its own buffer is returned. Subclasses can override the prepare, estimate and write steps.
 */
package http.format;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.StatusLine;
import org.apache.http.message.BufferedHeader;
import org.apache.http.message.LineFormatter;
import org.apache.http.util.Args;
import org.apache.http.util.CharArrayBuffer;

public class BasicLineFormatter
  implements LineFormatter
{
  @Deprecated public static final BasicLineFormatter DEPRECATED_INSTANCE = new BasicLineFormatter();

  /**
   * The formatter has no instance fields, so this one shared object can serve every call.
   */
  public static final BasicLineFormatter INSTANCE = new BasicLineFormatter();

  /**
   * Because of this clearing, the format methods replace a reused buffer's content instead of
   * adding to it.
   */
  protected CharArrayBuffer prepareBuffer(CharArrayBuffer buffer)
  {
    if (buffer != null) {
      buffer.clear();
    } else {
      buffer = new CharArrayBuffer(64);
    }
    return buffer;
  }

  /**
   * Unlike the format methods, this appends after whatever the buffer already holds, and only a
   * null buffer gets a new one. Example: HTTP 1.1 gives "HTTP/1.1", whose 8 chars match the
   * estimate of 4 + 4.
   */
  public CharArrayBuffer appendProtocolVersion(CharArrayBuffer buffer, ProtocolVersion version)
  {
    Args.notNull(version, "Protocol version");

    // The estimate is only a capacity hint, so a two-digit version such as 1.10 just makes the
    // buffer grow.
    int len = estimateProtocolVersionLength(version);
    if (buffer == null) {
      buffer = new CharArrayBuffer(len);
    } else {
      buffer.ensureCapacity(len);
    }

    buffer.append(version.getProtocol());
    buffer.append('/');
    buffer.append(Integer.toString(version.getMajor()));
    buffer.append('.');
    buffer.append(Integer.toString(version.getMinor()));
    return buffer;
  }

  // Protocol name plus "/", ".", and one digit each for major and minor.
  protected int estimateProtocolVersionLength(ProtocolVersion version)
  {
    return version.getProtocol().length() + 4;
  }

  @Override
  public CharArrayBuffer formatRequestLine(CharArrayBuffer buffer, RequestLine reqline)
  {
    Args.notNull(reqline, "Request line");
    CharArrayBuffer result = prepareBuffer(buffer);
    writeRequestLine(result, reqline);

    return result;
  }

  protected void writeRequestLine(CharArrayBuffer buffer, RequestLine reqline)
  {
    String method = reqline.getMethod();
    String uri = reqline.getUri();

    // Example: method GET, uri "/index" and HTTP/1.1 give 3 + 1 + 6 + 1 + 8 = 19 chars, the length
    // of "GET /index HTTP/1.1".
    int len = method.length() + 1 + uri.length() + 1 + estimateProtocolVersionLength(reqline.getProtocolVersion());

    buffer.ensureCapacity(len);
    buffer.append(method);
    buffer.append(' ');
    buffer.append(uri);
    buffer.append(' ');
    appendProtocolVersion(buffer, reqline.getProtocolVersion());
  }

  public CharArrayBuffer formatStatusLine(CharArrayBuffer buffer, StatusLine statline)
  {
    Args.notNull(statline, "Status line");
    CharArrayBuffer result = prepareBuffer(buffer);
    writeStatusLine(result, statline);

    return result;
  }

  protected void writeStatusLine(CharArrayBuffer buffer, StatusLine statline)
  {
    // Version, space, three-digit status code, space.
    int len = estimateProtocolVersionLength(statline.getProtocolVersion()) + 1 + 3 + 1;

    // A null reason phrase still leaves the space after the code, e.g. "HTTP/1.1 200 ".
    String reason = statline.getReasonPhrase();
    if (reason != null) {
      len += reason.length();
    }
    buffer.ensureCapacity(len);
    appendProtocolVersion(buffer, statline.getProtocolVersion());
    buffer.append(' ');
    buffer.append(Integer.toString(statline.getStatusCode()));
    buffer.append(' ');
    if (reason != null) {
      buffer.append(reason);
    }
  }

  @Override
  public CharArrayBuffer formatHeader(CharArrayBuffer buffer, Header header)
  {
    Args.notNull(header, "Header");
    CharArrayBuffer result;
    // A BufferedHeader already holds its raw line, so its own buffer is returned and the caller's
    // buffer is neither cleared nor used.
    if ((header instanceof BufferedHeader)) {
      result = ((BufferedHeader)header).getBuffer();
    } else {
      result = prepareBuffer(buffer);
      writeHeader(result, header);
    }
    return result;
  }

  protected void writeHeader(CharArrayBuffer buffer, Header header)
  {
    String name = header.getName();
    String value = header.getValue();

    // The 2 is for ": ". A null value gives just "Name: ".
    int len = name.length() + 2;
    if (value != null) {
      len += value.length();
    }
    buffer.ensureCapacity(len);
    buffer.append(name);
    buffer.append(": ");
    if (value != null) {
      buffer.append(value);
    }
  }
}
