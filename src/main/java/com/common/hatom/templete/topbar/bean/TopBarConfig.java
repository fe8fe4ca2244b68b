package com.common.hatom.templete.topbar.bean;

/**
 * A route's "topbar" data, and what pages pass to set a part of the bar.
 */
public class TopBarConfig {
    public Button leftButton;
    public Button rightButton;
    public Title title;
    public Background background;

    /**
     * type "text" (text, textColor) or "img" (img, a path under the web app's root).
     */
    public static class Button {
        public String type;
        public String text;
        public String textColor;
        public String img;
    }

    /**
     * type "text".
     */
    public static class Title {
        public String type;
        public String text;
        public String textColor;
    }

    /**
     * type "color", color as "#RRGGBB".
     */
    public static class Background {
        public String type;
        public String color;
    }
}
