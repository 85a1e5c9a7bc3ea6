/*
 * Wraps a byte array held by reference: getBytes and writeTo use that same array, and each in()
 * opens a fresh stream over it, so the body can be read any number of times.
 */
package retrofit.mime;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Bytes held in memory, usable as a request body and as an answer's body. */
public class TypedByteArray implements TypedInput, TypedOutput {

    private final String mimeType;

    private final byte[] bytes;

    public TypedByteArray(String mimeType, byte[] bytes) {
        // Null bytes are refused at once, so length and writeTo never meet a null array; a null
        // type is replaced rather than refused.
        if (bytes == null) {
            throw new NullPointerException("bytes");
        }
        this.mimeType = mimeType == null ? "application/unknown" : mimeType;
        this.bytes = bytes;
    }

    public byte[] getBytes() {
        return bytes;
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return mimeType;
    }

    @Override
    public long length() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }

    @Override
    public InputStream in() throws IOException {
        return new ByteArrayInputStream(bytes);
    }
}
