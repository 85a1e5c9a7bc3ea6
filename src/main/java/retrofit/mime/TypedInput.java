package retrofit.mime;

import java.io.IOException;
import java.io.InputStream;

/**
 * A stream of bytes together with its mime type and length.
 */
public interface TypedInput {
    /** Returns the mime type. */
    String mimeType();

    /** Length in bytes. */
    long length();

    /**
     * Read bytes from the stream.
     * <p>
     * Note: The returned {@link InputStream} should be closed once it has been
     * fully read from.
     */
    InputStream in() throws IOException;
}
