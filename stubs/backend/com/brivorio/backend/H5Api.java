package com.brivorio.backend;

import com.brivorio.backend.BackendServer.Handler;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import static com.brivorio.backend.BackendServer.ok;

/**
 * The endpoints the bundled H5 pages call (src/main/h5; the native code calls none of them), for
 * a logged-in user: the organizations device.html offers when a device is added by hand (the orgs
 * of stubs/backend/device.json) and the communities the switch-community page offers (the
 * state's communities).
 */
final class H5Api {

    private H5Api() {
    }

    static void register(Map<String, Handler> routes, State state) {
        JsonArray orgs = load(new File(DeviceApi.STATE_FILE)).getAsJsonArray("orgs");
        routes.put("/api/eits/v1/device/org/list", call -> UserApi.session(state, call) == null ? UserApi.unauthorized() : ok(orgs));
        routes.put("/webapi/ybase/web/app/project/list", call -> UserApi.session(state, call) == null ? UserApi.unauthorized() : ok(state.communities));
    }

    private static JsonObject load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, JsonObject.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }
}
