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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The endpoints of the message module (message/data/remote/ApiService), all for the logged-in
 * user: the user's history messages per community (paged, newest first) and their read marks, the
 * unread count, a community's operation messages and its to-dos. The data comes from
 * stubs/backend/message.json; the read marks the app sets are kept in memory.
 */
final class MessageApi {

    static final String NO_SUCH_MESSAGE = "1101";
    static final String FILE = "stubs/backend/message.json";

    /**
     * The times' format, the one the app's DateUtil.getTimeLong reads.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * messages: {id, userId, rqId, modelId, title, detail, happenTime, status (0 unread)};
     * operations: {rqId, operationId, modelId, model, updateTime, activeContent{...}};
     * pendings: {rqId, modelId, model, content, detailUrl{...}}.
     */
    JsonArray messages;
    JsonArray operations;
    JsonArray pendings;

    /**
     * Ids of the messages the app marked read.
     */
    transient Set<String> readIds = new HashSet<>();

    private MessageApi() {
    }

    static void register(Map<String, Handler> routes, State state) {
        MessageApi api = load(new File(FILE));
        routes.put("/rqm/api/message/history", call -> api.history(state, call));
        routes.put("/rqm/api/message/read", call -> api.read(state, call));
        routes.put("/rqm/api/message/unreadCount", call -> api.unreadCount(state, call));
        routes.put("/rqm/api/operation/list", call -> api.operations(state, call));
        routes.put("/rqm/api/surveyor/pendingMessages", call -> api.pendings(state, call));
    }

    private static MessageApi load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, MessageApi.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }

    /**
     * {rqId, pageNo (from 1), pageSize} -> that page of the user's messages in the community,
     * newest first, each with its status as read now (1 once marked read).
     */
    private JsonObject history(State state, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        List<JsonObject> mine = messagesOf(session, call.string("rqId"));
        mine.sort(Comparator.comparing((JsonObject message) -> time(message, "happenTime")).reversed());
        int pageSize = call.body.get("pageSize").getAsInt();
        int from = (call.body.get("pageNo").getAsInt() - 1) * pageSize;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < Math.min(from + pageSize, mine.size()); i++) {
            JsonObject message = mine.get(i).deepCopy();
            message.remove("userId");
            message.remove("rqId");
            message.addProperty("status", read(message) ? 1 : 0);
            page.add(message);
        }
        return ok(page);
    }

    /**
     * {id} of one of the user's messages -> null; it is read from now on.
     */
    private JsonObject read(State state, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        for (JsonElement message : messages) {
            JsonObject held = message.getAsJsonObject();
            if (held.get("id").getAsString().equals(call.string("id"))
                    && held.get("userId").getAsString().equals(session.user.userId)) {
                readIds.add(call.string("id"));
                return ok(null);
            }
        }
        return error(NO_SUCH_MESSAGE, "消息不存在");
    }

    /**
     * {rqId} -> how many of the user's messages in the community are unread.
     */
    private JsonObject unreadCount(State state, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        return ok(messagesOf(session, call.string("rqId")).stream().filter(message -> !read(message)).count());
    }

    /**
     * {rqId} -> the community's operation messages, latest update first.
     */
    private JsonObject operations(State state, Call call) {
        if (UserApi.session(state, call) == null) {
            return UserApi.unauthorized();
        }
        List<JsonObject> found = objects(CoreApi.where(operations, "rqId", call.string("rqId")));
        found.sort(Comparator.comparing((JsonObject operation) -> time(operation, "updateTime")).reversed());
        return ok(found);
    }

    /**
     * {modelId, rqId} -> the community's to-dos, of that module only when modelId is given.
     */
    private JsonObject pendings(State state, Call call) {
        if (UserApi.session(state, call) == null) {
            return UserApi.unauthorized();
        }
        JsonArray found = CoreApi.where(pendings, "rqId", call.string("rqId"));
        String modelId = call.string("modelId");
        return ok(modelId.isEmpty() ? found : CoreApi.where(found, "modelId", modelId));
    }

    private List<JsonObject> messagesOf(Session session, String rqId) {
        return objects(CoreApi.where(CoreApi.where(messages, "userId", session.user.userId), "rqId", rqId));
    }

    private boolean read(JsonObject message) {
        return message.get("status").getAsInt() != 0 || readIds.contains(message.get("id").getAsString());
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> objects = new ArrayList<>();
        array.forEach(element -> objects.add(element.getAsJsonObject()));
        return objects;
    }

    private static OffsetDateTime time(JsonObject entry, String key) {
        return OffsetDateTime.parse(entry.get(key).getAsString(), TIME);
    }
}
