package com.brivorio.backend;

import com.brivorio.backend.BackendServer.Call;
import com.brivorio.backend.BackendServer.Handler;
import com.brivorio.backend.State.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static com.brivorio.backend.BackendServer.ok;

/**
 * The search endpoints (core/{source,alarm}/data/remote/ApiService): devices, cameras and alarm
 * messages of the logged-in user's project whose name contains the request's name, one page of
 * pageSize at a time. The data is stubs/backend/search.json.
 */
final class SearchApi {

    static final String STATE_FILE = "stubs/backend/search.json";

    /**
     * What search.json holds: per project, its cameras, devices ({deviceinfo}) and alarm messages.
     */
    static final class Data {
        JsonArray monitors;
        JsonArray devices;
        JsonArray alarms;
    }

    private SearchApi() {
    }

    static void register(Map<String, Handler> routes, State state) {
        Data data = load(new File(STATE_FILE));
        routes.put("/api/eits/v1/device/search", call -> devices(state, data, call));
        routes.put("/api/eits/v1/monitor/search", call -> monitors(state, data, call));
        routes.put("/api/eits/v1/alarm/msg/search", call -> alarms(state, data, call));
    }

    /**
     * {name, pageNo, pageSize} -> that page of the project's devices whose deviceinfo.deviceName
     * contains name, as a plain list of {deviceinfo}; an empty list past the last page.
     */
    private static JsonObject devices(State state, Data data, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        List<JsonObject> found = find(data.devices, session,
                device -> device.getAsJsonObject("deviceinfo"), "deviceName", call.string("name"));
        return ok(page(found, call));
    }

    /**
     * {name, pageNo, pageSize} -> {pageNo, totalPage, list}: that page of the project's cameras
     * whose monitorName contains name.
     */
    private static JsonObject monitors(State state, Data data, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        List<JsonObject> found = find(data.monitors, session, monitor -> monitor, "monitorName", call.string("name"));
        return ok(paged(found, call, "list"));
    }

    /**
     * {name, pageNo, pageSize} -> {pageNo, totalPage, rows}: that page of the project's alarm
     * messages whose deviceName contains name, newest first.
     */
    private static JsonObject alarms(State state, Data data, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        List<JsonObject> found = find(data.alarms, session, alarm -> alarm, "deviceName", call.string("name"));
        found.sort(Comparator.comparing((JsonObject alarm) -> alarm.get("alarmTime").getAsString()).reversed());
        return ok(paged(found, call, "rows"));
    }

    /**
     * The entries of the session user's project whose field (in the object that of picks from the
     * entry) contains name, in file order.
     */
    private static List<JsonObject> find(JsonArray entries, Session session, Function<JsonObject, JsonObject> of,
                                         String field, String name) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement entry : entries) {
            JsonObject object = of.apply(entry.getAsJsonObject());
            if (session.user.projectId.equals(object.get("projectId").getAsString())
                    && object.get(field).getAsString().contains(name)) {
                found.add(entry.getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * {pageNo, totalPage, <key>: the page}.
     */
    private static JsonObject paged(List<JsonObject> found, Call call, String key) {
        int pageSize = pageSize(call);
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNo", pageNo(call));
        answer.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
        answer.add(key, page(found, call));
        return answer;
    }

    /**
     * Entries (pageNo - 1) * pageSize up to pageNo * pageSize; pageNo starts at 1.
     */
    private static JsonArray page(List<JsonObject> found, Call call) {
        int pageSize = pageSize(call);
        int from = Math.min(found.size(), (pageNo(call) - 1) * pageSize);
        int to = Math.min(found.size(), from + pageSize);
        JsonArray page = new JsonArray();
        found.subList(from, to).forEach(page::add);
        return page;
    }

    private static int pageNo(Call call) {
        return Math.max(1, call.body.has("pageNo") ? call.body.get("pageNo").getAsInt() : 1);
    }

    private static int pageSize(Call call) {
        return Math.max(1, call.body.has("pageSize") ? call.body.get("pageSize").getAsInt() : 20);
    }

    private static Data load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }
}
