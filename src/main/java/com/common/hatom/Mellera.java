/*
 * Gives the web container a static entry point. init stores the application context and sets up
 * the WebView pool and the plugin manager. with() starts a builder that places a web page into an
 * activity, and the other calls hand route, template and back-press work to MelleraRouter and
 * MelleraConfig. Route registration runs off the main thread, one background thread per route
 * config, and reads the context stored by init, so init must come first. The image loader is a
 * shared static slot that callers fill and read.
 */
package com.common.hatom;

import android.content.Context;
import android.content.res.AssetManager;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.common.hatom.bean.Group;
import com.common.hatom.bean.Route;
import com.common.hatom.bean.RouteConfig;
import com.common.hatom.core.MelleraPluginManager;
import com.common.hatom.core.MelleraRouter;
import com.common.hatom.core.MelleraWeb;
import com.common.hatom.core.MelleraWebViewPoolManager;
import com.common.hatom.utils.MelleraConfig;
import com.common.hatom.utils.LogUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class Mellera {
    public static final String EXTRA_URL = "URL";
    public static final String EXTRA_PARAMS = "params";
    private static final String TAG = Mellera.class.getSimpleName();
    /**
     * Set only by init and null until then; the route-registration threads read it.
     */
    private static Context mContext;
    /**
     * Null until a caller sets it; getImageLoader returns whatever is held, including null.
     */
    public static ImageLoader imageLoader;

    /**
     * Lets the host app supply its own image loading, which callers fetch through getImageLoader.
     */
    public interface ImageLoader {
        void loadImage(Context context, String imageUrl, ImageView imageView);
    }

    /**
     * Nothing here turns the flag back off, so logging stays on for the rest of the process.
     */
    public static void openLog() {
        MelleraConfig.DEBUG = true;
    }

    public static final void init(Context context) {
        mContext = context;
        MelleraWebViewPoolManager.getInstance().init(context);
        MelleraPluginManager.init(mContext);

    }

    // ---------------------- 对外接口定义
    public static MelleraWeb.MelleraWebBuilder with(FragmentActivity context) {
        return new MelleraWeb.MelleraWebBuilder(context);
    }


    public static void onBackPressed(int fmContainer, FragmentManager fragmentManager) {
        MelleraRouter.getInstance().onBackPressed(fmContainer, fragmentManager);
    }

    // ------------------- 内部实现定义
    private static void registerRoutes(final String rootPath, final String routesFilePath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (routesFilePath.startsWith("file:///android_asset")) {
                    // 本地配置文件
                    if (!MelleraRouter.getInstance().hasRegistered(routesFilePath)) {
                        MelleraRouter.getInstance().registerRoutes(mContext, rootPath, routesFilePath);
                    }
                } else if (routesFilePath.startsWith("http://") || routesFilePath.startsWith("https://")) {
                    // 网络配置文件
                    if (!MelleraRouter.getInstance().hasRegistered(routesFilePath)) {
                        MelleraRouter.getInstance().registerRoutes(mContext, rootPath, routesFilePath);
                    }
                } else {
                    File configFile = new File(routesFilePath.replace("file://", ""));
                    if (configFile.exists()) {
                        if (!MelleraRouter.getInstance().hasRegistered(routesFilePath)) {
                            MelleraRouter.getInstance().registerRoutes(mContext, rootPath, routesFilePath);
                        }
                    } else {
                        LogUtils.e(TAG, "Route File " + routesFilePath + " not exist");
                    }
                }
            }
        }).start();

    }

    /**
     * Saves the whole list before starting one registration thread per entry; an empty list is
     * saved and starts no threads.
     */
    public static void registerRoutes(final List<RouteConfig> list) {
        MelleraRouter.getInstance().saveRouteConfig(list);
        for (int i = 0; i < list.size(); i++) {
            registerRoutes(list.get(i).getRootPath(), list.get(i).getPageRouterUrl());
        }
    }

    public static void clearRegisterRoutes() {
        MelleraRouter.getInstance().clearRegisterRoutes();
    }

    /**
     * 添加子模板配置
     */
    public static void addTemplete(Map<String, String> temleteConfig) {
        MelleraConfig.addTemplete(temleteConfig);
    }

    /**
     * <p>
     * 从模板配置里读取activity class
     */
    public static String getTemleteActivityName(String activityName) {
        return MelleraConfig.getTemleteActivityName(activityName);
    }

    public static Route getRouteDataForPageUrl(String pageUrl) {
        return MelleraRouter.getInstance().getRouteDataForPageUrl(pageUrl);
    }

    public static Group getRouteDataGroupForPageUrl(String pageUrl) {
        return MelleraRouter.getInstance().getRouteDataGroupForPageUrl(pageUrl);
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static void setImageLoader(ImageLoader previewImageLoader) {
        imageLoader = previewImageLoader;
    }

    private static boolean isFileExist(String dirname, String filename) {
        AssetManager assetManager = mContext.getAssets();

        try {
            String[] assetsName = assetManager.list(dirname);
            for (int index = 0; index < assetsName.length; ++index) {
                if (assetsName[index].equals(filename)) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public interface RegisterCallback {
        void onFinished();
    }
}
