package com.brivorio.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The backend's data. The fields without transient are read from the state file; the transient
 * ones start empty and hold what the app's calls leave behind.
 */
final class State {

    List<User> users;
    /**
     * The menus per user type ("0", "1"): the menu answer's lists, with the commonly used menus and
     * message cards given as id lists like the save request's.
     */
    JsonObject menus;
    /**
     * Per app (productCode, appCode): its appId and latest Android release.
     */
    JsonArray appVersions;
    /**
     * Per app (productCode, appCode): pushType, switchProjectUrl, webAppUrl.
     */
    JsonArray appConfigs;
    /**
     * The settings entry per menuId.
     */
    JsonArray menuConfigs;
    /**
     * Banners and notices, each for one projectId and appId.
     */
    JsonArray banners;
    JsonArray notices;
    /**
     * The communities a user can switch to: {projectId, name, rqId}.
     */
    JsonArray communities;

    /**
     * Handed-out challenges by codeId; each is used by one login.
     */
    transient Map<String, Challenge> challenges = new HashMap<>();
    /**
     * Logged-in sessions by their Authorization token.
     */
    transient Map<String, Session> sessions = new HashMap<>();
    /**
     * The captcha id last handed out per user name.
     */
    transient Map<String, String> verifyCodeIds = new HashMap<>();
    /**
     * The last saved commonly used menus (the save request) per "userId@projectId".
     */
    transient Map<String, JsonObject> savedMenus = new HashMap<>();
    /**
     * Push bindings {alias, pushType, deviceToken}.
     */
    transient JsonArray pushBindings = new JsonArray();

    static final class User {
        String name;
        String password;
        String userId;
        String nickName;
        String phone;
        boolean locked;
        String userType;
        String projectId;
        /**
         * Still on the initial password, which the login asks to change first.
         */
        boolean mustChangePassword;
        /**
         * Wrong passwords since the last login.
         */
        transient int failures;
        /**
         * The stored password, as PwdEncryptUtil describes it: a salt and sha256hex(password +
         * salt); made from the file's password on first use.
         */
        private transient String salt;
        private transient String hash;

        String salt() {
            if (salt == null) {
                salt = UserApi.random().substring(0, 16);
                hash = UserApi.sha256(password + salt);
            }
            return salt;
        }

        String hash() {
            salt();
            return hash;
        }

        void setPassword(String salt, String hash) {
            this.salt = salt;
            this.hash = hash;
        }
    }

    static final class Challenge {
        final String name;
        final String salt;
        final String vCode;

        Challenge(String name, String salt, String vCode) {
            this.name = name;
            this.salt = salt;
            this.vCode = vCode;
        }
    }

    static final class Session {
        final User user;
        final long expiresAt;
        String accessToken = "";

        Session(User user, long expiresAt) {
            this.user = user;
            this.expiresAt = expiresAt;
        }
    }

    static State load(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return BackendServer.GSON.fromJson(reader, State.class);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file.getAbsolutePath(), e);
        }
    }

    /**
     * The user with this name and user type, or null.
     */
    User user(String name, String userType) {
        for (User user : users) {
            if (user.name.equals(name) && user.userType.equals(userType)) {
                return user;
            }
        }
        return null;
    }

    User userById(String userId) {
        for (User user : users) {
            if (user.userId.equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /**
     * The live session of this Authorization token, or null when it is unknown, logged out or
     * expired.
     */
    Session session(String authorization) {
        Session session = sessions.get(authorization);
        if (session != null && session.expiresAt < System.currentTimeMillis()) {
            sessions.remove(authorization);
            return null;
        }
        return session;
    }

    /**
     * Whether this access token is the current one of a live session.
     */
    boolean hasAccessToken(String token) {
        for (Session session : sessions.values()) {
            if (!session.accessToken.isEmpty() && session.accessToken.equals(token)) {
                return true;
            }
        }
        return false;
    }
}
