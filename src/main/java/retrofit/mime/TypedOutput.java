/*
 * length() should match what writeTo writes, since MultipartTypedOutput puts it in each part's
 * header.
 */
package retrofit.mime;

import java.io.IOException;
import java.io.OutputStream;

/** Bytes to send, with their mime type and length; fileName() is null unless the bytes are a file. */
public interface TypedOutput {

    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
