/*
 * Extracts a whole zip archive into a folder with zip4j, rejecting a file that zip4j does not
 * treat as a valid zip and creating the target folder if it is missing. The third argument is
 * applied as the password only when the archive is encrypted.
 */
package com.brivorio.webapp.utils.unpack;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

public class ZipFile4JUtil {
    /**
     * 使用zip4j工具类解压文件
     *
     * @param zipPath     要解压的目标文件
     * @param descDir     指定解压目录
     * @param charsetName 压缩文件加密时使用的解压密码
     */
    public static void unZip(String zipPath, String descDir, String charsetName) throws ZipException {
        ZipFile zipFile = new ZipFile(zipPath);
        // Entry names are decoded as UTF-8.
        zipFile.setFileNameCharset("UTF-8");
        if (!zipFile.isValidZipFile()) {
            // 检查输入的压缩文件是否合法
            throw new ZipException("压缩文件不合法，可能已经损坏！");
        }
        File destDir = new File(descDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }

        // 如果压缩文件被加密
        if (zipFile.isEncrypted()) {
            // 设置解压密码
            zipFile.setPassword(charsetName.toCharArray());
        }
        // 解压所有文件
        zipFile.extractAll(descDir);
    }
}
