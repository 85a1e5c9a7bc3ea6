/*
 * Collects named parts in add order and writes them as multipart/form-data framed by a random
 * boundary. names and parts are parallel lists, so index i of one belongs to index i of the other.
 * length() writes the whole body into memory to count it, so each call costs a full serialization.
 */
package retrofit.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A multipart/form-data body: named parts, each a TypedOutput (a file part when it has a file name). */
public final class MultipartTypedOutput implements TypedOutput {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private final List<String> names = new ArrayList<>();

    private final List<TypedOutput> parts = new ArrayList<>();

    /**
     * Fixed per instance, so mimeType and every delimiter written by writeTo agree.
     */
    private final String boundary = UUID.randomUUID().toString();

    public void addPart(String name, TypedOutput body) {
        // Refusing nulls keeps both lists the same size and spares writeTo a null part.
        if (name == null || body == null) {
            throw new NullPointerException("Part name and body must not be null.");
        }
        names.add(name);
        parts.add(body);
    }

    public int getPartCount() {
        return parts.size();
    }

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long length() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            writeTo(out);
            return out.size();
        } catch (IOException e) {
            // -1 reports an unknown length when any part fails to write.
            return -1;
        }
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (int i = 0; i < parts.size(); i++) {
            TypedOutput part = parts.get(i);
            StringBuilder head = new StringBuilder();
            head.append("--").append(boundary).append("\r\n");
            head.append("Content-Disposition: form-data; name=\"").append(names.get(i)).append('"');
            if (part.fileName() != null) {
                head.append("; filename=\"").append(part.fileName()).append('"');
            }
            head.append("\r\nContent-Type: ").append(part.mimeType());
            // For a part named photo of type image/jpeg holding 17 bytes, the head is the boundary
            // line, the form-data disposition, Content-Type: image/jpeg, Content-Length: 17 and a
            // blank line.
            head.append("\r\nContent-Length: ").append(part.length()).append("\r\n\r\n");
            out.write(head.toString().getBytes(UTF_8));
            part.writeTo(out);
            out.write("\r\n".getBytes(UTF_8));
        }
        // The closing delimiter ends with two dashes; with no parts the body is this line alone.
        out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
    }
}
