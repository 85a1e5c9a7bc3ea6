/*
 * Part of the stand-in server (see StandInServer): the React Native package query and the module
 * downloads. Seed data: stubs/server/data/rn.json, every version of every module as its files.
 * A module's full zip is made from the files of one version; its patch is the bsdiff (jbsdiff) of
 * the zip of the version the client has against the latest one. Zips are stored (not deflated)
 * with fixed times, so the same version always gives the same bytes.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class RnPackages {
    static final String QUERY_PATH = "/monitor/package/p/query";
    static final String FILES_PATH = "/monitor/package/p/files/";
    private static final LocalDateTime ZIP_TIME = LocalDateTime.of(2000, 1, 1, 0, 0); // any time zone

    private final StandInServer server;

    private RnPackages(StandInServer server) {
        this.server = server;
    }

    static void install(StandInServer server) {
        RnPackages packages = new RnPackages(server);
        server.route(QUERY_PATH, packages::query);
        JsonObject modules = packages.modules();
        for (Map.Entry<String, JsonElement> module : modules.entrySet()) {
            final String name = module.getKey();
            TreeSet<Integer> versions = versionsOf(module.getValue().getAsJsonObject());
            for (final int version : versions) {
                server.route(fullPath(name, version), (exchange, body) ->
                        StandInServer.respond(exchange, 200, "application/zip", packages.fullZip(name, version)));
                for (final int from : versions.headSet(version)) {
                    server.route(patchPath(name, from, version), (exchange, body) ->
                            StandInServer.respond(exchange, 200, "application/octet-stream", packages.patch(name, from, version)));
                }
            }
        }
    }

    static String fullPath(String name, int version) {
        return FILES_PATH + name + "/" + version + "/" + name + ".zip";
    }

    static String patchPath(String name, int from, int to) {
        return FILES_PATH + name + "/" + from + "_" + to + "/" + name + ".patch";
    }

    private JsonObject data() {
        return server.data("rn").getAsJsonObject();
    }

    private JsonObject modules() {
        return data().getAsJsonObject("modules");
    }

    private static TreeSet<Integer> versionsOf(JsonObject module) {
        TreeSet<Integer> versions = new TreeSet<>();
        for (String version : module.getAsJsonObject("versions").keySet()) {
            versions.add(Integer.parseInt(version));
        }
        return versions;
    }

    /**
     * Answers, for every module the client names, whether a newer version exists and where its
     * full zip and (when the client's version is known) its patch are, each with its md5.
     */
    private void query(HttpExchange exchange, byte[] body) throws IOException {
        ApiExchange call = new ApiExchange(exchange, body);
        JsonObject request = call.dataObject();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        JsonArray answers = new JsonArray();
        JsonArray asked = request.has("modules") ? request.getAsJsonArray("modules") : new JsonArray();
        for (JsonElement element : asked) {
            JsonObject ask = element.getAsJsonObject();
            int moduleId = ask.get("moduleId").getAsInt();
            String current = ask.has("packageVersion") && !ask.get("packageVersion").isJsonNull()
                    ? ask.get("packageVersion").getAsString() : "";
            if (HotfixRoute.isNativeModule(server, moduleId)) {
                answers.add(HotfixRoute.nativeModule(server, current));
                continue;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("moduleId", moduleId);
            answer.addProperty("canUpdate", false);
            String name = nameOf(moduleId);
            if (name != null) {
                TreeSet<Integer> versions = versionsOf(modules().getAsJsonObject(name));
                int latest = versions.last();
                Integer have = parseVersion(current);
                if (have == null || have < latest) {
                    answer.addProperty("canUpdate", true);
                    answer.add("all", detail(base + fullPath(name, latest), fullZip(name, latest)));
                    if (have != null && versions.contains(have)) {
                        answer.add("patch", detail(base + patchPath(name, have, latest), patch(name, have, latest)));
                    }
                }
            }
            answers.add(answer);
        }
        JsonObject data = new JsonObject();
        data.add("modules", answers);
        call.ok(data);
    }

    private String nameOf(int moduleId) {
        for (Map.Entry<String, JsonElement> module : modules().entrySet()) {
            if (module.getValue().getAsJsonObject().get("moduleId").getAsInt() == moduleId) {
                return module.getKey();
            }
        }
        return null;
    }

    private static Integer parseVersion(String version) {
        try {
            return Integer.valueOf(version.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject detail(String url, byte[] bytes) {
        JsonObject detail = new JsonObject();
        detail.addProperty("url", url);
        detail.addProperty("md5", md5(bytes));
        return detail;
    }

    /** The zip of one version: NAME/rn.version ("appVersion#version#moduleId") and NAME/FILE for each file. */
    byte[] fullZip(String name, int version) throws IOException {
        JsonObject module = modules().getAsJsonObject(name);
        Map<String, String> files = new TreeMap<>();
        files.put(name + "/rn.version", data().get("appVersion").getAsString() + "#" + version + "#"
                + module.get("moduleId").getAsInt());
        for (Map.Entry<String, JsonElement> file : module.getAsJsonObject("versions")
                .getAsJsonObject(String.valueOf(version)).entrySet()) {
            files.put(name + "/" + file.getKey(), file.getValue().getAsString());
        }
        return storedZip(files);
    }

    byte[] patch(String name, int from, int to) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            Diff.diff(fullZip(name, from), fullZip(name, to), out);
        } catch (Exception e) {
            throw new IOException(e);
        }
        return out.toByteArray();
    }

    /** A zip of the given entries, stored and with fixed times, so equal input gives equal bytes. */
    public static byte[] storedZip(Map<String, String> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.setMethod(ZipOutputStream.STORED);
            for (Map.Entry<String, String> file : new TreeMap<>(files).entrySet()) {
                writeStored(zip, file.getKey(), file.getValue().getBytes(StandardCharsets.UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    static void writeStored(ZipOutputStream zip, String name, byte[] content) throws IOException {
        ZipEntry entry = new ZipEntry(name);
        CRC32 crc = new CRC32();
        crc.update(content);
        entry.setSize(content.length);
        entry.setCompressedSize(content.length);
        entry.setCrc(crc.getValue());
        entry.setTimeLocal(ZIP_TIME);
        zip.putNextEntry(entry);
        zip.write(content);
        zip.closeEntry();
    }

    static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
