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
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The alarm module's endpoints (alarm/data/remote/ApiService): the logged-in user's project's alarm
 * messages searched by cameras, time range and read state one page at a time, marked read, and
 * deleted. The data is stubs/backend/alarm.json; reads and deletes stay in memory.
 */
final class AlarmApi {

    static final String STATE_FILE = "stubs/backend/alarm.json";
    static final String NO_SUCH_ALARM = "1201";

    /**
     * What alarm.json holds: {id, deviceSerial, deviceName, monitorCode, day, time, status,
     * projectId}; load() adds alarmTime and drops day and time.
     */
    static final class Data {
        JsonArray alarms;
    }

    private AlarmApi() {
    }

    static void register(Map<String, Handler> routes, State state) {
        Data data = load(new File(STATE_FILE));
        routes.put("/api/eits/v1/alarm/msg/page", call -> page(state, data, call));
        routes.put("/api/eits/v1/alarm/msg/read", call -> read(state, data, call));
        routes.put("/api/eits/v1/alarm/msg/delete", call -> delete(state, data, call));
    }

    /**
     * {deviceSerials ("a,b"; empty: every camera), startTime, endTime ("yyyy-MM-dd'T'HH:mm:ss",
     * either may be absent), msgStatus ("0" unread, "1" read, empty: both), pageNo (from 0),
     * pageSize} -> {pageNo, totalPage, rows}: that page of the matching alarms, newest first.
     */
    private static JsonObject page(State state, Data data, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        List<JsonObject> found = matching(data, session, call);
        found.sort(Comparator.comparing((JsonObject alarm) -> alarm.get("alarmTime").getAsString()).reversed());
        int pageNo = call.body.has("pageNo") ? call.body.get("pageNo").getAsInt() : 0;
        int pageSize = call.body.get("pageSize").getAsInt();
        int from = Math.min(found.size(), pageNo * pageSize);
        int to = Math.min(found.size(), from + pageSize);
        JsonArray rows = new JsonArray();
        for (JsonObject alarm : found.subList(from, to)) {
            JsonObject row = alarm.deepCopy();
            row.remove("projectId");
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNo", pageNo);
        answer.addProperty("totalPage", (found.size() + pageSize - 1) / pageSize);
        answer.add("rows", rows);
        return ok(answer);
    }

    /**
     * {ids} marks those alarms read; without ids, every alarm the search filter of the body
     * matches (all read). An id that is not one of the project's alarms fails the whole call.
     */
    private static JsonObject read(State state, Data data, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        List<JsonObject> alarms = call.body.has("ids") ? byIds(data, session, call) : matching(data, session, call);
        if (alarms == null) {
            return error(NO_SUCH_ALARM, "告警不存在");
        }
        for (JsonObject alarm : alarms) {
            alarm.addProperty("status", 1);
        }
        return ok(null);
    }

    /**
     * {ids} deletes those alarms; an id that is not one of the project's alarms fails the whole
     * call.
     */
    private static JsonObject delete(State state, Data data, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        List<JsonObject> alarms = byIds(data, session, call);
        if (alarms == null || alarms.isEmpty()) {
            return error(NO_SUCH_ALARM, "告警不存在");
        }
        for (JsonObject alarm : alarms) {
            data.alarms.remove(alarm);
        }
        return ok(null);
    }

    /**
     * The project's alarms the body's deviceSerials, startTime, endTime and msgStatus let through.
     */
    private static List<JsonObject> matching(Data data, Session session, Call call) {
        List<String> serials = call.string("deviceSerials").isEmpty() ? List.of()
                : Arrays.asList(call.string("deviceSerials").split(","));
        String start = call.string("startTime");
        String end = call.string("endTime");
        String status = call.string("msgStatus");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject alarm : ofProject(data, session)) {
            String time = alarm.get("alarmTime").getAsString();
            if ((serials.isEmpty() || serials.contains(alarm.get("deviceSerial").getAsString()))
                    && (start.isEmpty() || time.compareTo(start) >= 0)
                    && (end.isEmpty() || time.compareTo(end) <= 0)
                    && (status.isEmpty() || status.equals(alarm.get("status").getAsString()))) {
                found.add(alarm);
            }
        }
        return found;
    }

    /**
     * The project's alarms named by the body's ids, or null when one of them is not among them.
     */
    private static List<JsonObject> byIds(Data data, Session session, Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (String id : CoreApi.strings(call.body.getAsJsonArray("ids"))) {
            JsonObject alarm = ofProject(data, session).stream()
                    .filter(a -> a.get("id").getAsString().equals(id)).findFirst().orElse(null);
            if (alarm == null) {
                return null;
            }
            found.add(alarm);
        }
        return found;
    }

    private static List<JsonObject> ofProject(Data data, Session session) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement alarm : data.alarms) {
            if (session.user.projectId.equals(alarm.getAsJsonObject().get("projectId").getAsString())) {
                found.add(alarm.getAsJsonObject());
            }
        }
        return found;
    }

    /**
     * Reads the file and dates each alarm: "day" days before today at "time".
     */
    static Data load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Data data = BackendServer.GSON.fromJson(reader, Data.class);
            for (JsonElement element : data.alarms) {
                JsonObject alarm = element.getAsJsonObject();
                LocalDate day = LocalDate.now().minusDays(alarm.remove("day").getAsInt());
                alarm.addProperty("alarmTime", day + "T" + alarm.remove("time").getAsString());
            }
            return data;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }
}
