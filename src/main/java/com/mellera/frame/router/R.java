package com.mellera.frame.router;

public final class R {

    public static final class attr {
        public static final int font = 0x7f030201;
        public static final int fontProviderAuthority = 0x7f030203;
        public static final int fontProviderCerts = 0x7f030204;
        public static final int fontProviderFetchStrategy = 0x7f030205;
        public static final int fontProviderFetchTimeout = 0x7f030206;
        public static final int fontProviderPackage = 0x7f030207;
        public static final int fontProviderQuery = 0x7f030208;
        public static final int fontStyle = 0x7f030209;
        public static final int fontWeight = 0x7f03020b;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 0x7f040000;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 0x7f05011e;
        public static final int notification_icon_bg_color = 0x7f05011f;
        public static final int notification_material_background_media_default_color = 0x7f050120;
        public static final int primary_text_default_material_dark = 0x7f05012e;
        public static final int ripple_material_light = 0x7f050133;
        public static final int secondary_text_default_material_dark = 0x7f050134;
        public static final int secondary_text_default_material_light = 0x7f050135;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f060055;
        public static final int compat_button_inset_vertical_material = 0x7f060056;
        public static final int compat_button_padding_horizontal_material = 0x7f060057;
        public static final int compat_button_padding_vertical_material = 0x7f060058;
        public static final int compat_control_corner_material = 0x7f060059;
        public static final int notification_action_icon_size = 0x7f06057c;
        public static final int notification_action_text_size = 0x7f06057d;
        public static final int notification_big_circle_margin = 0x7f06057e;
        public static final int notification_content_margin_start = 0x7f06057f;
        public static final int notification_large_icon_height = 0x7f060580;
        public static final int notification_large_icon_width = 0x7f060581;
        public static final int notification_main_column_padding_top = 0x7f060582;
        public static final int notification_media_narrow_margin = 0x7f060583;
        public static final int notification_right_icon_size = 0x7f060584;
        public static final int notification_right_side_padding_top = 0x7f060585;
        public static final int notification_small_icon_background_padding = 0x7f060586;
        public static final int notification_small_icon_size_as_large = 0x7f060587;
        public static final int notification_subtext_size = 0x7f060588;
        public static final int notification_top_pad = 0x7f060589;
        public static final int notification_top_pad_large_text = 0x7f06058a;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0700d8;
        public static final int notification_bg = 0x7f0700d9;
        public static final int notification_bg_low = 0x7f0700da;
        public static final int notification_bg_low_normal = 0x7f0700db;
        public static final int notification_bg_low_pressed = 0x7f0700dc;
        public static final int notification_bg_normal = 0x7f0700dd;
        public static final int notification_bg_normal_pressed = 0x7f0700de;
        public static final int notification_icon_background = 0x7f0700df;
        public static final int notification_template_icon_bg = 0x7f0700e0;
        public static final int notification_template_icon_low_bg = 0x7f0700e1;
        public static final int notification_tile_bg = 0x7f0700e2;
        public static final int notify_panel_notification_icon_bg = 0x7f0700e3;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 0x7f08003b;
        public static final int action_container = 0x7f080043;
        public static final int action_divider = 0x7f080045;
        public static final int action_image = 0x7f080046;
        public static final int action_text = 0x7f08004c;
        public static final int actions = 0x7f08004d;
        public static final int async = 0x7f08005e;
        public static final int blocking = 0x7f08006b;
        public static final int cancel_action = 0x7f080084;
        public static final int chronometer = 0x7f080093;
        public static final int end_padder = 0x7f0800d7;
        public static final int forever = 0x7f0800ff;
        public static final int icon = 0x7f080148;
        public static final int icon_group = 0x7f08014a;
        public static final int info = 0x7f080152;
        public static final int italic = 0x7f080169;
        public static final int line1 = 0x7f0801be;
        public static final int line3 = 0x7f0801bf;
        public static final int media_actions = 0x7f0801e8;
        public static final int normal = 0x7f080217;
        public static final int notification_background = 0x7f080219;
        public static final int notification_main_column = 0x7f08021a;
        public static final int notification_main_column_container = 0x7f08021b;
        public static final int right_icon = 0x7f08029d;
        public static final int right_side = 0x7f08029e;
        public static final int status_bar_latest_event_content = 0x7f08030e;
        public static final int text = 0x7f08032e;
        public static final int text2 = 0x7f08032f;
        public static final int time = 0x7f080340;
        public static final int title = 0x7f080345;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 0x7f090005;
        public static final int status_bar_notification_info_maxnum = 0x7f090017;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0b00c9;
        public static final int notification_action_tombstone = 0x7f0b00ca;
        public static final int notification_media_action = 0x7f0b00cb;
        public static final int notification_media_cancel_action = 0x7f0b00cc;
        public static final int notification_template_big_media = 0x7f0b00cd;
        public static final int notification_template_big_media_custom = 0x7f0b00ce;
        public static final int notification_template_big_media_narrow = 0x7f0b00cf;
        public static final int notification_template_big_media_narrow_custom = 0x7f0b00d0;
        public static final int notification_template_custom_big = 0x7f0b00d1;
        public static final int notification_template_icon_group = 0x7f0b00d2;
        public static final int notification_template_lines_media = 0x7f0b00d3;
        public static final int notification_template_media = 0x7f0b00d4;
        public static final int notification_template_media_custom = 0x7f0b00d5;
        public static final int notification_template_part_chronometer = 0x7f0b00d6;
        public static final int notification_template_part_time = 0x7f0b00d7;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f10001b;
        public static final int status_bar_notification_info_overflow = 0x7f10015c;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f110161;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f110162;
        public static final int TextAppearance_Compat_Notification_Info_Media = 0x7f110163;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f110164;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 0x7f110165;
        public static final int TextAppearance_Compat_Notification_Media = 0x7f110166;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f110167;
        public static final int TextAppearance_Compat_Notification_Time_Media = 0x7f110168;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f110169;
        public static final int TextAppearance_Compat_Notification_Title_Media = 0x7f11016a;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f11024e;
        public static final int Widget_Compat_NotificationActionText = 0x7f11024f;

        private style() {
        }
    }

    public static final class styleable {
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamily = {0x7f030203, 0x7f030204, 0x7f030205, 0x7f030206,
                0x7f030207, 0x7f030208};
        public static final int[] FontFamilyFont = {0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
                0x01010570, 0x7f030201, 0x7f030209, 0x7f03020a, 0x7f03020b, 0x7f0304f5};

        private styleable() {
        }
    }

    private R() {
    }
}
