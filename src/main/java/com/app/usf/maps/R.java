package com.app.usf.maps;

public final class R {

    public static final class anim {
        public static final int anim_in = 2130968576;
        public static final int anim_out = 2130968577;
        public static final int fade_in = 2130968578;
        public static final int fade_out = 2130968579;
        public static final int push_down_in = 2130968580;
        public static final int push_down_out = 2130968581;
        public static final int push_up_in = 2130968582;
        public static final int push_up_out = 2130968583;
        public static final int slide_in_left = 2130968584;
        public static final int slide_in_right = 2130968585;
        public static final int slide_out_left = 2130968586;
        public static final int slide_out_right = 2130968587;
    }

    public static final class array {
        public static final int all_place_name = 2131230729;
        public static final int all_place_type = 2131230728;
        public static final int arr_main_color_code = 2131230721;
        public static final int arr_main_color_name = 2131230720;
        public static final int nav_drawer_icons = 2131230723;
        public static final int nav_drawer_items = 2131230722;
        public static final int place_icon_items = 2131230725;
        public static final int place_name_items = 2131230724;
        public static final int place_type = 2131230726;
        public static final int places_icons = 2131230727;
    }

    public static final class attr {
        public static final int adSize = 2130771968;
        public static final int adUnitId = 2130771969;
        public static final int cameraBearing = 2130771971;
        public static final int cameraTargetLat = 2130771972;
        public static final int cameraTargetLng = 2130771973;
        public static final int cameraTilt = 2130771974;
        public static final int cameraZoom = 2130771975;
        public static final int mapType = 2130771970;
        public static final int uiCompass = 2130771976;
        public static final int uiRotateGestures = 2130771977;
        public static final int uiScrollGestures = 2130771978;
        public static final int uiTiltGestures = 2130771979;
        public static final int uiZoomControls = 2130771980;
        public static final int uiZoomGestures = 2130771981;
        public static final int useViewLifecycle = 2130771982;
        public static final int zOrderOnTop = 2130771983;
    }

    public static final class color {
        public static final int black = 2131034138;
        public static final int button_color = 2131034141;
        public static final int button_color_press = 2131034130;
        public static final int button_outline_border = 2131034143;
        public static final int button_outline_press = 2131034144;
        public static final int button_press = 2131034142;
        public static final int button_text_color = 2131034145;
        public static final int common_action_bar_splitter = 2131034121;
        public static final int common_signin_btn_dark_text_default = 2131034112;
        public static final int common_signin_btn_dark_text_disabled = 2131034114;
        public static final int common_signin_btn_dark_text_focused = 2131034115;
        public static final int common_signin_btn_dark_text_pressed = 2131034113;
        public static final int common_signin_btn_default_background = 2131034120;
        public static final int common_signin_btn_light_text_default = 2131034116;
        public static final int common_signin_btn_light_text_disabled = 2131034118;
        public static final int common_signin_btn_light_text_focused = 2131034119;
        public static final int common_signin_btn_light_text_pressed = 2131034117;
        public static final int common_signin_btn_text_dark = 2131034146;
        public static final int common_signin_btn_text_light = 2131034147;
        public static final int counter_text_bg = 2131034126;
        public static final int counter_text_color = 2131034127;
        public static final int darker_grey = 2131034132;
        public static final int grey = 2131034131;
        public static final int list_background = 2131034123;
        public static final int list_background_pressed = 2131034124;
        public static final int list_divider = 2131034125;
        public static final int list_item_title = 2131034122;
        public static final int main_blue = 2131034133;
        public static final int main_color = 2131034128;
        public static final int main_green = 2131034135;
        public static final int main_red = 2131034134;
        public static final int main_yellow = 2131034136;
        public static final int soft_grey = 2131034139;
        public static final int soft_grey2 = 2131034140;
        public static final int text_color = 2131034129;
        public static final int white = 2131034137;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296256;
        public static final int activity_vertical_margin = 2131296257;
    }

    public static final class drawable {
        public static final int background_layout = 2130837504;
        public static final int bg_round = 2130837505;
        public static final int bg_round_outline = 2130837506;
        public static final int btn_airport = 2130837507;
        public static final int btn_atm = 2130837508;
        public static final int btn_bank = 2130837509;
        public static final int btn_bus_station = 2130837510;
        public static final int btn_car_repair = 2130837511;
        public static final int btn_gas_station = 2130837512;
        public static final int btn_hospital = 2130837513;
        public static final int btn_lodging = 2130837514;
        public static final int btn_mosque = 2130837515;
        public static final int btn_police = 2130837516;
        public static final int btn_restaurant = 2130837517;
        public static final int btn_train_station = 2130837518;
        public static final int button_round = 2130837519;
        public static final int button_style1 = 2130837520;
        public static final int common_signin_btn_icon_dark = 2130837521;
        public static final int common_signin_btn_icon_disabled_dark = 2130837522;
        public static final int common_signin_btn_icon_disabled_focus_dark = 2130837523;
        public static final int common_signin_btn_icon_disabled_focus_light = 2130837524;
        public static final int common_signin_btn_icon_disabled_light = 2130837525;
        public static final int common_signin_btn_icon_focus_dark = 2130837526;
        public static final int common_signin_btn_icon_focus_light = 2130837527;
        public static final int common_signin_btn_icon_light = 2130837528;
        public static final int common_signin_btn_icon_normal_dark = 2130837529;
        public static final int common_signin_btn_icon_normal_light = 2130837530;
        public static final int common_signin_btn_icon_pressed_dark = 2130837531;
        public static final int common_signin_btn_icon_pressed_light = 2130837532;
        public static final int common_signin_btn_text_dark = 2130837533;
        public static final int common_signin_btn_text_disabled_dark = 2130837534;
        public static final int common_signin_btn_text_disabled_focus_dark = 2130837535;
        public static final int common_signin_btn_text_disabled_focus_light = 2130837536;
        public static final int common_signin_btn_text_disabled_light = 2130837537;
        public static final int common_signin_btn_text_focus_dark = 2130837538;
        public static final int common_signin_btn_text_focus_light = 2130837539;
        public static final int common_signin_btn_text_light = 2130837540;
        public static final int common_signin_btn_text_normal_dark = 2130837541;
        public static final int common_signin_btn_text_normal_light = 2130837542;
        public static final int common_signin_btn_text_pressed_dark = 2130837543;
        public static final int common_signin_btn_text_pressed_light = 2130837544;
        public static final int counter_bg = 2130837545;
        public static final int custom_button = 2130837546;
        public static final int custom_button_press = 2130837547;
        public static final int custom_handle = 2130837548;
        public static final int direction = 2130837549;
        public static final int edittext_style1 = 2130837550;
        public static final int fail = 2130837551;
        public static final int favorites = 2130837552;
        public static final int favorites_outline = 2130837553;
        public static final int from_to = 2130837554;
        public static final int ic_action_location_found = 2130837555;
        public static final int ic_action_location_found_green = 2130837556;
        public static final int ic_back = 2130837557;
        public static final int ic_button_overflow = 2130837558;
        public static final int ic_dest = 2130837559;
        public static final int ic_drawer = 2130837560;
        public static final int ic_from = 2130837561;
        public static final int ic_launcher = 2130837562;
        public static final int ic_menu_arround = 2130837563;
        public static final int ic_menu_direction = 2130837564;
        public static final int ic_menu_favorites = 2130837565;
        public static final int ic_menu_setting = 2130837566;
        public static final int ic_plusone_medium_off_client = 2130837567;
        public static final int ic_plusone_small_off_client = 2130837568;
        public static final int ic_plusone_standard_off_client = 2130837569;
        public static final int ic_plusone_tall_off_client = 2130837570;
        public static final int item_bg = 2130837571;
        public static final int layout_click = 2130837572;
        public static final int list_item_bg_normal = 2130837573;
        public static final int list_item_bg_pressed = 2130837574;
        public static final int list_selector = 2130837575;
        public static final int no_image = 2130837576;
        public static final int pin_airport = 2130837577;
        public static final int pin_atm = 2130837578;
        public static final int pin_bank = 2130837579;
        public static final int pin_bus_station = 2130837580;
        public static final int pin_car_repair = 2130837581;
        public static final int pin_gas_station = 2130837582;
        public static final int pin_hospital = 2130837583;
        public static final int pin_lodging = 2130837584;
        public static final int pin_mosque = 2130837585;
        public static final int pin_place = 2130837586;
        public static final int pin_police = 2130837587;
        public static final int pin_restaurant = 2130837588;
        public static final int pin_train_station = 2130837589;
        public static final int splash_bg = 2130837590;
        public static final int splash_logo = 2130837591;
        public static final int success = 2130837592;
    }

    public static final class id {
        public static final int ImageView_fav = 2131492886;
        public static final int TextView01 = 2131492890;
        public static final int TextView02 = 2131492902;
        public static final int TextView04 = 2131492898;
        public static final int TextView05 = 2131492905;
        public static final int View02 = 2131492900;
        public static final int View04 = 2131492903;
        public static final int action_settings = 2131492931;
        public static final int ad_view = 2131492906;
        public static final int address = 2131492883;
        public static final int bt_all = 2131492914;
        public static final int bt_simple = 2131492913;
        public static final int buttonDirLoc = 2131492917;
        public static final int buttonLaunchNavigation = 2131492888;
        public static final int button_no = 2131492912;
        public static final int button_ok = 2131492909;
        public static final int counter = 2131492925;
        public static final int drawer_layout = 2131492869;
        public static final int editTextDirFinish = 2131492918;
        public static final int editTextDirStart = 2131492916;
        public static final int et_radius = 2131492911;
        public static final int frame_container = 2131492870;
        public static final int hybrid = 2131492864;
        public static final int icon = 2131492924;
        public static final int imageView1 = 2131492889;
        public static final int imageView_header = 2131492881;
        public static final int imageView_icon = 2131492884;
        public static final int img_a_icon = 2131492922;
        public static final int img_p_icon = 2131492926;
        public static final int listViewRouteResult = 2131492920;
        public static final int listView_colors = 2131492910;
        public static final int list_arround = 2131492915;
        public static final int list_slidermenu = 2131492871;
        public static final int listview_fav = 2131492921;
        public static final int location = 2131492893;
        public static final int lyt_about = 2131492904;
        public static final int lyt_color = 2131492897;
        public static final int lyt_favorites = 2131492885;
        public static final int lyt_footer = 2131492873;
        public static final int lyt_radius = 2131492895;
        public static final int lyt_rate = 2131492901;
        public static final int map = 2131492876;
        public static final int mapPlaces = 2131492872;
        public static final int name = 2131492882;
        public static final int none = 2131492865;
        public static final int normal = 2131492866;
        public static final int phone = 2131492892;
        public static final int progressBar1 = 2131492919;
        public static final int radioGroupMapType = 2131492877;
        public static final int radioMapNormal = 2131492878;
        public static final int radioMapSat = 2131492879;
        public static final int radioMapTerrain = 2131492880;
        public static final int satellite = 2131492867;
        public static final int scrollView1 = 2131492894;
        public static final int splash_lay = 2131492907;
        public static final int terrain = 2131492868;
        public static final int textView1 = 2131492887;
        public static final int textView_address = 2131492875;
        public static final int textView_name = 2131492874;
        public static final int title = 2131492908;
        public static final int tv_a_name = 2131492923;
        public static final int tv_color = 2131492899;
        public static final int tv_p_address = 2131492928;
        public static final int tv_p_name = 2131492927;
        public static final int tv_radius = 2131492896;
        public static final int txtRouteContent = 2131492929;
        public static final int txtRouteVia = 2131492930;
        public static final int website = 2131492891;
    }

    public static final class integer {
        public static final int google_play_services_version = 2131165184;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int activity_map_places = 2130903041;
        public static final int activity_maps = 2130903042;
        public static final int activity_place_details = 2130903043;
        public static final int activity_setting = 2130903044;
        public static final int activity_splash = 2130903045;
        public static final int dialog_about = 2130903046;
        public static final int dialog_color_theme = 2130903047;
        public static final int dialog_radius = 2130903048;
        public static final int fragment_arround = 2130903049;
        public static final int fragment_direction = 2130903050;
        public static final int fragment_favorites = 2130903051;
        public static final int list_item_arround = 2130903052;
        public static final int list_item_drawer = 2130903053;
        public static final int list_item_fav_places = 2130903054;
        public static final int list_item_route = 2130903055;
    }

    public static final class menu {
        public static final int main = 2131427328;
    }

    public static final class string {
        public static final int about_text = 2131099703;
        public static final int action_settings = 2131099696;
        public static final int all = 2131099690;
        public static final int api_key = 2131099693;
        public static final int app_name = 2131099694;
        public static final int around_me_radius = 2131099682;
        public static final int auth_client_needs_enabling_title = 2131099669;
        public static final int auth_client_needs_installation_title = 2131099670;
        public static final int auth_client_needs_update_title = 2131099671;
        public static final int auth_client_play_services_err_notification_msg = 2131099672;
        public static final int auth_client_requested_by_msg = 2131099673;
        public static final int auth_client_using_bad_version_title = 2131099668;
        public static final int banner_ad_unit_id = 2131099692;
        public static final int cancel = 2131099687;
        public static final int common_google_play_services_enable_button = 2131099654;
        public static final int common_google_play_services_enable_text = 2131099653;
        public static final int common_google_play_services_enable_title = 2131099652;
        public static final int common_google_play_services_install_button = 2131099651;
        public static final int common_google_play_services_install_text_phone = 2131099649;
        public static final int common_google_play_services_install_text_tablet = 2131099650;
        public static final int common_google_play_services_install_title = 2131099648;
        public static final int common_google_play_services_invalid_account_text = 2131099660;
        public static final int common_google_play_services_invalid_account_title = 2131099659;
        public static final int common_google_play_services_network_error_text = 2131099658;
        public static final int common_google_play_services_network_error_title = 2131099657;
        public static final int common_google_play_services_unknown_issue = 2131099661;
        public static final int common_google_play_services_unsupported_date_text = 2131099664;
        public static final int common_google_play_services_unsupported_text = 2131099663;
        public static final int common_google_play_services_unsupported_title = 2131099662;
        public static final int common_google_play_services_update_button = 2131099665;
        public static final int common_google_play_services_update_text = 2131099656;
        public static final int common_google_play_services_update_title = 2131099655;
        public static final int common_signin_button_text = 2131099666;
        public static final int common_signin_button_text_long = 2131099667;
        public static final int credits = 2131099684;
        public static final int desc_list_item_icon = 2131099704;
        public static final int drawer_close = 2131099702;
        public static final int drawer_open = 2131099701;
        public static final int favorites = 2131099678;
        public static final int hello_world = 2131099695;
        public static final int interstitial_ad_unit_id = 2131099691;
        public static final int kilometer = 2131099686;
        public static final int name_of_places = 2131099677;
        public static final int normal = 2131099674;
        public static final int ok = 2131099685;
        public static final int phone = 2131099681;
        public static final int rate_this_app = 2131099683;
        public static final int route = 2131099679;
        public static final int satellite = 2131099675;
        public static final int save = 2131099688;
        public static final int simple = 2131099689;
        public static final int terrain = 2131099676;
        public static final int title_activity_setting = 2131099697;
        public static final int title_detail_places = 2131099700;
        public static final int title_direction_on_map = 2131099698;
        public static final int title_places_on_map = 2131099699;
        public static final int website = 2131099680;
    }

    public static final class style {
        public static final int AppThemeStyled = 2131361792;
        public static final int AppTheme_ActionBar_TitleTextStyle = 2131361795;
        public static final int ButtonBarButton = 2131361796;
        public static final int MyActionBar = 2131361794;
        public static final int MyActionButtonOverflow = 2131361793;
        public static final int PopupItemStyle = 2131361797;
    }

    public static final class styleable {
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adUnitId = 1;
        public static final int[] AdsAttrs = {2130771968, 2130771969};
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
        public static final int[] MapAttrs = {2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975, 2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};
    }
}
