package com.veltezo.tatracker;

public final class R {
    public static final class attr {
        public static final int fontProviderAuthority = 2130772202;
        public static final int fontProviderCerts = 2130772205;
        public static final int fontProviderFetchStrategy = 2130772206;
        public static final int fontProviderFetchTimeout = 2130772207;
        public static final int fontProviderPackage = 2130772203;
        public static final int fontProviderQuery = 2130772204;
        public static final int font = 2130772209;
        public static final int fontStyle = 2130772208;
        public static final int fontWeight = 2130772210;
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131361792;
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131427328;
        public static final int notification_icon_bg_color = 2131427448;
        public static final int notification_material_background_media_default_color = 2131427449;
        public static final int primary_text_default_material_dark = 2131427455;
        public static final int ripple_material_light = 2131427461;
        public static final int secondary_text_default_material_dark = 2131427462;
        public static final int secondary_text_default_material_light = 2131427463;
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131230798;
        public static final int compat_button_inset_vertical_material = 2131230799;
        public static final int compat_button_padding_horizontal_material = 2131230800;
        public static final int compat_button_padding_vertical_material = 2131230801;
        public static final int compat_control_corner_material = 2131230802;
        public static final int notification_action_icon_size = 2131230851;
        public static final int notification_action_text_size = 2131230852;
        public static final int notification_big_circle_margin = 2131230853;
        public static final int notification_content_margin_start = 2131230738;
        public static final int notification_large_icon_height = 2131230854;
        public static final int notification_large_icon_width = 2131230855;
        public static final int notification_main_column_padding_top = 2131230739;
        public static final int notification_media_narrow_margin = 2131230740;
        public static final int notification_right_icon_size = 2131230856;
        public static final int notification_right_side_padding_top = 2131230736;
        public static final int notification_small_icon_background_padding = 2131230857;
        public static final int notification_small_icon_size_as_large = 2131230858;
        public static final int notification_subtext_size = 2131230859;
        public static final int notification_top_pad = 2131230860;
        public static final int notification_top_pad_large_text = 2131230861;
    }

    public static final class drawable {
        public static final int notification_action_background = 2130837704;
        public static final int notification_bg = 2130837705;
        public static final int notification_bg_low = 2130837706;
        public static final int notification_bg_low_normal = 2130837707;
        public static final int notification_bg_low_pressed = 2130837708;
        public static final int notification_bg_normal = 2130837709;
        public static final int notification_bg_normal_pressed = 2130837710;
        public static final int notification_icon_background = 2130837711;
        public static final int notification_template_icon_bg = 2130837771;
        public static final int notification_template_icon_low_bg = 2130837772;
        public static final int notification_tile_bg = 2130837712;
        public static final int notify_panel_notification_icon_bg = 2130837713;
    }

    public static final class id {
        public static final int action0 = 2131493198;
        public static final int action_container = 2131493195;
        public static final int action_divider = 2131493202;
        public static final int action_image = 2131493196;
        public static final int action_text = 2131493197;
        public static final int actions = 2131493211;
        public static final int async = 2131492920;
        public static final int blocking = 2131492921;
        public static final int cancel_action = 2131493199;
        public static final int chronometer = 2131493207;
        public static final int end_padder = 2131493213;
        public static final int forever = 2131492922;
        public static final int icon = 2131492978;
        public static final int icon_group = 2131493212;
        public static final int info = 2131493208;
        public static final int italic = 2131492923;
        public static final int line1 = 2131492874;
        public static final int line3 = 2131492875;
        public static final int media_actions = 2131493201;
        public static final int normal = 2131492904;
        public static final int notification_background = 2131493209;
        public static final int notification_main_column = 2131493204;
        public static final int notification_main_column_container = 2131493203;
        public static final int right_icon = 2131493210;
        public static final int right_side = 2131493205;
        public static final int status_bar_latest_event_content = 2131493200;
        public static final int text = 2131492886;
        public static final int text2 = 2131492887;
        public static final int time = 2131493206;
        public static final int title = 2131492888;
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131558402;
        public static final int status_bar_notification_info_maxnum = 2131558409;
    }

    public static final class layout {
        public static final int notification_action = 2130968642;
        public static final int notification_action_tombstone = 2130968643;
        public static final int notification_media_action = 2130968644;
        public static final int notification_media_cancel_action = 2130968645;
        public static final int notification_template_big_media = 2130968646;
        public static final int notification_template_big_media_custom = 2130968647;
        public static final int notification_template_big_media_narrow = 2130968648;
        public static final int notification_template_big_media_narrow_custom = 2130968649;
        public static final int notification_template_custom_big = 2130968650;
        public static final int notification_template_icon_group = 2130968651;
        public static final int notification_template_lines_media = 2130968652;
        public static final int notification_template_media = 2130968653;
        public static final int notification_template_media_custom = 2130968654;
        public static final int notification_template_part_chronometer = 2130968655;
        public static final int notification_template_part_time = 2130968656;
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131165204;
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131296398;
        public static final int TextAppearance_Compat_Notification_Info = 2131296399;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131296400;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131296539;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131296540;
        public static final int TextAppearance_Compat_Notification_Media = 2131296401;
        public static final int TextAppearance_Compat_Notification_Time = 2131296402;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131296403;
        public static final int TextAppearance_Compat_Notification_Title = 2131296404;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131296405;
        public static final int Widget_Compat_NotificationActionContainer = 2131296406;
        public static final int Widget_Compat_NotificationActionText = 2131296407;
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130772202, 2130772203, 2130772204, 2130772205, 2130772206, 2130772207};
        public static final int FontFamilyFont_font = 1;
        public static final int FontFamilyFont_fontStyle = 0;
        public static final int FontFamilyFont_fontWeight = 2;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 3;
        public static final int FontFamily_fontProviderFetchStrategy = 4;
        public static final int FontFamily_fontProviderFetchTimeout = 5;
        public static final int FontFamily_fontProviderPackage = 1;
        public static final int FontFamily_fontProviderQuery = 2;
        public static final int[] FontFamilyFont = new int[]{2130772208, 2130772209, 2130772210};
    }
}
