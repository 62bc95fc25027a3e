package com.obdelia.server;

import com.google.gson.JsonElement;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Reader themes of the data file: theme/download?f_id= sends the theme as a zip holding theme.json. */
class Themes {
    static void register(StubServer server) {
        server.route("theme/download", request -> {
            for (JsonElement theme : server.data.getAsJsonArray("themes")) {
                if (theme.getAsJsonObject().get("id").getAsString().equals(request.get("f_id"))) {
                    return zip(theme.toString());
                }
            }
            throw new StubServer.Failure(404, "主题不存在", 404);
        });
    }

    private static byte[] zip(String json) throws StubServer.Failure {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("theme.json"));
            zip.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new StubServer.Failure(500, e.getMessage());
        }
        return bytes.toByteArray();
    }
}
