package com.brivorio.videologic.media.manager;

import android.content.Context;

import com.brivorio.videologic.data.VLogger;
import com.brivorio.videologic.data.bean.MediaFile;
import com.brivorio.videologic.data.bean.PictureData;

import hik.common.isms.player.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 媒体文件管理: where captures and recordings go. They are kept in the module directory
 * <root>/<app package>/video/ given by init: picture/ and video/ for the files, thumbnail/ for their
 * small copies, each named by the time it is made (yyyyMMddHHmmssSSS).
 */
public class MediaManager {

    private static final String TAG = "MediaManager";

    private static final MediaManager INSTANCE = new MediaManager();

    private String mModuleDir;

    private MediaManager() {
    }

    public static MediaManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param rootPath the storage the module directory is made in
     */
    public void init(Context context, String rootPath) {
        mModuleDir = rootPath + File.separator + context.getPackageName() + File.separator + "video" + File.separator;
    }

    /**
     * A new picture file and its thumbnail, both for the capture to write; null before init or when
     * the directories cannot be made.
     */
    public MediaFile generatePictureFile() {
        String name = newFileName();
        String picture = file("picture", name + ".jpg");
        String thumbnail = file("thumbnail", name + ".jpg");
        if (picture == null || thumbnail == null) {
            return null;
        }
        return new MediaFile(picture, thumbnail);
    }

    /**
     * A new video file for a recording to write, and its thumbnail written now from the picture the
     * recording starts with; null before init or when either cannot be made.
     */
    public MediaFile generateVideoFile(PictureData pictureData) {
        String name = newFileName();
        String video = file("video", name + ".mp4");
        String thumbnail = file("thumbnail", name + ".jpg");
        if (video == null || thumbnail == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(thumbnail)) {
            out.write(pictureData.getData(), 0, pictureData.getSize());
        } catch (IOException e) {
            VLogger.e(TAG, "write thumbnail failed " + e);
            return null;
        }
        return new MediaFile(video, thumbnail);
    }

    /**
     * The module's own folder in the app's external files, ending with a separator.
     */
    public String getCurrentModuleExternalPrivateDirectory(Context context) {
        File dir = context.getExternalFilesDir(null);
        File base = dir != null ? dir : context.getFilesDir();
        return base.getAbsolutePath() + File.separator + "video" + File.separator;
    }

    private String file(String folder, String name) {
        if (mModuleDir == null || !FileUtils.createOrExistsDir(mModuleDir + folder)) {
            return null;
        }
        return mModuleDir + folder + File.separator + name;
    }

    private static String newFileName() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
