/*
 * Reads the plugin table from assets once, at init, and builds one instance of each listed class
 * by reflection through its no-argument constructor. Each instance is told its class name and
 * stored under its bridge name in a shared static map. MelleraWebView.registerHandlers walks that
 * map, so init must run before any container registers its handlers. An entry whose class cannot
 * be found, built or cast is logged and skipped, and the rest still load.
 */
package com.common.hatom.core;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.hatom.plugin.MelleraPlugin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every plugin, the container's and the app modules', by the name pages call it: read from
 * assets/mellera_plugins.json ({"name": "plugin class", ...}), one instance each. A class that
 * cannot be made is logged and left out.
 */
public class MelleraPluginManager {
    public static final String PLUGIN_CONFIG = "mellera_plugins.json";
    private static final String TAG = "MelleraPluginManager";

    /**
     * Replaced as a whole at the end of init, never edited in place; it stays empty if init never
     * succeeds.
     */
    public static Map<String, MelleraPlugin> plugins = new LinkedHashMap<>();

    public static void init(Context context) {
        JSONObject config;
        try (InputStream in = context.getAssets().open(PLUGIN_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            config = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(TAG, "cannot read " + PLUGIN_CONFIG, e);
            // Read or parse failure leaves the previous map untouched.
            return;
        }
        Map<String, MelleraPlugin> loaded = new LinkedHashMap<>();
        for (String name : config.keySet()) {
            String className = config.getString(name);
            try {
                // A class without a public no-argument constructor, or one that is not a
                // MelleraPlugin, throws here and is skipped by the catch below.
                MelleraPlugin plugin = (MelleraPlugin) Class.forName(className).getDeclaredConstructor().newInstance();
                plugin.setPluginClassName(className);
                loaded.put(name, plugin);
            } catch (Exception e) {
                Log.e(TAG, "cannot load plugin " + name + ": " + className, e);
            }
        }
        // Readers see either the old map or the complete new one, never a half-filled one.
        plugins = loaded;
    }
}
