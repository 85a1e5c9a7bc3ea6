/*
 * Reads a body as UTF-8 text through the overridable readText, then parses it with Gson, so
 * subclasses change only how the raw text is recovered and the envelope handling applies to every
 * wire format. Read failures and JSON that does not fit both become ConversionException.
 */
package retrofit.converter;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;
import retrofit.tnobject.BaseServerResponse;

/**
 * JSON bodies through Gson. An answer read as a {@link BaseServerResponse} keeps its "data" node
 * as raw JSON text, for the caller to parse into its own type later.
 */
public class GsonConverter implements Converter {

    /**
     * Package-visible so GsonBase64Converter uses the same charset.
     */
    static final Charset UTF_8 = Charset.forName("UTF-8");

    protected final Gson gson;

    public GsonConverter(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        String json;
        try {
            json = readText(body);
        } catch (IOException | IllegalArgumentException e) {
            throw new ConversionException(e);
        }
        try {
            // Only a plain Class that is BaseServerResponse or a subclass takes this path; a
            // parameterized Type falls through to the plain Gson parse below.
            if (type instanceof Class && BaseServerResponse.class.isAssignableFrom((Class<?>) type)) {
                JsonObject object = new JsonParser().parse(json).getAsJsonObject();
                // Removing data before Gson binds the rest keeps Gson from mapping an object or
                // array onto the String field; for example {"msg":"ok","data":{"a":1}} gives msg
                // "ok" and data "{"a":1}".
                JsonElement data = object.remove("data");
                BaseServerResponse response = gson.fromJson(object, type);
                // A missing data node and a JSON null both leave data null.
                response.data = data == null || data.isJsonNull() ? null : data.toString();
                return response;
            }
            return gson.fromJson(json, type);
        } catch (JsonParseException | IllegalStateException e) {
            throw new ConversionException(e);
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        return new TypedByteArray("application/json; charset=UTF-8", gson.toJson(object).getBytes(UTF_8));
    }

    /** The body as text; subclasses that receive the text in another form turn it back here. */
    protected String readText(TypedInput body) throws IOException {
        InputStream in = body.in();
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        } finally {
            in.close();
        }
    }
}
