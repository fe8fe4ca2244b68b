package com.brivorio.backend;

import com.brivorio.backend.BackendServer.Call;
import com.brivorio.backend.BackendServer.Handler;
import com.brivorio.backend.State.Challenge;
import com.brivorio.backend.State.Session;
import com.brivorio.backend.State.User;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The user endpoints of core/user/data/remote/ApiService that the start and login flow calls.
 * Login follows UserService.login: challengeCode hands out salt, vCode and codeId; login expects
 * sha256hex(sha256hex(password + salt) + vCode), lowercase. A user still on the initial password
 * gets INITIAL_PASSWORD with the authorization that lets the app change it. After CAPTCHA_AFTER_FAILURES wrong
 * passwords a login needs the verifyCodeId of the last verifyCode call ("400", which the login
 * screen turns into its slide captcha).
 */
final class UserApi {

    static final int CAPTCHA_AFTER_FAILURES = 3;

    static final String UNAUTHORIZED = "401";
    static final String CAPTCHA_NEEDED = "400";
    static final String UNKNOWN_USER = "1001";
    static final String WRONG_PASSWORD = "1002";
    static final String ACCOUNT_LOCKED = "1003";
    static final String CHALLENGE_INVALID = "1004";
    static final String INITIAL_PASSWORD = "1016";

    private UserApi() {
    }

    static void register(Map<String, Handler> routes, State state) {
        routes.put("/api/eits/v1/check", call -> session(state, call) == null ? unauthorized() : ok(null));
        routes.put("/webapi/login/web/challengeCode", call -> challengeCode(state, call));
        routes.put("/webapi/login/web/verifyCode", call -> verifyCode(state, call));
        routes.put("/webapi/login/web/login", call -> login(state, call));
        routes.put("/webapi/ybase/web/artemisService/getArtemisToken", call -> artemisToken(state, call));
        routes.put("/api/eits/v1/user/basic/get", call -> userInfo(state, call));
        routes.put("/api/eits/v1/user/detail/get", call -> projectId(state, call));
        routes.put("/api/eits/v1/logout", call -> logout(state, call));
    }

    /**
     * The session of the call's Authorization header, or null.
     */
    static Session session(State state, Call call) {
        return state.session(call.header("Authorization"));
    }

    static JsonObject unauthorized() {
        return error(UNAUTHORIZED, "登录已失效，请重新登录");
    }

    /**
     * {name, productCode, type, projectId?} -> {salt, vCode, codeId}: the user's stored salt, or
     * a random one for a name that is no user's. Handed out for any name, so the login answers
     * whether the user exists.
     */
    private static JsonObject challengeCode(State state, Call call) {
        User user = state.user(call.string("name"), call.string("type"));
        Challenge challenge = new Challenge(call.string("name"), user == null ? random() : user.salt(), random());
        String codeId = random();
        state.challenges.put(codeId, challenge);
        JsonObject data = new JsonObject();
        data.addProperty("salt", challenge.salt);
        data.addProperty("vCode", challenge.vCode);
        data.addProperty("codeId", codeId);
        return ok(data);
    }

    /**
     * The slide captcha passed: {name, ...} -> {verifyCodeId}, which the next login of that name
     * must carry once it needs a captcha.
     */
    private static JsonObject verifyCode(State state, Call call) {
        String verifyCodeId = random();
        state.verifyCodeIds.put(call.string("name"), verifyCodeId);
        JsonObject data = new JsonObject();
        data.addProperty("verifyCodeId", verifyCodeId);
        return ok(data);
    }

    /**
     * {codeId, name, password, productCode, type, expired (minutes), verifyCodeId, projectId} ->
     * {authorization}.
     */
    private static JsonObject login(State state, Call call) {
        String name = call.string("name");
        Challenge challenge = state.challenges.remove(call.string("codeId"));
        if (challenge == null || !challenge.name.equals(name)) {
            return error(CHALLENGE_INVALID, "验证信息已失效，请重新登录");
        }
        User user = state.user(name, call.string("type"));
        if (user == null) {
            return error(UNKNOWN_USER, "用户不存在");
        }
        if (user.locked) {
            return error(ACCOUNT_LOCKED, "账号已锁定");
        }
        if (user.failures >= CAPTCHA_AFTER_FAILURES) {
            String verifyCodeId = state.verifyCodeIds.get(name);
            if (verifyCodeId == null || !verifyCodeId.equals(call.string("verifyCodeId"))) {
                return error(CAPTCHA_NEEDED, "请先完成滑块验证");
            }
        }
        String expected = sha256(user.hash() + challenge.vCode);
        if (!expected.equals(call.string("password"))) {
            user.failures++;
            return error(WRONG_PASSWORD, "用户名或密码错误");
        }
        user.failures = 0;
        state.verifyCodeIds.remove(name);
        String token = random();
        long minutes = call.body.has("expired") ? call.body.get("expired").getAsLong() : 30;
        state.sessions.put(token, new Session(user, System.currentTimeMillis() + minutes * 60_000));
        JsonObject data = new JsonObject();
        data.addProperty("authorization", token);
        if (user.mustChangePassword) {
            // The session only lets the app change the password (the login screen keeps this
            // authorization from the error's data).
            return BackendServer.envelope(INITIAL_PASSWORD, "首次登录，请修改初始密码", data);
        }
        return ok(data);
    }

    /**
     * No body; Authorization header -> {artemis_url (this server), access_token}. The failure
     * answer is the "400" and message the login screen tells apart from the captcha "400".
     */
    private static JsonObject artemisToken(State state, Call call) {
        Session session = session(state, call);
        if (session == null) {
            return error("400", "获取artemis token异常");
        }
        session.accessToken = random();
        JsonObject data = new JsonObject();
        data.addProperty("artemis_url", BackendServer.url());
        data.addProperty("access_token", session.accessToken);
        return ok(data);
    }

    /**
     * No body -> the session user's {id, userName, nickName, userIcon, phoneCheck};
     * phoneCheck is "未认证" (the login then asks to bind a phone) while the user has no phone.
     */
    private static JsonObject userInfo(State state, Call call) {
        Session session = session(state, call);
        if (session == null) {
            return unauthorized();
        }
        User user = session.user;
        JsonObject data = new JsonObject();
        data.addProperty("id", user.userId);
        data.addProperty("userName", user.name);
        data.addProperty("nickName", user.nickName);
        data.addProperty("userIcon", "");
        data.addProperty("phoneCheck", user.phone == null || user.phone.isEmpty() ? "未认证" : "已认证");
        return ok(data);
    }

    /**
     * {productCode, appCode, userId} -> {projectId} of that user.
     */
    private static JsonObject projectId(State state, Call call) {
        if (session(state, call) == null) {
            return unauthorized();
        }
        User user = state.userById(call.string("userId"));
        if (user == null) {
            return error(UNKNOWN_USER, "用户不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("projectId", user.projectId);
        return ok(data);
    }

    /**
     * No body; ends the session of the Authorization header.
     */
    private static JsonObject logout(State state, Call call) {
        if (session(state, call) == null) {
            return unauthorized();
        }
        state.sessions.remove(call.header("Authorization"));
        return ok(null);
    }

    static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Lowercase hex SHA-256 of the UTF-8 text, as the app's EncryptUtils call gives it after
     * toLowerCase().
     */
    static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return HexFormat.of().formatHex(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
