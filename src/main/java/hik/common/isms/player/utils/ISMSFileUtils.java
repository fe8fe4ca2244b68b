package hik.common.isms.player.utils;

public class ISMSFileUtils {

    /**
     * A file name made from a code, with the characters a file name cannot hold (path separators,
     * : * ? " < > | and white space) replaced by '_'.
     */
    public static String getFileName(String code) {
        return String.valueOf(code).replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }
}
