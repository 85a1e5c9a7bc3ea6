package retrofit.tnobject;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

public class TnNetUtils {
    private static final Gson GSON = new Gson();

    /**
     * 将对象序列化为 json，失败时返回 null
     *
     * @param aObject (java object)
     * @return json string
     */
    public static String encode(Object aObject) {
        String jsonString = null;
        try {
            // Any serialization error is swallowed and null comes back, so callers cannot tell a
            // failure from a null input.
            jsonString = GSON.toJson(aObject);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * 将对象先序列化为 json，再反序列化为指定类型
     *
     * @param obj    (json object)
     * @param aClass 目标类型
     */
    public static <T> T decode(Object obj, Type aClass) throws JsonSyntaxException {
        // The round trip through JSON converts maps or foreign types into aClass; failures other
        // than syntax errors also propagate.
        String jsonString = GSON.toJson(obj);
        return GSON.fromJson(jsonString, aClass);
    }
}
