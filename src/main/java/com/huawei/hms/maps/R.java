package com.huawei.hms.maps;

/**
 * Resource identifiers of the maps library.
 */
public final class R {
    public static final class attr {
        public static final int ambientEnabled = 0x7f04002f;

        public static final int cameraBearing = 0x7f04008c;

        public static final int cameraMaxZoomPreference = 0x7f04008d;

        public static final int cameraMinZoomPreference = 0x7f04008e;

        public static final int cameraTargetLat = 0x7f04008f;

        public static final int cameraTargetLng = 0x7f040090;

        public static final int cameraTilt = 0x7f040091;

        public static final int cameraZoom = 0x7f040092;

        public static final int latLngBoundsNorthEastLatitude = 0x7f04021c;

        public static final int latLngBoundsNorthEastLongitude = 0x7f04021d;

        public static final int latLngBoundsSouthWestLatitude = 0x7f04021e;

        public static final int latLngBoundsSouthWestLongitude = 0x7f04021f;

        public static final int liteMode = 0x7f04026e;

        public static final int mapType = 0x7f040281;

        public static final int uiCompass = 0x7f0403f0;

        public static final int uiMapToolbar = 0x7f0403f1;

        public static final int uiRotateGestures = 0x7f0403f2;

        public static final int uiScrollGestures = 0x7f0403f3;

        public static final int uiScrollGesturesDuringRotateOrZoom = 0x7f0403f4;

        public static final int uiTiltGestures = 0x7f0403f5;

        public static final int uiZoomControls = 0x7f0403f6;

        public static final int uiZoomGestures = 0x7f0403f7;

        public static final int useViewLifecycle = 0x7f0403fb;

        public static final int zOrderOnTop = 0x7f040423;
    }

    public static final class color {
        public static final int emui_color_gray_1 = 0x7f0600c7;

        public static final int emui_color_gray_10 = 0x7f0600c8;

        public static final int emui_color_gray_7 = 0x7f0600c9;

        public static final int upsdk_blue_text_007dff = 0x7f060156;

        public static final int upsdk_category_button_select_pressed = 0x7f060157;

        public static final int upsdk_color_gray_1 = 0x7f060158;

        public static final int upsdk_color_gray_10 = 0x7f060159;

        public static final int upsdk_color_gray_7 = 0x7f06015a;

        public static final int upsdk_white = 0x7f06015b;
    }

    public static final class dimen {
        public static final int upsdk_margin_l = 0x7f07016e;

        public static final int upsdk_margin_m = 0x7f07016f;

        public static final int upsdk_margin_xs = 0x7f070170;

        public static final int upsdk_master_body_2 = 0x7f070171;

        public static final int upsdk_master_subtitle = 0x7f070172;
    }

    public static final class drawable {
        public static final int upsdk_btn_emphasis_normal_layer = 0x7f080323;

        public static final int upsdk_cancel_bg = 0x7f080324;

        public static final int upsdk_cancel_normal = 0x7f080325;

        public static final int upsdk_cancel_pressed_bg = 0x7f080326;

        public static final int upsdk_third_download_bg = 0x7f080327;

        public static final int upsdk_update_all_button = 0x7f080328;
    }

    public static final class id {
        public static final int action = 0x7f090041;

        public static final int allsize_textview = 0x7f09006e;

        public static final int appsize_textview = 0x7f090079;

        public static final int cancel_bg = 0x7f090101;

        public static final int cancel_imageview = 0x7f090103;

        public static final int content_layout = 0x7f090169;

        public static final int content_textview = 0x7f09016a;

        public static final int divider = 0x7f090189;

        public static final int download_info_progress = 0x7f09018b;

        public static final int enable_service_text = 0x7f090195;

        public static final int hms_message_text = 0x7f0901e2;

        public static final int hms_progress_bar = 0x7f0901e3;

        public static final int hms_progress_text = 0x7f0901e4;

        public static final int hybrid = 0x7f0901f4;

        public static final int name_layout = 0x7f090302;

        public static final int name_textview = 0x7f090303;

        public static final int none = 0x7f090321;

        public static final int normal = 0x7f090322;

        public static final int satellite = 0x7f090385;

        public static final int scroll_layout = 0x7f090395;

        public static final int size_layout = 0x7f0903b3;

        public static final int terrain = 0x7f0903fa;

        public static final int third_app_dl_progress_text = 0x7f09041a;

        public static final int third_app_dl_progressbar = 0x7f09041b;

        public static final int third_app_warn_text = 0x7f09041c;

        public static final int version_layout = 0x7f09053e;

        public static final int version_textview = 0x7f09053f;
    }

    public static final class layout {
        public static final int activity_endisable_service = 0x7f0c0039;

        public static final int empty_layout = 0x7f0c00c7;

        public static final int hms_download_progress = 0x7f0c00d1;

        public static final int upsdk_app_dl_progress_dialog = 0x7f0c0143;

        public static final int upsdk_ota_update_view = 0x7f0c0144;
    }

    public static final class string {
        public static final int app_name = 0x7f10004c;

        public static final int hms_abort = 0x7f100122;

        public static final int hms_abort_message = 0x7f100123;

        public static final int hms_bindfaildlg_message = 0x7f100124;

        public static final int hms_bindfaildlg_title = 0x7f100125;

        public static final int hms_cancel = 0x7f100126;

        public static final int hms_check_failure = 0x7f100127;

        public static final int hms_checking = 0x7f100128;

        public static final int hms_confirm = 0x7f100129;

        public static final int hms_download_failure = 0x7f10012a;

        public static final int hms_download_no_space = 0x7f10012b;

        public static final int hms_download_retry = 0x7f10012c;

        public static final int hms_downloading_loading = 0x7f10012d;

        public static final int hms_install = 0x7f10012e;

        public static final int hms_install_message = 0x7f10012f;

        public static final int hms_retry = 0x7f100133;

        public static final int hms_update = 0x7f100134;

        public static final int hms_update_continue = 0x7f100135;

        public static final int hms_update_message = 0x7f100136;

        public static final int hms_update_message_new = 0x7f100137;

        public static final int hms_update_nettype = 0x7f100138;

        public static final int hms_update_title = 0x7f100139;

        public static final int upsdk_app_dl_installing = 0x7f1003e0;

        public static final int upsdk_app_download_info_new = 0x7f1003e1;

        public static final int upsdk_app_download_installing = 0x7f1003e2;

        public static final int upsdk_app_size = 0x7f1003e3;

        public static final int upsdk_app_version = 0x7f1003e4;

        public static final int upsdk_appstore_install = 0x7f1003e5;

        public static final int upsdk_apptouch_store_url = 0x7f1003e6;

        public static final int upsdk_cancel = 0x7f1003e7;

        public static final int upsdk_checking_update_prompt = 0x7f1003e8;

        public static final int upsdk_choice_update = 0x7f1003e9;

        public static final int upsdk_connect_server_fail_prompt_toast = 0x7f1003ea;

        public static final int upsdk_detail = 0x7f1003eb;

        public static final int upsdk_getting_message_fail_prompt_toast = 0x7f1003ec;

        public static final int upsdk_no_available_network_prompt_toast = 0x7f1003ed;

        public static final int upsdk_ota_app_name = 0x7f1003ee;

        public static final int upsdk_ota_cancel = 0x7f1003ef;

        public static final int upsdk_ota_force_cancel_new = 0x7f1003f0;

        public static final int upsdk_ota_notify_updatebtn = 0x7f1003f1;

        public static final int upsdk_ota_title = 0x7f1003f2;

        public static final int upsdk_storage_utils = 0x7f1003f3;

        public static final int upsdk_store_url = 0x7f1003f4;

        public static final int upsdk_third_app_dl_cancel_download_prompt_ex = 0x7f1003f5;

        public static final int upsdk_third_app_dl_install_failed = 0x7f1003f6;

        public static final int upsdk_third_app_dl_sure_cancel_download = 0x7f1003f7;

        public static final int upsdk_update_check_no_new_version = 0x7f1003f8;
    }

    public static final class styleable {
        public static final int[] MapAttrs = {
            R.attr.ambientEnabled,
            R.attr.cameraBearing,
            R.attr.cameraMaxZoomPreference,
            R.attr.cameraMinZoomPreference,
            R.attr.cameraTargetLat,
            R.attr.cameraTargetLng,
            R.attr.cameraTilt,
            R.attr.cameraZoom,
            R.attr.latLngBoundsNorthEastLatitude,
            R.attr.latLngBoundsNorthEastLongitude,
            R.attr.latLngBoundsSouthWestLatitude,
            R.attr.latLngBoundsSouthWestLongitude,
            R.attr.liteMode,
            R.attr.mapType,
            R.attr.uiCompass,
            R.attr.uiMapToolbar,
            R.attr.uiRotateGestures,
            R.attr.uiScrollGestures,
            R.attr.uiScrollGesturesDuringRotateOrZoom,
            R.attr.uiTiltGestures,
            R.attr.uiZoomControls,
            R.attr.uiZoomGestures,
            R.attr.useViewLifecycle,
            R.attr.zOrderOnTop
        };

        // Indices into MapAttrs.
        public static final int MapAttrs_ambientEnabled = 0;

        public static final int MapAttrs_cameraBearing = 1;

        public static final int MapAttrs_cameraMaxZoomPreference = 2;

        public static final int MapAttrs_cameraMinZoomPreference = 3;

        public static final int MapAttrs_cameraTargetLat = 4;

        public static final int MapAttrs_cameraTargetLng = 5;

        public static final int MapAttrs_cameraTilt = 6;

        public static final int MapAttrs_cameraZoom = 7;

        public static final int MapAttrs_latLngBoundsNorthEastLatitude = 8;

        public static final int MapAttrs_latLngBoundsNorthEastLongitude = 9;

        public static final int MapAttrs_latLngBoundsSouthWestLatitude = 10;

        public static final int MapAttrs_latLngBoundsSouthWestLongitude = 11;

        public static final int MapAttrs_liteMode = 12;

        public static final int MapAttrs_mapType = 13;

        public static final int MapAttrs_uiCompass = 14;

        public static final int MapAttrs_uiMapToolbar = 15;

        public static final int MapAttrs_uiRotateGestures = 16;

        public static final int MapAttrs_uiScrollGestures = 17;

        public static final int MapAttrs_uiScrollGesturesDuringRotateOrZoom = 18;

        public static final int MapAttrs_uiTiltGestures = 19;

        public static final int MapAttrs_uiZoomControls = 20;

        public static final int MapAttrs_uiZoomGestures = 21;

        public static final int MapAttrs_useViewLifecycle = 22;

        public static final int MapAttrs_zOrderOnTop = 23;
    }
}
