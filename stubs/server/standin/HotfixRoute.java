/*
 * Part of the stand-in server (see StandInServer): the native module's hot-fix zip. The zip is made
 * on each request from stubs/server/data/hotfix.json, one android_patch/NAME.jar for each patch
 * listed there (a jar whose manifest names the patch's PatchesInfo class), so the same data gives
 * the same bytes and the same md5. nativeModule() is the entry for module 28 in the package
 * query's answer (RnPackages).
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class HotfixRoute {

    private HotfixRoute() {
    }

    static void install(StandInServer server) {
        server.route(path(server), (exchange, body) ->
                StandInServer.respond(exchange, 200, "application/zip", zip(server)));
    }

    /**
     * The module entry of the package query's answer for a client at version {@code current}:
     * {moduleId, canUpdate, all: {url, md5}}, canUpdate while the client is behind the data's version.
     */
    public static JsonObject nativeModule(StandInServer server, String current) {
        int version = data(server).get("version").getAsInt();
        JsonObject module = new JsonObject();
        module.addProperty("moduleId", data(server).get("moduleId").getAsInt());
        boolean behind;
        try {
            behind = Integer.parseInt(current.trim()) < version;
        } catch (NumberFormatException e) {
            behind = true;
        }
        module.addProperty("canUpdate", behind);
        if (behind) {
            JsonObject all = new JsonObject();
            all.addProperty("url", "http://" + StandInServer.API_HOST + path(server));
            all.addProperty("md5", md5(zip(server)));
            module.add("all", all);
        }
        return module;
    }

    static boolean isNativeModule(StandInServer server, int moduleId) {
        return data(server).get("moduleId").getAsInt() == moduleId;
    }

    private static JsonObject data(StandInServer server) {
        return server.data("hotfix").getAsJsonObject();
    }

    private static String path(StandInServer server) {
        return "/hotfix/native_" + data(server).get("version").getAsString() + ".zip";
    }

    private static byte[] zip(StandInServer server) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            put(zip, "android_patch/", null);
            for (JsonElement element : data(server).getAsJsonArray("patches")) {
                JsonObject patch = element.getAsJsonObject();
                ByteArrayOutputStream jarBytes = new ByteArrayOutputStream();
                try (ZipOutputStream jar = new ZipOutputStream(jarBytes)) {
                    put(jar, "META-INF/MANIFEST.MF", ("Manifest-Version: 1.0\r\nPatches-Info-Impl: "
                            + patch.get("patchesInfoImpl").getAsString() + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                }
                put(zip, "android_patch/" + patch.get("name").getAsString() + ".jar", jarBytes.toByteArray());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    private static void put(ZipOutputStream zip, String name, byte[] content) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        entry.setTime(0);
        zip.putNextEntry(entry);
        if (content != null) {
            zip.write(content);
        }
        zip.closeEntry();
    }

    private static String md5(byte[] content) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(content)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
