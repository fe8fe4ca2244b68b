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
import java.util.List;
import java.util.Map;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The camera resource endpoints of the video module (videologic/data/BrivoRioApiServices):
 * catalogs, the base region tree, the business catalogs' trees, edge gateways and their devices,
 * cameras by region or catalog (paged) and camera detail. Everything belongs to the logged-in
 * user's project; the data is stubs/backend/video.json.
 */
final class VideoApi {

    static final String STATE_FILE = "stubs/backend/video.json";
    static final String NO_CAMERA = "1101";

    private VideoApi() {
    }

    /**
     * The state file: catalogs, deviceOrgs (base tree), catalogOrgs (business trees), gateways,
     * edgeDevices, and cameras, each camera in one base region (deviceOrgId) and any catalog
     * regions (catalogOrgIds).
     */
    static final class Data {
        JsonArray catalogs;
        JsonArray deviceOrgs;
        JsonArray catalogOrgs;
        JsonArray gateways;
        JsonArray edgeDevices;
        JsonArray cameras;
    }

    static void register(Map<String, Handler> routes, State state) {
        Data data = load(new File(STATE_FILE));
        routes.put("/api/eits/v1/catalog/list", call -> withSession(state, call,
                session -> ok(ofProject(data.catalogs, session))));
        routes.put("/api/eits/v1/deviceorg/findAll", call -> withSession(state, call,
                session -> ok(baseRegions(data, session, call.string("parentId")))));
        routes.put("/api/eits/v1/catalogorg/asynctree/get", call -> withSession(state, call,
                session -> ok(catalogRegions(data, session, call.string("catalogId"), call.string("parentOrgId")))));
        routes.put("/api/eits/v1/openapi/deviceGatewayServer/query", call -> withSession(state, call,
                session -> ok(where(data.gateways, "projectId", call.string("projectId")))));
        routes.put("/api/eits/v1/openapi/v1/deviceGatewayServer/device/query", call -> withSession(state, call,
                session -> ok(where(data.edgeDevices, "gateWayId", call.string("gatewayId")))));
        routes.put("/api/eits/v1/monitor/page", call -> withSession(state, call,
                session -> ok(baseCameraPage(data, session, call))));
        routes.put("/api/eits/v1/catalogres/monitor/list", call -> withSession(state, call,
                session -> ok(catalogCameraPage(data, session, call))));
        routes.put("/api/eits/v1/trans/camera/get/by/monitorCode", call -> withSession(state, call,
                session -> cameraDetail(data, session, call.string("monitorCode"))));
    }

    interface SessionHandler {
        JsonObject handle(Session session);
    }

    private static JsonObject withSession(State state, Call call, SessionHandler handler) {
        Session session = UserApi.session(state, call);
        return session == null ? UserApi.unauthorized() : handler.handle(session);
    }

    static Data load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, Data.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }

    /**
     * {parentId?, userId, tagTree} -> the base regions under parentId, or the roots of the user's
     * project without one.
     */
    private static JsonArray baseRegions(Data data, Session session, String parentId) {
        JsonArray regions = new JsonArray();
        for (JsonObject org : ofProject(data.deviceOrgs, session)) {
            if (text(org, "parentId").equals(parentId)) {
                regions.add(org);
            }
        }
        return regions;
    }

    /**
     * {catalogId, parentOrgId} -> the catalog's regions under parentOrgId (its roots when empty),
     * each with haveChild 1 when regions hang under it.
     */
    private static JsonArray catalogRegions(Data data, Session session, String catalogId, String parentId) {
        List<JsonObject> orgs = where(data.catalogOrgs, "catalogId", catalogId);
        JsonArray regions = new JsonArray();
        for (JsonObject org : orgs) {
            if (!text(org, "projectId").equals(session.user.projectId) || !text(org, "parentId").equals(parentId)) {
                continue;
            }
            JsonObject region = org.deepCopy();
            region.addProperty("haveChild", where(data.catalogOrgs, "parentId", text(org, "id")).isEmpty() ? 0 : 1);
            regions.add(region);
        }
        return regions;
    }

    /**
     * {deviceOrgId, containAllChildren, page, size} or {monitorName, page, size} -> a page of the
     * cameras right under the base region, or of the project's cameras whose name holds
     * monitorName: {pageNo, pageSize, total, totalPage, resourceBeans}.
     */
    private static JsonObject baseCameraPage(Data data, Session session, Call call) {
        String orgId = call.string("deviceOrgId");
        String name = call.string("monitorName");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject camera : camerasOfProject(data, session)) {
            if (!orgId.isEmpty() && !text(camera, "deviceOrgId").equals(orgId)) {
                continue;
            }
            if (!name.isEmpty() && !text(camera, "monitorName").toLowerCase().contains(name.toLowerCase())) {
                continue;
            }
            found.add(camera);
        }
        int page = number(call, "page", 1);
        int size = number(call, "size", 50);
        JsonObject answer = page(data, found, page, size);
        answer.addProperty("totalPage", (found.size() + size - 1) / size);
        return answer;
    }

    /**
     * {catalogId, orgId?, keyWord?, containChildOrg, pageNo, pageSize} -> a page of the catalog's
     * cameras right under orgId, or of all its cameras whose name holds keyWord: {pageNo,
     * pageSize, total, lastPage, resourceBeans}.
     */
    private static JsonObject catalogCameraPage(Data data, Session session, Call call) {
        String orgId = call.string("orgId");
        String keyWord = call.string("keyWord");
        List<String> orgIds = new ArrayList<>();
        for (JsonObject org : where(data.catalogOrgs, "catalogId", call.string("catalogId"))) {
            orgIds.add(text(org, "id"));
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject camera : camerasOfProject(data, session)) {
            List<String> cameraOrgs = strings(camera.getAsJsonArray("catalogOrgIds"));
            boolean inCatalog = orgId.isEmpty() ? cameraOrgs.stream().anyMatch(orgIds::contains) : cameraOrgs.contains(orgId);
            if (!inCatalog) {
                continue;
            }
            if (!keyWord.isEmpty() && !text(camera, "monitorName").toLowerCase().contains(keyWord.toLowerCase())) {
                continue;
            }
            found.add(camera);
        }
        int pageNo = number(call, "pageNo", 1);
        int pageSize = number(call, "pageSize", 50);
        JsonObject answer = page(data, found, pageNo, pageSize);
        answer.addProperty("lastPage", pageNo * pageSize >= found.size());
        return answer;
    }

    /**
     * {monitorCode} -> the camera, or NO_CAMERA when the project has none with that code.
     */
    private static JsonObject cameraDetail(Data data, Session session, String monitorCode) {
        for (JsonObject camera : camerasOfProject(data, session)) {
            if (text(camera, "monitorCode").equals(monitorCode)) {
                return ok(resource(data, camera));
            }
        }
        return error(NO_CAMERA, "监控点不存在");
    }

    private static JsonObject page(Data data, List<JsonObject> found, int page, int size) {
        JsonArray beans = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < found.size() && i < page * size; i++) {
            beans.add(resource(data, found.get(i)));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("pageNo", page);
        answer.addProperty("pageSize", size);
        answer.addProperty("total", found.size());
        answer.add("resourceBeans", beans);
        return answer;
    }

    /**
     * A camera as the app reads it: resId is its id, projectId its region's, allOrgName the path
     * of its base region.
     */
    private static JsonObject resource(Data data, JsonObject camera) {
        JsonObject resource = camera.deepCopy();
        resource.remove("catalogOrgIds");
        resource.addProperty("resId", text(camera, "id"));
        JsonObject org = org(data, text(camera, "deviceOrgId"));
        resource.addProperty("projectId", org == null ? "" : text(org, "projectId"));
        String path = "";
        while (org != null) {
            path = path.isEmpty() ? text(org, "label") : text(org, "label") + "/" + path;
            org = org(data, text(org, "parentId"));
        }
        resource.addProperty("allOrgName", path);
        return resource;
    }

    private static List<JsonObject> camerasOfProject(Data data, Session session) {
        List<JsonObject> cameras = new ArrayList<>();
        for (JsonElement element : data.cameras) {
            JsonObject org = org(data, text(element.getAsJsonObject(), "deviceOrgId"));
            if (org != null && text(org, "projectId").equals(session.user.projectId)) {
                cameras.add(element.getAsJsonObject());
            }
        }
        return cameras;
    }

    private static JsonObject org(Data data, String id) {
        List<JsonObject> orgs = where(data.deviceOrgs, "id", id);
        return orgs.isEmpty() ? null : orgs.get(0);
    }

    private static List<JsonObject> ofProject(JsonArray items, Session session) {
        return where(items, "projectId", session.user.projectId);
    }

    private static List<JsonObject> where(JsonArray items, String key, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : items) {
            if (text(element.getAsJsonObject(), key).equals(value)) {
                found.add(element.getAsJsonObject());
            }
        }
        return found;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static int number(Call call, String key, int fallback) {
        String value = call.string(key);
        return value.isEmpty() ? fallback : Integer.parseInt(value);
    }

    private static List<String> strings(JsonArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (JsonElement element : array) {
                list.add(element.getAsString());
            }
        }
        return list;
    }
}
