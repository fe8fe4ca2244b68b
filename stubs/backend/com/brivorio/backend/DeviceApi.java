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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The device-add endpoints (device/data/remote/ApiService): the EZ open platform token of a
 * project and saving a device into an organization, for a logged-in user. The apps, organizations,
 * device catalogue and the texts of states come from stubs/backend/device.json; the saved devices
 * stay in memory, one record per serial.
 */
final class DeviceApi {

    static final String STATE_FILE = "stubs/backend/device.json";
    static final String NO_EZVIZ_APP = "1301";
    static final String NO_ORG = "1302";
    static final String NO_DEVICE = "1303";
    static final String WRONG_VALIDATE_CODE = "1304";
    static final String DEVICE_ADDED = "1305";

    /**
     * What device.json holds.
     */
    static final class Data {
        JsonArray ezvizApps;
        JsonArray orgs;
        JsonArray devices;
        JsonObject newDevice;
        JsonObject labels;
    }

    private DeviceApi() {
    }

    static void register(Map<String, Handler> routes, State state) {
        Data data = load(new File(STATE_FILE));
        Map<String, JsonObject> saved = new HashMap<>();
        routes.put("/api/eits/v1/device/ezvizToken", call -> withSession(state, call, session -> ezvizToken(data, call)));
        routes.put("/api/eits/v1/device/save", call -> withSession(state, call, session -> save(data, saved, session, call)));
        // the organizations device.html offers when a device is added by hand
        routes.put("/api/eits/v1/device/org/list", call -> withSession(state, call, session -> ok(data.orgs)));
    }

    interface SessionHandler {
        JsonObject handle(Session session);
    }

    private static JsonObject withSession(State state, Call call, SessionHandler handler) {
        Session session = UserApi.session(state, call);
        return session == null ? UserApi.unauthorized() : handler.handle(session);
    }

    /**
     * {projectId} -> {appKey, accessToken}: the project's app key and a new token.
     */
    private static JsonObject ezvizToken(Data data, Call call) {
        JsonObject app = find(data.ezvizApps, "projectId", call.string("projectId"));
        if (app == null) {
            return error(NO_EZVIZ_APP, "项目未配置萤石应用");
        }
        JsonObject token = new JsonObject();
        token.addProperty("appKey", app.get("appKey").getAsString());
        token.addProperty("accessToken", "ez." + UUID.randomUUID());
        return ok(token);
    }

    /**
     * {deviceSerial, validateCode, deviceOrgId, modelTypeStr, deviceName} -> the saved device: the
     * catalogue's entry, in the organization and its project, added by the user, in the state a
     * new device starts in (online: the app saves a device once the EZ cloud finds it online),
     * each numeric state with its text (xStr). A serial already saved is refused.
     */
    private static JsonObject save(Data data, Map<String, JsonObject> saved, Session session, Call call) {
        JsonObject org = find(data.orgs, "orgId", call.string("deviceOrgId"));
        if (org == null) {
            return error(NO_ORG, "设备组织不存在");
        }
        String serial = call.string("deviceSerial");
        JsonObject device = find(data.devices, "deviceSerial", serial);
        if (device == null) {
            return error(NO_DEVICE, "设备不存在");
        }
        if (!device.get("validateCode").getAsString().equalsIgnoreCase(call.string("validateCode"))) {
            return error(WRONG_VALIDATE_CODE, "设备验证码错误");
        }
        if (saved.containsKey(serial)) {
            return error(DEVICE_ADDED, "设备已被添加");
        }
        JsonObject record = device.deepCopy();
        for (Entry<String, JsonElement> entry : data.newDevice.entrySet()) {
            record.add(entry.getKey(), entry.getValue());
        }
        String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        record.addProperty("id", UUID.randomUUID().toString());
        record.addProperty("createTime", now);
        record.addProperty("updateTime", now);
        record.addProperty("createrId", session.user.userId);
        record.addProperty("operatorId", session.user.userId);
        record.add("deviceOrgId", org.get("orgId"));
        record.add("deviceOrgName", org.get("orgName"));
        record.add("projectId", org.get("projectId"));
        record.addProperty("deviceName", call.string("deviceName"));
        record.addProperty("modelTypeStr", call.string("modelTypeStr"));
        for (Entry<String, JsonElement> label : data.labels.entrySet()) {
            record.add(label.getKey() + "Str", label.getValue().getAsJsonArray().get(record.get(label.getKey()).getAsInt()));
        }
        saved.put(serial, record);
        return ok(record);
    }

    /**
     * The element whose key has this value (as text), or null.
     */
    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement element : array) {
            if (element.getAsJsonObject().get(key).getAsString().equals(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static Data load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }
}
