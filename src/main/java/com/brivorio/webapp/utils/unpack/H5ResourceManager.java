/*
 * Unpacks web app bundles shipped as webapp_*.zip assets and keeps the resulting menu list in
 * shared preferences. unzipH5Resource copies each matching asset into its own folder under
 * h5Resources, clears subfolders left by an earlier run, extracts the zip, reads webApp.json
 * through WebAppJsonParser and builds one H5Menu per bundle. saveH5Resources stores such a list as
 * JSON together with the current app version code. getH5Resources returns the list only while that
 * version code still matches, so after an app update the cache reads as empty until it is saved
 * again.
 */
package com.brivorio.webapp.utils.unpack;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.brivorio.webapp.bean.H5Menu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONException;

public class H5ResourceManager {

    /**
     * Ends with a separator, so a component id can be appended directly.
     */
    private String h5filePath;
    private Context mContext;
    private static final String KEY_H5_RESOURCES = "h5_resources";

    // 保存资源时的应用版本号，版本号不一致时缓存的资源列表失效
    private static final String KEY_VERSION_CODE = "version_code";
    private WebAppJsonParser mWebAppJsonParser;
    /**
     * Prefers the external app files folder and falls back to internal storage when that path is
     * empty.
     */
    public H5ResourceManager(Context context) {
        mContext = context;
        String externalAppFilesPath = PathUtils.getExternalAppFilesPath();
        if (TextUtils.isEmpty(externalAppFilesPath)) {
            externalAppFilesPath = PathUtils.getInternalAppFilesPath();
        }
        h5filePath = externalAppFilesPath + File.separator + "h5Resources" + File.separator;
        mWebAppJsonParser = new WebAppJsonParser();
    }

    public List<H5Menu> getH5Resources() {
        // 0 when nothing has been saved yet.
        int versionCode = SPUtils.getInstance().getInt(KEY_VERSION_CODE, 0);
        // On a version mismatch the stored string is skipped and null is returned.
        if (AppUtils.getAppVersionCode() == versionCode) {
            String saveStr = SPUtils.getInstance().getString(KEY_H5_RESOURCES, "");
            // An empty value or "{}" counts as no data and also yields null.
            if (!TextUtils.isEmpty(saveStr) && !"{}".equals(saveStr)) {
                return GsonUtils.fromJson(saveStr, new TypeToken<List<H5Menu>>() {
                }.getType());
            }
        }
        return null;
    }


    public void saveH5Resources(List<H5Menu> h5Resources) {
        // Null or empty input leaves both the stored list and the stored version untouched.
        if (h5Resources == null || h5Resources.size() == 0) {
            return;
        }
        String toJson = GsonUtils.toJson(h5Resources, new TypeToken<List<H5Menu>>() {
        }.getType());
        SPUtils.getInstance().put(KEY_H5_RESOURCES, toJson);
        // The stored version code is what lets getH5Resources accept this list later.
        SPUtils.getInstance().put(KEY_VERSION_CODE, AppUtils.getAppVersionCode());
    }

    public List<H5Menu> unzipH5Resource() throws IOException, JSONException {
        AssetManager assetManager = mContext.getApplicationContext().getAssets();
        // Lists only the top level of the assets folder.
        String[] assetsFiles = assetManager.list("");
        if (assetsFiles == null) {
            throw new IOException("未找到前端组件包");
        }
        List<String> h5ResourceZipFName = new ArrayList<>();
        for (String assetFName : assetsFiles) {
            // Example: webapp_demo.zip matches; demo.zip and webapp_demo.txt do not.
            if (assetFName.startsWith("webapp_") && assetFName.endsWith(".zip")) {
                h5ResourceZipFName.add(assetFName);
            }
        }
        // Throws instead of returning an empty list when no bundle is packaged.
        if (h5ResourceZipFName.size() == 0) {
            throw new IOException("未找到前端组件包");
        }
        List<H5Menu> h5Resources = new ArrayList<>();
        for (String componentFName : h5ResourceZipFName) {
            // For webapp_demo.zip the component id is webapp_demo, so its folder is
            // h5Resources/webapp_demo.
            String componentId = componentFName.split(".zip")[0];
            File file1 = new File(h5filePath + componentId);
            if (!FileUtils.createOrExistsDir(file1)) {
                throw new IOException("创建前端组件包解压路径失败");
            }
            // The copy of the zip sits inside its own extraction folder.
            File file = new File(file1, componentFName);
            if (!FileUtils.createOrExistsFile(file)) {
                throw new IOException("创建前端组件包解压文件失败");
            }
            // Copies the asset in 1 KB chunks; try-with-resources closes both streams even when a
            // read or write fails.
            try (InputStream inputStream = mContext.getAssets().open(componentFName);
                 OutputStream outputStream = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
            }
            //先判断一下该文件目录下有无解压文件，有的话先删除
            File[] unZipFile = file.getParentFile().listFiles();
            // Only subfolders are deleted, so the zip just copied stays while files unpacked by an
            // earlier run are removed.
            if (unZipFile != null) {
                for (File subDir : unZipFile) {
                    if (subDir.isDirectory()) {
                        FileUtils.delete(subDir);
                    }
                }
            }
            File[] listFiles;
            try {
                // Extracts into the same folder that holds the zip copy.
                ZipFile4JUtil.unZip(file.getAbsolutePath(), file.getParentFile().getAbsolutePath(), "ZIP_PASSWORD");
                listFiles = file.getParentFile().getAbsoluteFile().listFiles();
                // The folder must hold the zip copy plus at least one extracted entry.
                if (listFiles.length < 2) {
                    throw new IOException("解压前端组件包失败");
                }
            } catch (IOException e) {
                throw new IOException("解压前端组件包失败:" + e.getMessage());
            } catch (ZipException e) {
                throw new IOException("解压前端组件包失败:" + e.getMessage());
            }
            // Reads webApp.json from the first subfolder named webapp_*; a missing or unreadable
            // file gives null, and that is thrown as an IOException.
            WebAppJson appJson = readWebAppJson(getUnZipDir(listFiles));
            if (appJson == null) {
                throw new IOException("读取前端组件包配置文件失败");
            }
            WebAppJson.WebAppInfo webAppInfo = appJson.getWebApp();
            String menuCode = webAppInfo.getMenuCode();
            H5Menu h5Menu = new H5Menu();
            // Example: a menuCode of demo gives the menu URL /webApp/demo.
            h5Menu.setMenuUrl("/webApp/" + menuCode);
            h5Menu.setComponentId(webAppInfo.getComponentId());
            h5Menu.setLocalPath(getUnZipDir(listFiles).getAbsolutePath());
            String url = webAppInfo.getUrl();
            // With an empty or missing url, hasUrl is not set, so the unpacked copy is what gets
            // loaded.
            if (!TextUtils.isEmpty(url)) {
                h5Menu.setHasUrl(true);
                h5Menu.setUrl(url);
            }
            h5Resources.add(h5Menu);
        }

        // Returned without being saved; getH5Resources sees the list only after saveH5Resources
        // has stored it.
        return h5Resources;
    }

    private WebAppJson readWebAppJson(File dir) {
        return mWebAppJsonParser.parse(dir);
    }

    /**
     * Returns the first directory whose name starts with webapp_, or null if there is none; the
     * order comes from File.listFiles and is not defined.
     */
    private File getUnZipDir(File[] listFiles) {
        for (File subFile : listFiles) {
            String subFName = subFile.getName();
            if (subFile.isDirectory() && subFName.startsWith("webapp_")) {
                return subFile;
            }
        }
        return null;
    }

}
