/*
 * Integer resource ids for colours; callers pass them to getColor or ResourcesCompat.getColor to
 * get the actual colour value.
 */
package app.otp;

/**
 * Static final ints are compile-time constants that get inlined into the classes that read them,
 * so changing a value here needs those callers recompiled.
 */
public final class ColorResources {
    /**
     * OtpTextView's fallback text colour, and its fallback active and success bar colours, when
     * the layout gives none.
     */
    public static final int black = 2131099683;
    /**
     * OtpTextView's fallback inactive bar colour.
     */
    public static final int grey = 2131099856;
    /**
     * OtpTextView's fallback error bar colour.
     */
    public static final int red = 2131099964;
    /**
     * OtpEditText uses it as its text colour, which makes typed digits invisible.
     */
    public static final int transparent = 2131099988;
    public static final int white = 2131100001;
    public static final int abc_background_cache_hint_selector_material_dark = 2131099650;
    public static final int abc_background_cache_hint_selector_material_light = 2131099651;
    public static final int abc_btn_colored_borderless_text_material = 2131099652;
    public static final int abc_btn_colored_text_material = 2131099653;
    public static final int abc_color_highlight_material = 2131099654;
    public static final int abc_hint_foreground_material_dark = 2131099655;
    public static final int abc_hint_foreground_material_light = 2131099656;
    public static final int abc_input_method_navigation_guard = 2131099657;
    public static final int abc_primary_text_disable_only_material_dark = 2131099658;
    public static final int abc_primary_text_disable_only_material_light = 2131099659;
    public static final int abc_primary_text_material_dark = 2131099660;
    public static final int abc_primary_text_material_light = 2131099661;
    public static final int abc_search_url_text = 2131099662;
    public static final int abc_search_url_text_normal = 2131099663;
    public static final int abc_search_url_text_pressed = 2131099664;
    public static final int abc_search_url_text_selected = 2131099665;
    public static final int abc_secondary_text_material_dark = 2131099666;
    public static final int abc_secondary_text_material_light = 2131099667;
    public static final int abc_tint_btn_checkable = 2131099668;
    public static final int abc_tint_default = 2131099669;
    public static final int abc_tint_edittext = 2131099670;
    public static final int abc_tint_seek_thumb = 2131099671;
    public static final int abc_tint_spinner = 2131099672;
    public static final int abc_tint_switch_track = 2131099673;
    public static final int accent_material_dark = 2131099674;
    public static final int accent_material_light = 2131099675;
    public static final int background_floating_material_dark = 2131099677;
    public static final int background_floating_material_light = 2131099678;
    public static final int background_material_dark = 2131099679;
    public static final int background_material_light = 2131099680;
    public static final int bright_foreground_disabled_material_dark = 2131099686;
    public static final int bright_foreground_disabled_material_light = 2131099687;
    public static final int bright_foreground_inverse_material_dark = 2131099688;
    public static final int bright_foreground_inverse_material_light = 2131099689;
    public static final int bright_foreground_material_dark = 2131099690;
    public static final int bright_foreground_material_light = 2131099691;
    public static final int button_material_dark = 2131099696;
    public static final int button_material_light = 2131099697;
    public static final int dim_foreground_disabled_material_dark = 2131099841;
    public static final int dim_foreground_disabled_material_light = 2131099842;
    public static final int dim_foreground_material_dark = 2131099843;
    public static final int dim_foreground_material_light = 2131099844;
    public static final int error_color_material_dark = 2131099850;
    public static final int error_color_material_light = 2131099851;
    public static final int foreground_material_dark = 2131099854;
    public static final int foreground_material_light = 2131099855;
    public static final int highlighted_text_material_dark = 2131099858;
    public static final int highlighted_text_material_light = 2131099859;
    public static final int material_blue_grey_800 = 2131099872;
    public static final int material_blue_grey_900 = 2131099873;
    public static final int material_blue_grey_950 = 2131099874;
    public static final int material_deep_teal_200 = 2131099875;
    public static final int material_deep_teal_500 = 2131099876;
    public static final int material_grey_100 = 2131099877;
    public static final int material_grey_300 = 2131099878;
    public static final int material_grey_50 = 2131099879;
    public static final int material_grey_600 = 2131099880;
    public static final int material_grey_800 = 2131099881;
    public static final int material_grey_850 = 2131099882;
    public static final int material_grey_900 = 2131099883;
    public static final int notification_action_color_filter = 2131099940;
    public static final int notification_icon_bg_color = 2131099941;
    public static final int primary_dark_material_dark = 2131099954;
    public static final int primary_dark_material_light = 2131099955;
    public static final int primary_material_dark = 2131099956;
    public static final int primary_material_light = 2131099957;
    public static final int primary_text_default_material_dark = 2131099958;
    public static final int primary_text_default_material_light = 2131099959;
    public static final int primary_text_disabled_material_dark = 2131099960;
    public static final int primary_text_disabled_material_light = 2131099961;
    public static final int ripple_material_dark = 2131099965;
    public static final int ripple_material_light = 2131099966;
    public static final int secondary_text_default_material_dark = 2131099968;
    public static final int secondary_text_default_material_light = 2131099969;
    public static final int secondary_text_disabled_material_dark = 2131099970;
    public static final int secondary_text_disabled_material_light = 2131099971;
    public static final int switch_thumb_disabled_material_dark = 2131099977;
    public static final int switch_thumb_disabled_material_light = 2131099978;
    public static final int switch_thumb_material_dark = 2131099979;
    public static final int switch_thumb_material_light = 2131099980;
    public static final int switch_thumb_normal_material_dark = 2131099981;
    public static final int switch_thumb_normal_material_light = 2131099982;
    public static final int tooltip_background_dark = 2131099986;
    public static final int tooltip_background_light = 2131099987;
}
