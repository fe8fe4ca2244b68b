package com.brivorio.device.utils;

import java.util.regex.Pattern;

/**
 * Checks of what is typed or scanned for a device.
 */
public class RegExUtil {

    /**
     * 设备序列号: 9 letters or digits.
     */
    private static final Pattern DEVICE_SERIAL = Pattern.compile("[A-Za-z0-9]{9}");

    /**
     * 设备验证码: 6 letters.
     */
    private static final Pattern VALIDATE_CODE = Pattern.compile("[A-Za-z]{6}");

    public static boolean checkDeviceSerial(String deviceSerial) {
        return deviceSerial != null && DEVICE_SERIAL.matcher(deviceSerial).matches();
    }

    public static boolean checkValidateCode(String validateCode) {
        return validateCode != null && VALIDATE_CODE.matcher(validateCode).matches();
    }
}
