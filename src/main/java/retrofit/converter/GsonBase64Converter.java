/*
 * Reuses all of GsonConverter's parsing, including the data-node handling, by decoding the Base64
 * text in readText before any JSON is parsed; requests go out as text/plain rather than JSON.
 */
package retrofit.converter;

import android.util.Base64;

import com.google.gson.Gson;

import java.io.IOException;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * The old schema: bodies travel as Base64 of their JSON. A request value that is already a string
 * was encoded by the caller and is sent as it is.
 */
public class GsonBase64Converter extends GsonConverter {

    public GsonBase64Converter(Gson gson) {
        super(gson);
    }

    @Override
    protected String readText(TypedInput body) throws IOException {
        // Malformed Base64 makes decode throw IllegalArgumentException, which fromBody turns into
        // a ConversionException.
        return new String(Base64.decode(super.readText(body), Base64.DEFAULT), UTF_8);
    }

    @Override
    public TypedOutput toBody(Object object) {
        String text = object instanceof String ? (String) object
                : Base64.encodeToString(gson.toJson(object).getBytes(UTF_8), Base64.NO_WRAP);
        return new TypedByteArray("text/plain; charset=UTF-8", text.getBytes(UTF_8));
    }
}
