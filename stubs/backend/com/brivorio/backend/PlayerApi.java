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
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The player endpoints of the video module (videologic/data/BrivoRioApiServices): the EZ open
 * platform token of a project, the platform's PTZ start/stop and mirror calls (form posts with that
 * token), and the project's PTZ presets. The app keys and stored presets come from
 * stubs/backend/player.json; the cameras are those of VideoApi's video.json (camera serials and
 * channels, and the edge gateways' channels). The EZ calls answer like the platform: code 200, or
 * 10001 (bad parameter), 10002 (token unknown or expired), 20002 (no such device).
 */
public final class PlayerApi {

    static final String STATE_FILE = "stubs/backend/player.json";
    static final String NO_EZVIZ_APP = "1201";
    static final String NO_PRESET = "1202";
    static final String EZ_PARAMETER = "10001";
    static final String EZ_TOKEN = "10002";
    static final String EZ_NO_DEVICE = "20002";
    static final long EZ_TOKEN_LIFE = 7L * 24 * 3600 * 1000;

    /**
     * The cameras' PTZ state by "serial:channel": {direction (-1 when still), speed, upDown,
     * leftRight (mirror flips)}. Made again at each start of the server.
     */
    private static Map<String, JsonObject> devices = new HashMap<>();

    private PlayerApi() {
    }

    static final class Data {
        JsonArray ezvizApps;
        JsonArray presets;
    }

    static void register(Map<String, Handler> routes, State state) {
        Data data = load(new File(STATE_FILE));
        VideoApi.Data video = VideoApi.load(new File(VideoApi.STATE_FILE));
        Map<String, Long> tokens = new HashMap<>();
        devices = cameras(video);
        routes.put("/api/eits/v1/getEzvizToken", call -> ezvizToken(state, data, tokens, call));
        routes.put("/api/lapp/device/ptz/start", call -> withDevice(tokens, call, device -> ptz(device, call, true)));
        routes.put("/api/lapp/device/ptz/stop", call -> withDevice(tokens, call, device -> ptz(device, call, false)));
        routes.put("/api/lapp/device/ptz/mirror", call -> withDevice(tokens, call, device -> mirror(device, call)));
        routes.put("/api/eits/v1/spse/device/preset/list", call -> withSession(state, call, () -> ok(presets(data, call))));
        routes.put("/api/eits/v1/spse/device/preset/add", call -> withSession(state, call, () -> addPreset(data, call)));
        routes.put("/api/eits/v1/spse/device/preset/update", call -> withSession(state, call, () -> changePreset(data, call, false)));
        routes.put("/api/eits/v1/spse/device/preset/clear", call -> withSession(state, call, () -> changePreset(data, call, true)));
        routes.put("/api/eits/v1/spse/device/preset/move", call -> withSession(state, call, () -> movePreset(data, call)));
    }

    /**
     * A camera's PTZ state as the EZ calls left it (a copy), null for a camera the server does not
     * know.
     */
    public static JsonObject ptzState(String deviceSerial, int channelNo) {
        JsonObject device = devices.get(deviceSerial + ":" + channelNo);
        return device == null ? null : device.deepCopy();
    }

    interface DeviceHandler {
        JsonObject handle(JsonObject device);
    }

    interface SessionHandler {
        JsonObject handle();
    }

    /**
     * {projectId} -> {ysKey, accessToken}: the project's app key and a new token, good for 7 days.
     */
    private static JsonObject ezvizToken(State state, Data data, Map<String, Long> tokens, Call call) {
        if (UserApi.session(state, call) == null) {
            return UserApi.unauthorized();
        }
        for (JsonElement element : data.ezvizApps) {
            JsonObject app = element.getAsJsonObject();
            if (app.get("projectId").getAsString().equals(call.string("projectId"))) {
                String token = "ez." + UUID.randomUUID();
                tokens.put(token, System.currentTimeMillis() + EZ_TOKEN_LIFE);
                JsonObject config = new JsonObject();
                config.addProperty("ysKey", app.get("ysKey").getAsString());
                config.addProperty("accessToken", token);
                return ok(config);
            }
        }
        return error(NO_EZVIZ_APP, "项目未配置萤石应用");
    }

    private static JsonObject withDevice(Map<String, Long> tokens, Call call, DeviceHandler handler) {
        Long expiresAt = tokens.get(call.string("accessToken"));
        if (expiresAt == null || expiresAt < System.currentTimeMillis()) {
            return error(EZ_TOKEN, "accessToken异常或过期");
        }
        JsonObject device = devices.get(call.string("deviceSerial") + ":" + call.string("channelNo"));
        return device == null ? error(EZ_NO_DEVICE, "设备不存在") : handler.handle(device);
    }

    private static JsonObject withSession(State state, Call call, SessionHandler handler) {
        Session session = UserApi.session(state, call);
        return session == null ? UserApi.unauthorized() : handler.handle();
    }

    /**
     * {direction 0-11, speed 0-2 (start only)}: start moves the camera that way, stop ends that
     * move.
     */
    private static JsonObject ptz(JsonObject device, Call call, boolean start) {
        int direction = number(call, "direction");
        int speed = start ? number(call, "speed") : 0;
        if (direction < 0 || direction > 11 || speed < 0 || speed > 2) {
            return error(EZ_PARAMETER, "参数错误");
        }
        if (start) {
            device.addProperty("direction", direction);
            device.addProperty("speed", speed);
        } else if (device.get("direction").getAsInt() == direction) {
            device.addProperty("direction", -1);
        }
        return ok(null);
    }

    /**
     * {command 0 up-down, 1 left-right, 2 both}: flips the picture.
     */
    private static JsonObject mirror(JsonObject device, Call call) {
        int command = number(call, "command");
        if (command < 0 || command > 2) {
            return error(EZ_PARAMETER, "参数错误");
        }
        if (command != 1) {
            device.addProperty("upDown", !device.get("upDown").getAsBoolean());
        }
        if (command != 0) {
            device.addProperty("leftRight", !device.get("leftRight").getAsBoolean());
        }
        return ok(null);
    }

    /**
     * {projectId, deviceSerial, channelNo} -> [{index, presetName}] of the camera.
     */
    private static JsonArray presets(Data data, Call call) {
        JsonArray found = new JsonArray();
        for (JsonElement element : data.presets) {
            JsonObject preset = element.getAsJsonObject();
            if (ofCamera(preset, call)) {
                JsonObject bean = new JsonObject();
                bean.add("index", preset.get("index"));
                bean.add("presetName", preset.get("presetName"));
                found.add(bean);
            }
        }
        return found;
    }

    /**
     * {..., presetName} -> the new preset's index (one past the highest).
     */
    private static JsonObject addPreset(Data data, Call call) {
        if (call.string("presetName").isEmpty()) {
            return error(EZ_PARAMETER, "预置点名称为空");
        }
        int index = 0;
        for (JsonElement element : presets(data, call)) {
            index = Math.max(index, element.getAsJsonObject().get("index").getAsInt());
        }
        JsonObject preset = new JsonObject();
        preset.addProperty("projectId", call.string("projectId"));
        preset.addProperty("deviceSerial", call.string("deviceSerial"));
        preset.addProperty("channelNo", number(call, "channelNo"));
        preset.addProperty("index", index + 1);
        preset.addProperty("presetName", call.string("presetName"));
        data.presets.add(preset);
        return ok(String.valueOf(index + 1));
    }

    /**
     * {..., index[, presetName]}: renames (update) or deletes (clear) the camera's preset.
     */
    private static JsonObject changePreset(Data data, Call call, boolean delete) {
        JsonObject preset = preset(data, call);
        if (preset == null) {
            return error(NO_PRESET, "预置点不存在");
        }
        if (delete) {
            data.presets.remove(preset);
        } else if (call.string("presetName").isEmpty()) {
            return error(EZ_PARAMETER, "预置点名称为空");
        } else {
            preset.addProperty("presetName", call.string("presetName"));
        }
        return ok(null);
    }

    /**
     * {..., index}: turns the camera to the preset.
     */
    private static JsonObject movePreset(Data data, Call call) {
        JsonObject preset = preset(data, call);
        JsonObject device = devices.get(call.string("deviceSerial") + ":" + call.string("channelNo"));
        if (preset == null || device == null) {
            return error(NO_PRESET, "预置点不存在");
        }
        device.addProperty("preset", preset.get("index").getAsInt());
        return ok(null);
    }

    private static JsonObject preset(Data data, Call call) {
        for (JsonElement element : data.presets) {
            JsonObject preset = element.getAsJsonObject();
            if (ofCamera(preset, call) && preset.get("index").getAsInt() == number(call, "index")) {
                return preset;
            }
        }
        return null;
    }

    private static boolean ofCamera(JsonObject preset, Call call) {
        return preset.get("projectId").getAsString().equals(call.string("projectId"))
                && preset.get("deviceSerial").getAsString().equals(call.string("deviceSerial"))
                && preset.get("channelNo").getAsInt() == number(call, "channelNo");
    }

    private static int number(Call call, String key) {
        try {
            return Integer.parseInt(call.string(key));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Map<String, JsonObject> cameras(VideoApi.Data video) {
        Map<String, JsonObject> cameras = new HashMap<>();
        for (JsonElement element : video.cameras) {
            JsonObject camera = element.getAsJsonObject();
            cameras.put(camera.get("monitorSerial").getAsString() + ":" + camera.get("channum").getAsInt(), newDevice());
        }
        for (JsonElement element : video.edgeDevices) {
            JsonObject edge = element.getAsJsonObject();
            for (JsonElement channel : edge.getAsJsonArray("channels")) {
                cameras.put(edge.get("indexCode").getAsString() + ":" + channel.getAsJsonObject().get("ezvizChannelNo").getAsString(), newDevice());
            }
        }
        return cameras;
    }

    private static JsonObject newDevice() {
        JsonObject device = new JsonObject();
        device.addProperty("direction", -1);
        device.addProperty("upDown", false);
        device.addProperty("leftRight", false);
        return device;
    }

    static Data load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }
}
