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
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The endpoints of the portal's home and mine pages that core does not answer, all for the
 * logged-in user: the latest to-do per model in a community (portal/data/remote/ApiService), the
 * mine page's house count and real-name state (core user ApiService infoShow) and the
 * organization tree (core organization ApiService). The data comes from stubs/backend/home.json.
 */
final class HomeApi {

    static final String UNKNOWN_MODEL = "1201";
    static final String FILE = "stubs/backend/home.json";

    /**
     * The to-do times' format, the one the app's DateUtil.getTimeLong reads.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * todos: {userId, rqId, modelId, happenTime}; houses: {userId, rqId, room}; realNames: the ids
     * of the users whose real name is verified; organizations: the tree {id, label, children}.
     */
    JsonArray todos;
    JsonArray houses;
    List<String> realNames;
    JsonArray organizations;

    private HomeApi() {
    }

    static void register(Map<String, Handler> routes, State state) {
        HomeApi api = load(new File(FILE));
        routes.put("/rqm/api/message/modelTodo", call -> api.modelTodo(state, call));
        routes.put("/rqm/api/mine/infoShow", call -> api.infoShow(state, call));
        routes.put("/api/eits/v1/org/tree", call -> UserApi.session(state, call) == null ? UserApi.unauthorized() : ok(api.organizations));
    }

    private static HomeApi load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, HomeApi.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }

    /**
     * {rqId} -> [{modelId, happenTime}]: per model, the latest of the user's to-dos in the
     * community.
     */
    private JsonObject modelTodo(State state, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject todo : ofUser(todos, session, call.string("rqId"))) {
            String modelId = todo.get("modelId").getAsString();
            JsonObject held = latest.get(modelId);
            if (held == null || time(todo).isAfter(time(held))) {
                latest.put(modelId, todo);
            }
        }
        JsonArray answer = new JsonArray();
        for (JsonObject todo : latest.values()) {
            JsonObject item = new JsonObject();
            item.add("modelId", todo.get("modelId"));
            item.add("happenTime", todo.get("happenTime"));
            answer.add(item);
        }
        return ok(answer);
    }

    /**
     * {modelId, rqId} -> {result}: model "03" the number of the user's houses in the community,
     * "05" 1 when the user's real name is verified, else 0.
     */
    private JsonObject infoShow(State state, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        JsonObject answer = new JsonObject();
        switch (call.string("modelId")) {
            case "03":
                answer.addProperty("result", ofUser(houses, session, call.string("rqId")).size());
                break;
            case "05":
                answer.addProperty("result", realNames.contains(session.user.userId) ? 1 : 0);
                break;
            default:
                return error(UNKNOWN_MODEL, "不支持的模块");
        }
        return ok(answer);
    }

    /**
     * The entries of the session's user in the community rqId.
     */
    private static List<JsonObject> ofUser(JsonArray entries, Session session, String rqId) {
        return CoreApi.where(CoreApi.where(entries, "userId", session.user.userId), "rqId", rqId)
                .asList().stream().map(JsonElement::getAsJsonObject).toList();
    }

    private static OffsetDateTime time(JsonObject todo) {
        return OffsetDateTime.parse(todo.get("happenTime").getAsString(), TIME);
    }
}
