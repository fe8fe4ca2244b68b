package com.brivorio.core.utils;

import com.blankj.utilcode.util.EncryptUtils;

/**
 * Password ciphers. For each account the server keeps a salt and sha256(password + salt) in
 * lowercase hex. Login answers a challenge (the account's salt and a one-time vCode) with
 * sha256(that hash + vCode), as UserService.login computes it. A new password goes with a new salt
 * of the client's choosing.
 */
public class PwdEncryptUtil {

    /**
     * sha256(pwd + salt) in lowercase hex: the hash the server keeps. For a new account it is sent
     * as it is, next to the salt.
     */
    public static String getRegisterPwdCipher(String pwd, String salt) {
        return EncryptUtils.encryptSHA256ToString(pwd + salt).toLowerCase();
    }

    /**
     * The hash of a changed password (getRegisterPwdCipher(newPwd, salt)) encrypted for one
     * challenge: AES/ECB/PKCS5Padding under the first 16 characters of sha256(chSalt + vCode) in
     * lowercase hex, given as uppercase hex. The server, knowing the challenge, decrypts it and
     * keeps it with salt.
     */
    public static String getNewPwdCipher(String newPwd, String salt, String chSalt, String vCode) {
        byte[] key = EncryptUtils.encryptSHA256ToString(chSalt + vCode).toLowerCase().substring(0, 16).getBytes();
        return EncryptUtils.encryptAES2HexString(getRegisterPwdCipher(newPwd, salt).getBytes(), key,
                "AES/ECB/PKCS5Padding", null);
    }
}
