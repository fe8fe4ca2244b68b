package com.brivorio.backend;

import com.brivorio.backend.BackendServer.Call;
import com.brivorio.backend.BackendServer.Handler;
import com.brivorio.backend.State.Session;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The endpoints of the other core services (core/{menu,push,version,config,bannernotice}/data/
 * remote/ApiService): menus, push token binding, app version and configuration, banners and
 * notices. Version, configuration, banners and notices answer without a login (the splash asks
 * them first); menus and push bindings belong to the logged-in user.
 */
final class CoreApi {

    static final String UNKNOWN_APP = "1005";
    static final String NO_MENUS = "1006";

    private CoreApi() {
    }

    static void register(Map<String, Handler> routes, State state) {
        routes.put("/webapi/ybase/web/app/menu/list", call -> menuList(state, call));
        routes.put("/webapi/ybase/web/app/menu/save", call -> menuSave(state, call));
        routes.put("/webapi/ybase/web/app/push/bind", call -> pushBind(state, call, true));
        routes.put("/webapi/ybase/web/app/push/unbind", call -> pushBind(state, call, false));
        routes.put("/webapi/ybase/web/app/version/get", call -> appVersion(state, call));
        routes.put("/webapi/ybase/web/app/config/list", call -> ok(where(state.appConfigs, "productCode", call.string("productCode"))));
        routes.put("/webapi/ybase/web/app/config/webAppUrl", call -> webAppUrl(state, call));
        routes.put("/webapi/ybase/web/app/menu/config/list", call -> ok(in(state.menuConfigs, "menuId", strings(call.body.getAsJsonArray("menuIds")))));
        routes.put("/webapi/ybase/web/app/banner/list", call -> ok(ofProject(state.banners, call)));
        routes.put("/webapi/ybase/web/app/notice/list", call -> ok(ofProject(state.notices, call)));
        // the communities the switch-community page (pm.html, index.html) offers
        routes.put("/webapi/ybase/web/app/project/list", call -> UserApi.session(state, call) == null ? UserApi.unauthorized() : ok(state.communities));
    }

    /**
     * {appCode, projectId, type} -> the menus of that user type {showHome, showEffect, topMenuList,
     * commenlyUsedMenuList, bottomMenuList, myMenuList, allDynamicMsgList,
     * commenlyUsedDynamicMsgList}. The commonly used lists are the top menus and message cards
     * named by the id lists (and showEffect) the user last saved for that project, or else by the
     * state's own.
     */
    private static JsonObject menuList(State state, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        JsonObject menus = state.menus.getAsJsonObject(call.string("type"));
        if (menus == null) {
            return error(NO_MENUS, "该用户类型没有菜单");
        }
        JsonObject chosen = state.savedMenus.getOrDefault(session.user.userId + "@" + call.string("projectId"), menus);
        JsonObject answer = menus.deepCopy();
        answer.remove("commenlyUsedMenuIdList");
        answer.remove("dynamicMsgIdList");
        answer.add("showEffect", chosen.get("showEffect"));
        answer.add("commenlyUsedMenuList", in(menus.getAsJsonArray("topMenuList"), "menuId",
                split(chosen.get("commenlyUsedMenuIdList"))));
        answer.add("commenlyUsedDynamicMsgList", in(menus.getAsJsonArray("allDynamicMsgList"), "msgId",
                split(chosen.get("dynamicMsgIdList"))));
        return ok(answer);
    }

    /**
     * {commenlyUsedMenuIdList, dynamicMsgIdList (ids joined by ","), showEffect, projectId, type}:
     * kept for the user and project, read back by the menu list.
     */
    private static JsonObject menuSave(State state, Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        state.savedMenus.put(session.user.userId + "@" + call.string("projectId"), call.body);
        return ok(null);
    }

    /**
     * {productCode, appCode, pushType, appKey, alias, deviceToken, mi_activity} binds (or unbinds)
     * the token to the alias -> the alias's bindings afterwards, [{alias, pushType, deviceToken}].
     */
    private static JsonObject pushBind(State state, Call call, boolean bind) {
        if (UserApi.session(state, call) == null) {
            return UserApi.unauthorized();
        }
        JsonObject binding = new JsonObject();
        binding.addProperty("alias", call.string("alias"));
        binding.addProperty("pushType", call.string("pushType"));
        binding.addProperty("deviceToken", call.string("deviceToken"));
        state.pushBindings.remove(binding);
        if (bind) {
            state.pushBindings.add(binding);
        }
        return ok(where(state.pushBindings, "alias", call.string("alias")));
    }

    /**
     * {productCode, appCode} -> {appId, androidVersionNo, androidMustUpdate, androidDescription,
     * androidUrl} of that app.
     */
    private static JsonObject appVersion(State state, Call call) {
        JsonObject app = app(state.appVersions, call);
        return app == null ? error(UNKNOWN_APP, "应用不存在") : ok(app);
    }

    /**
     * {productCode, appCode} -> {webAppUrl} of that app's configuration.
     */
    private static JsonObject webAppUrl(State state, Call call) {
        JsonObject app = app(state.appConfigs, call);
        if (app == null) {
            return error(UNKNOWN_APP, "应用不存在");
        }
        JsonObject data = new JsonObject();
        data.add("webAppUrl", app.get("webAppUrl"));
        return ok(data);
    }

    /**
     * The entry of the call's productCode and appCode, or null.
     */
    private static JsonObject app(JsonArray apps, Call call) {
        JsonArray found = where(where(apps, "productCode", call.string("productCode")), "appCode", call.string("appCode"));
        return found.isEmpty() ? null : found.get(0).getAsJsonObject();
    }

    /**
     * {projectId, appIds} -> the entries of that project for one of those apps.
     */
    private static JsonArray ofProject(JsonArray entries, Call call) {
        return in(where(entries, "projectId", call.string("projectId")), "appId",
                strings(call.body.getAsJsonArray("appIds")));
    }

    /**
     * The objects whose key holds value.
     */
    static JsonArray where(Iterable<JsonElement> entries, String key, String value) {
        return in(entries, key, List.of(value));
    }

    /**
     * The objects whose key holds one of values, in the order of values.
     */
    static JsonArray in(Iterable<JsonElement> entries, String key, List<String> values) {
        JsonArray found = new JsonArray();
        for (String value : values) {
            for (JsonElement entry : entries) {
                JsonElement held = entry.getAsJsonObject().get(key);
                if (held != null && !held.isJsonNull() && held.getAsString().equals(value)) {
                    found.add(entry);
                }
            }
        }
        return found;
    }

    static List<String> strings(JsonArray array) {
        return array == null ? List.of() : array.asList().stream().map(JsonElement::getAsString).toList();
    }

    /**
     * "a,b" -> [a, b]; null or "" -> [].
     */
    static List<String> split(JsonElement ids) {
        return ids == null || ids.isJsonNull() || ids.getAsString().isEmpty()
                ? List.of() : Arrays.asList(ids.getAsString().split(","));
    }
}
