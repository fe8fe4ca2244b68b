package com.common.hatom.templete.bottomnavigation.bean;

/**
 * One tab: a route's "bottomNavigation" data, or what a page passes to change it.
 */
public class BottomNavigationConfig {
    public Title title;
    public Icon icon;
    public Background background;

    public static class Title {
        public String text;
        public String textColorSelected;
        public String textColorUnselected;
    }

    /**
     * Image paths under the web app's root.
     */
    public static class Icon {
        public String imgSelected;
        public String imgUnselected;
    }

    /**
     * The whole bar's colour, "#RRGGBB".
     */
    public static class Background {
        public String color;
    }
}
