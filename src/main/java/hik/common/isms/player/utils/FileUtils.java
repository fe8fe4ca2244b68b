package hik.common.isms.player.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {

    /**
     * True when the directory exists afterwards, made with its parents if needed; false for an
     * empty path or when a file stands in its place.
     */
    public static boolean createOrExistsDir(String dirPath) {
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        return dir.exists() ? dir.isDirectory() : dir.mkdirs();
    }
}
