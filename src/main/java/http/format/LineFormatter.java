package http.format;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;
import org.apache.http.RequestLine;
import org.apache.http.StatusLine;
import org.apache.http.util.CharArrayBuffer;

/**
 * Formats the parts of an HTTP message head into a char buffer.
 */
public interface LineFormatter
{
  CharArrayBuffer formatProtocolVersion(CharArrayBuffer buffer, ProtocolVersion version);

  CharArrayBuffer formatRequestLine(CharArrayBuffer buffer, RequestLine reqline);

  CharArrayBuffer formatStatusLine(CharArrayBuffer buffer, StatusLine statline);

  CharArrayBuffer formatHeader(CharArrayBuffer buffer, Header header);
}
