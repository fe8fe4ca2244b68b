package com.common.hatom.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Container settings: the log switch and the template activities, by the page type a route names.
 * The container's own three templates are there from the start; addTemplete adds or replaces.
 */
public class MelleraConfig {
    public static boolean DEBUG = false;

    private static final Map<String, String> templetes = new HashMap<>();

    static {
        templetes.put("standard", "com.common.hatom.templete.StandardActivity");
        templetes.put("topbar", "com.common.hatom.templete.topbar.TopBarActivity");
        templetes.put("bottomNavigation", "com.common.hatom.templete.bottomnavigation.BottomNavigationActivity");
    }

    public static void addTemplete(Map<String, String> templeteConfig) {
        templetes.putAll(templeteConfig);
    }

    /**
     * @return the activity class name for the page type, or null when none is registered
     */
    public static String getTemleteActivityName(String templete) {
        return templetes.get(templete);
    }
}
