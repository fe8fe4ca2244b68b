package com.brivorio.portal.utils;

import android.text.TextUtils;

/**
 * 密码强度计算
 */
public class PasswordLevelUtil {

    /**
     * The strength of pwd for the account userName, by the kinds of characters it mixes (digits,
     * lowercase letters, uppercase letters, others): 0 (too simple: one kind, or it contains the
     * user name), 1 (two kinds) or 2 (three or more).
     */
    public static int newComputePwLevel(String userName, String pwd) {
        if (!TextUtils.isEmpty(userName) && pwd.toLowerCase().contains(userName.toLowerCase())) {
            return 0;
        }
        boolean digit = false;
        boolean lower = false;
        boolean upper = false;
        boolean other = false;
        for (char c : pwd.toCharArray()) {
            if (c >= '0' && c <= '9') {
                digit = true;
            } else if (c >= 'a' && c <= 'z') {
                lower = true;
            } else if (c >= 'A' && c <= 'Z') {
                upper = true;
            } else {
                other = true;
            }
        }
        int kinds = (digit ? 1 : 0) + (lower ? 1 : 0) + (upper ? 1 : 0) + (other ? 1 : 0);
        return kinds <= 1 ? 0 : Math.min(kinds - 1, 2);
    }
}
