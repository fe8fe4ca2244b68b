package com.brivorio.backend;

import com.brivorio.backend.BackendServer.Call;
import com.brivorio.backend.BackendServer.Handler;
import com.brivorio.backend.State.Challenge;
import com.brivorio.backend.State.Session;
import com.brivorio.backend.State.User;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static com.brivorio.backend.BackendServer.error;
import static com.brivorio.backend.BackendServer.ok;

/**
 * The endpoints of core/user/data/remote/ApiService that the portal's login, password and register
 * screens call: phone codes (the stand-in's SMS: each code is printed and kept as the last one sent
 * to that phone), the forgotten-password reset, the password change, binding a phone and registering
 * a personal account. New passwords come as core's PwdEncryptUtil builds them: a new salt with
 * sha256hex(password + salt), given as it is on registering, otherwise encrypted for one challenge
 * (AES/ECB/PKCS5Padding under the first 16 characters of sha256hex(challenge salt + vCode), hex).
 */
public final class PortalApi {

    static final String WRONG_CODE = "1005";
    static final String PHONE_UNKNOWN = "1006";
    static final String PHONE_TAKEN = "1007";
    static final String CIPHER_INVALID = "1008";

    /**
     * The running server's endpoints, for sentCode.
     */
    private static PortalApi current;

    private final State state;
    private final SecureRandom random = new SecureRandom();
    /**
     * The last code sent per phone, with what it was sent for ("reset", "bind", "register").
     */
    private final Map<String, String[]> codes = new HashMap<>();
    /**
     * Passed forgotten-password checks: the verifyCode handed out -> whose password it resets.
     */
    private final Map<String, User> resets = new HashMap<>();

    private PortalApi(State state) {
        this.state = state;
    }

    static void register(Map<String, Handler> routes, State state) {
        PortalApi api = new PortalApi(state);
        current = api;
        routes.put("/webapi/login/web/phone/verifyCode", api::sendResetCode);
        routes.put("/webapi/login/web/phone/checkCode", api::checkResetCode);
        routes.put("/webapi/login/web/changePwd", api::resetPassword);
        routes.put("/webapi/yuser/web/user/pwd/update", api::changePassword);
        routes.put("/api/eits/v1/user/phone/verifyCode", api::sendBindCode);
        routes.put("/api/eits/v1/user/phone/checkCode", api::bindPhone);
        routes.put("/webapi/yuser/openapi/v1/personal/user/phone/getPhoneVerifyCode", api::sendRegisterCode);
        routes.put("/webapi/yuser/openapi/v1/personal/save", api::registerAccount);
    }

    /**
     * The last code the running server sent to phone, or null: what its owner reads from the SMS.
     */
    public static synchronized String sentCode(String phone) {
        String[] sent = current == null ? null : current.codes.get(phone);
        return sent == null ? null : sent[1];
    }

    /**
     * {phone, productCode, type, projectId?}: a code to the phone of a user of that type.
     */
    private JsonObject sendResetCode(Call call) {
        if (userByPhone(call.string("phone"), call.string("type")) == null) {
            return error(PHONE_UNKNOWN, "该手机号未绑定账号");
        }
        return send(call.string("phone"), "reset");
    }

    /**
     * {phone, type, productCode, code, projectId?} -> {verifyCode}, which allows one reset of that
     * user's password.
     */
    private JsonObject checkResetCode(Call call) {
        User user = userByPhone(call.string("phone"), call.string("type"));
        if (user == null || !take(call.string("phone"), "reset", call.string("code"))) {
            return error(WRONG_CODE, "验证码错误或已失效");
        }
        String verifyCode = UserApi.random();
        resets.put(verifyCode, user);
        JsonObject data = new JsonObject();
        data.addProperty("verifyCode", verifyCode);
        return ok(data);
    }

    /**
     * {codeId, salt, password (cipher), productCode, verifyCode, type}.
     */
    private JsonObject resetPassword(Call call) {
        User user = resets.remove(call.string("verifyCode"));
        if (user == null) {
            return error(WRONG_CODE, "验证已失效，请重新验证手机号");
        }
        Challenge challenge = state.challenges.remove(call.string("codeId"));
        if (challenge == null) {
            return error(UserApi.CHALLENGE_INVALID, "验证信息已失效，请重试");
        }
        return setPassword(user, call.string("salt"), call.string("password"), challenge);
    }

    /**
     * {codeId, newPwd (cipher), salt}, for the session's user; the challenge must be that user's.
     */
    private JsonObject changePassword(Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        Challenge challenge = state.challenges.remove(call.string("codeId"));
        if (challenge == null || !challenge.name.equals(session.user.name)) {
            return error(UserApi.CHALLENGE_INVALID, "验证信息已失效，请重试");
        }
        return setPassword(session.user, call.string("salt"), call.string("newPwd"), challenge);
    }

    /**
     * {phoneNo, productCode}: a code to a phone no other user has, for the session's user.
     */
    private JsonObject sendBindCode(Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        User owner = userByPhone(call.string("phoneNo"), null);
        if (owner != null && owner != session.user) {
            return error(PHONE_TAKEN, "该手机号已被其他账号绑定");
        }
        return send(call.string("phoneNo"), "bind");
    }

    /**
     * {phoneNo, oldPwd, codeId, verifyCode}: oldPwd answers the challenge for the session user's
     * password as the login does; then the phone is the user's.
     */
    private JsonObject bindPhone(Call call) {
        Session session = UserApi.session(state, call);
        if (session == null) {
            return UserApi.unauthorized();
        }
        User user = session.user;
        Challenge challenge = state.challenges.remove(call.string("codeId"));
        if (challenge == null || !challenge.name.equals(user.name)) {
            return error(UserApi.CHALLENGE_INVALID, "验证信息已失效，请重试");
        }
        if (!UserApi.sha256(user.hash() + challenge.vCode).equals(call.string("oldPwd"))) {
            return error(UserApi.WRONG_PASSWORD, "密码错误");
        }
        if (!take(call.string("phoneNo"), "bind", call.string("verifyCode"))) {
            return error(WRONG_CODE, "验证码错误或已失效");
        }
        user.phone = call.string("phoneNo");
        return ok(null);
    }

    /**
     * {phoneNo, productCode}: a code to a phone that no account has as its name or phone.
     */
    private JsonObject sendRegisterCode(Call call) {
        if (registered(call.string("phoneNo"))) {
            return error(PHONE_TAKEN, "该手机号已注册");
        }
        return send(call.string("phoneNo"), "register");
    }

    /**
     * {userName, password (sha256hex(password + salt)), phoneNo, projectId?, productCode,
     * verifyCode, salt, expired, refreshExpired}: a new personal (type "0") account.
     */
    private JsonObject registerAccount(Call call) {
        String phone = call.string("phoneNo");
        if (!take(phone, "register", call.string("verifyCode"))) {
            return error(WRONG_CODE, "验证码错误或已失效");
        }
        if (registered(phone) || registered(call.string("userName"))) {
            return error(PHONE_TAKEN, "该手机号已注册");
        }
        User user = new User();
        user.name = call.string("userName");
        user.userId = String.valueOf(30001 + state.users.size());
        user.nickName = "";
        user.phone = phone;
        user.userType = "0";
        user.projectId = call.string("projectId");
        user.setPassword(call.string("salt"), call.string("password"));
        state.users.add(user);
        return ok(null);
    }

    private JsonObject setPassword(User user, String salt, String cipher, Challenge challenge) {
        String hash = decrypt(cipher, challenge);
        if (hash == null) {
            return error(CIPHER_INVALID, "密码解析失败");
        }
        user.setPassword(salt, hash);
        user.mustChangePassword = false;
        user.failures = 0;
        return ok(null);
    }

    /**
     * The plain text of a PwdEncryptUtil.getNewPwdCipher value, or null when it is not one for
     * this challenge.
     */
    static String decrypt(String cipherHex, Challenge challenge) {
        try {
            byte[] key = UserApi.sha256(challenge.salt + challenge.vCode).substring(0, 16)
                    .getBytes(StandardCharsets.UTF_8);
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return new String(cipher.doFinal(HexFormat.of().parseHex(cipherHex)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    private synchronized JsonObject send(String phone, String purpose) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, new String[]{purpose, code});
        System.out.println("backend: sms to " + phone + ": " + code);
        return ok(null);
    }

    /**
     * Whether code is the last one sent to phone for purpose; a matching code is used up.
     */
    private synchronized boolean take(String phone, String purpose, String code) {
        String[] sent = codes.get(phone);
        if (sent == null || !sent[0].equals(purpose) || !sent[1].equals(code)) {
            return false;
        }
        codes.remove(phone);
        return true;
    }

    /**
     * The user with this phone (and user type, unless null), or null.
     */
    private User userByPhone(String phone, String userType) {
        for (User user : state.users) {
            if (phone.equals(user.phone) && (userType == null || userType.equals(user.userType))) {
                return user;
            }
        }
        return null;
    }

    private boolean registered(String nameOrPhone) {
        for (User user : state.users) {
            if (nameOrPhone.equals(user.name) || nameOrPhone.equals(user.phone)) {
                return true;
            }
        }
        return false;
    }
}
