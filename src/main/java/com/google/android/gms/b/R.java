package com.google.android.gms.b;

public final class R {

    public static final class drawable {
        public static final int common_full_open_on_phone = 2131165383;
        public static final int common_google_signin_btn_icon_dark = 2131165384;
        public static final int common_google_signin_btn_icon_dark_focused = 2131165385;
        public static final int common_google_signin_btn_icon_dark_normal = 2131165386;
        public static final int common_google_signin_btn_icon_dark_normal_background = 2131165387;
        public static final int common_google_signin_btn_icon_disabled = 2131165388;
        public static final int common_google_signin_btn_icon_light = 2131165389;
        public static final int common_google_signin_btn_icon_light_focused = 2131165390;
        public static final int common_google_signin_btn_icon_light_normal = 2131165391;
        public static final int common_google_signin_btn_icon_light_normal_background = 2131165392;
        public static final int common_google_signin_btn_text_dark = 2131165393;
        public static final int common_google_signin_btn_text_dark_focused = 2131165394;
        public static final int common_google_signin_btn_text_dark_normal = 2131165395;
        public static final int common_google_signin_btn_text_dark_normal_background = 2131165396;
        public static final int common_google_signin_btn_text_disabled = 2131165397;
        public static final int common_google_signin_btn_text_light = 2131165398;
        public static final int common_google_signin_btn_text_light_focused = 2131165399;
        public static final int common_google_signin_btn_text_light_normal = 2131165400;
        public static final int common_google_signin_btn_text_light_normal_background = 2131165401;
        public static final int googleg_disabled_color_18 = 2131165491;
        public static final int googleg_standard_color_18 = 2131165492;
    }

    public static final class string {
        public static final int common_google_play_services_enable_button = 2131624084;
        public static final int common_google_play_services_enable_text = 2131624085;
        public static final int common_google_play_services_enable_title = 2131624086;
        public static final int common_google_play_services_install_button = 2131624087;
        public static final int common_google_play_services_install_text = 2131624088;
        public static final int common_google_play_services_install_title = 2131624089;
        public static final int common_google_play_services_notification_channel_name = 2131624090;
        public static final int common_google_play_services_notification_ticker = 2131624091;
        public static final int common_google_play_services_unsupported_text = 2131624093;
        public static final int common_google_play_services_update_button = 2131624094;
        public static final int common_google_play_services_update_text = 2131624095;
        public static final int common_google_play_services_update_title = 2131624096;
        public static final int common_google_play_services_updating_text = 2131624097;
        public static final int common_google_play_services_wear_update_text = 2131624098;
        public static final int common_open_on_phone = 2131624099;
        public static final int common_signin_button_text = 2131624100;
        public static final int common_signin_button_text_long = 2131624101;
    }
}
