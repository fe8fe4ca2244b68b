package com.brivorio.backend;

import com.brivorio.backend.BackendServer.Call;
import com.brivorio.backend.BackendServer.Handler;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The cloud talk service the door-station call screens talk to (videointercom/repo/ApiService), at
 * the address its call pushes name: this server's own. A door station calling a house (ring) rings
 * its call and gives the push the service sends a resident, with a token good for that door
 * station's calls. The call's status ("idle", "ring", "onCall") moves with the app's signals:
 * answer and reject while it rings, hangUp while it rings or is on. The door stations, houses, the
 * EZ app key and the service's id come from stubs/backend/intercom.json. Errors: 401 (no token of
 * the door station), 1301 (no such door station), 1302 (a signal the call's status does not take).
 */
public final class IntercomApi {

    static final String STATE_FILE = "stubs/backend/intercom.json";
    static final String NO_DOOR = "1301";
    static final String WRONG_STATUS = "1302";
    static final String IDLE = "idle";
    static final String RING = "ring";
    static final String ON_CALL = "onCall";

    private static Data data;
    /**
     * Per door station: its call's status, the signals the app sent it, how often its door opened.
     * The tokens handed out with the pushes, each for its door station. Made again at each start.
     */
    private static final Map<String, String> statuses = new HashMap<>();
    private static final Map<String, List<String>> signals = new HashMap<>();
    private static final Map<String, Integer> doorOpens = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();

    private IntercomApi() {
    }

    static final class Data {
        String serviceId;
        String serviceType;
        String ezvizAppKey;
        JsonArray doors;
        JsonArray houses;
    }

    static void register(Map<String, Handler> routes, State state) {
        synchronized (IntercomApi.class) {
            data = load(new File(STATE_FILE));
            statuses.clear();
            signals.clear();
            doorOpens.clear();
            tokens.clear();
        }
        routes.put("/api/device/getCallStatus", call -> withDoor(call, door -> ok(status(door))));
        routes.put("/api/device/synCallSignal", call -> withDoor(call, door -> signal(door, call)));
        routes.put("/api/device/ezvizConfigs", call -> withDoor(call, door -> ezvizConfigs()));
        routes.put("/api/device/appRemoteControl", call -> withDoor(call, door -> openDoor(door)));
    }

    /**
     * The door station calls the house: its call rings, and the push the service sends the
     * resident userId is returned (JSON): the door station, the house, the service's address and a
     * new token, and the house's residents' person types by userId.
     */
    public static synchronized String ring(String deviceSerial, String houseId, String userId) {
        JsonObject door = find(data.doors, "serialNumber", deviceSerial);
        JsonObject house = find(data.houses, "houseId", houseId);
        if (door == null || house == null || !door.get("rqId").equals(house.get("rqId"))
                || !house.getAsJsonObject("residents").has(userId)) {
            throw new IllegalArgumentException(deviceSerial + " cannot call " + userId + " of " + houseId);
        }
        String token = "ct." + UUID.randomUUID();
        tokens.put(token, deviceSerial);
        statuses.put(deviceSerial, RING);

        JsonObject push = new JsonObject();
        for (String key : new String[]{"communityName", "regionCode", "houseName", "rqName", "rqId", "houseId", "alias",
                "periodNumber", "buildingNumber", "unitNumber", "floorNumber", "roomNumber"}) {
            push.add(key, house.get(key));
        }
        for (String key : new String[]{"name", "deviceRegion", "verificationCode", "serialNumber"}) {
            push.add(key, door.get(key));
        }
        push.addProperty("userId", userId);
        push.addProperty("serviceId", data.serviceId);
        push.addProperty("serviceType", data.serviceType);
        push.addProperty("serviceAddress", BackendServer.url() + "/");
        push.addProperty("token", token);
        push.add("personType", house.getAsJsonObject("residents").deepCopy());
        return BackendServer.GSON.toJson(push);
    }

    /**
     * The signals (cmdType) the app sent the door station, in order.
     */
    public static synchronized List<String> signals(String deviceSerial) {
        return new ArrayList<>(signals.getOrDefault(deviceSerial, new ArrayList<>()));
    }

    /**
     * How often the app opened the door station's door.
     */
    public static synchronized int doorOpens(String deviceSerial) {
        return doorOpens.getOrDefault(deviceSerial, 0);
    }

    interface DoorHandler {
        JsonObject handle(String deviceSerial);
    }

    /**
     * Runs handler for the call's door station (deviceSerial), once the Authorization token is one
     * handed out for it.
     */
    private static synchronized JsonObject withDoor(Call call, DoorHandler handler) {
        String deviceSerial = call.string("deviceSerial");
        if (find(data.doors, "serialNumber", deviceSerial) == null) {
            return error(NO_DOOR, "设备不存在");
        }
        if (!deviceSerial.equals(tokens.get(call.header("Authorization")))) {
            return UserApi.unauthorized();
        }
        return handler.handle(deviceSerial);
    }

    private static String status(String deviceSerial) {
        return statuses.getOrDefault(deviceSerial, IDLE);
    }

    /**
     * {cmdType, deviceSerial, alias, periodNumber, buildingNumber, unitNumber, floorNumber,
     * roomNumber} -> {callStatus} after the signal.
     */
    private static JsonObject signal(String deviceSerial, Call call) {
        String command = call.string("cmdType");
        signals.computeIfAbsent(deviceSerial, key -> new ArrayList<>()).add(command);
        String status = status(deviceSerial);
        String next;
        if (("answer".equals(command) || "reject".equals(command)) && RING.equals(status)) {
            next = "answer".equals(command) ? ON_CALL : IDLE;
        } else if ("hangUp".equals(command) && !IDLE.equals(status)) {
            next = IDLE;
        } else {
            return error(WRONG_STATUS, "呼叫状态为" + status + "，不能" + command);
        }
        statuses.put(deviceSerial, next);
        JsonObject response = new JsonObject();
        response.addProperty("callStatus", next);
        return ok(response);
    }

    /**
     * -> {appKey, accessToken}: the EZ app key and a new token for the door station's video.
     */
    private static JsonObject ezvizConfigs() {
        JsonObject configs = new JsonObject();
        configs.addProperty("appKey", data.ezvizAppKey);
        configs.addProperty("accessToken", "ez." + UUID.randomUUID());
        return ok(configs);
    }

    private static JsonObject openDoor(String deviceSerial) {
        doorOpens.merge(deviceSerial, 1, Integer::sum);
        return ok(null);
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (item.get(key).getAsString().equals(value)) {
                return item;
            }
        }
        return null;
    }

    static Data load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }
}
