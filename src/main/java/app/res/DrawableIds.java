/*
 * Holds a flat table of named int ids, one public static final field per drawable name, for other
 * code to pass around or compare instead of using the names themselves. Most fields are
 * compile-time constants, so javac copies their values into any class that reads them. Six are
 * blank finals filled in by the static block at the end. With those six included, values rise in
 * declaration order but are not contiguous, so no id should be computed from another by adding an
 * offset.
 */
package app.res;

/**
 * The class is final and declares only static fields, so callers read ids directly as
 * DrawableIds.name and nothing can subclass it to shadow or add ids.
 */
public final class DrawableIds {

    /**
     * Starts a run of 86 ids that each go up by exactly one per field, from 2131230728 here to
     * 2131230813 at abc_vector_test.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230728;

    public static final int abc_action_bar_item_background_material = 2131230729;

    public static final int abc_btn_borderless_material = 2131230730;

    public static final int abc_btn_check_material = 2131230731;

    public static final int abc_btn_check_material_anim = 2131230732;

    /**
     * The numeric suffix in this name has no link to the value: the _000 and _015 entries hold
     * adjacent ids, 2131230733 and 2131230734.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230733;

    public static final int abc_btn_check_to_on_mtrl_015 = 2131230734;

    public static final int abc_btn_colored_material = 2131230735;

    public static final int abc_btn_default_mtrl_shape = 2131230736;

    public static final int abc_btn_radio_material = 2131230737;

    public static final int abc_btn_radio_material_anim = 2131230738;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230739;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230740;

    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230741;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230742;

    public static final int abc_cab_background_internal_bg = 2131230743;

    public static final int abc_cab_background_top_material = 2131230744;

    public static final int abc_cab_background_top_mtrl_alpha = 2131230745;

    public static final int abc_control_background_material = 2131230746;

    public static final int abc_dialog_material_background = 2131230747;

    public static final int abc_edit_text_material = 2131230748;

    public static final int abc_ic_ab_back_material = 2131230749;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230750;

    public static final int abc_ic_clear_material = 2131230751;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230752;

    public static final int abc_ic_go_search_api_material = 2131230753;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230754;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230755;

    public static final int abc_ic_menu_overflow_material = 2131230756;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230757;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230758;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131230759;

    public static final int abc_ic_search_api_material = 2131230760;

    public static final int abc_ic_star_black_16dp = 2131230761;

    public static final int abc_ic_star_black_36dp = 2131230762;

    public static final int abc_ic_star_black_48dp = 2131230763;

    public static final int abc_ic_star_half_black_16dp = 2131230764;

    public static final int abc_ic_star_half_black_36dp = 2131230765;

    public static final int abc_ic_star_half_black_48dp = 2131230766;

    public static final int abc_ic_voice_search_api_material = 2131230767;

    public static final int abc_item_background_holo_dark = 2131230768;

    public static final int abc_item_background_holo_light = 2131230769;

    public static final int abc_list_divider_material = 2131230770;

    public static final int abc_list_divider_mtrl_alpha = 2131230771;

    public static final int abc_list_focused_holo = 2131230772;

    public static final int abc_list_longpressed_holo = 2131230773;

    public static final int abc_list_pressed_holo_dark = 2131230774;

    public static final int abc_list_pressed_holo_light = 2131230775;

    public static final int abc_list_selector_background_transition_holo_dark = 2131230776;

    public static final int abc_list_selector_background_transition_holo_light = 2131230777;

    public static final int abc_list_selector_disabled_holo_dark = 2131230778;

    public static final int abc_list_selector_disabled_holo_light = 2131230779;

    public static final int abc_list_selector_holo_dark = 2131230780;

    public static final int abc_list_selector_holo_light = 2131230781;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230782;

    public static final int abc_popup_background_mtrl_mult = 2131230783;

    public static final int abc_ratingbar_indicator_material = 2131230784;

    public static final int abc_ratingbar_material = 2131230785;

    public static final int abc_ratingbar_small_material = 2131230786;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230787;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230788;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230789;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131230790;

    public static final int abc_scrubber_track_mtrl_alpha = 2131230791;

    public static final int abc_seekbar_thumb_material = 2131230792;

    public static final int abc_seekbar_tick_mark_material = 2131230793;

    public static final int abc_seekbar_track_material = 2131230794;

    public static final int abc_spinner_mtrl_am_alpha = 2131230795;

    public static final int abc_spinner_textfield_background_material = 2131230796;

    public static final int abc_switch_thumb_material = 2131230797;

    public static final int abc_switch_track_mtrl_alpha = 2131230798;

    public static final int abc_tab_indicator_material = 2131230799;

    public static final int abc_tab_indicator_mtrl_alpha = 2131230800;

    public static final int abc_text_cursor_material = 2131230801;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131230802;

    public static final int abc_text_select_handle_left_mtrl_light = 2131230803;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230804;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131230805;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131230806;

    public static final int abc_text_select_handle_right_mtrl_light = 2131230807;

    public static final int abc_textfield_activated_mtrl_alpha = 2131230808;

    public static final int abc_textfield_default_mtrl_alpha = 2131230809;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230810;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131230811;

    public static final int abc_textfield_search_material = 2131230812;

    /**
     * This is the last id of the consecutive run. The next field jumps from 2131230813 to
     * 2131230821.
     */
    public static final int abc_vector_test = 2131230813;

    public static final int avd_hide_password = 2131230821;

    public static final int avd_show_password = 2131230822;

    /**
     * Another gap follows: 2131230822 to 2131230842. Code that looks up ids must match exact
     * values, not ranges between neighbours.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230842;

    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230843;

    public static final int btn_checkbox_unchecked_mtrl = 2131230844;

    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230845;

    public static final int btn_radio_off_mtrl = 2131230846;

    public static final int btn_radio_off_to_on_mtrl_animation = 2131230847;

    public static final int btn_radio_on_mtrl = 2131230848;

    public static final int btn_radio_on_to_off_mtrl_animation = 2131230849;

    /**
     * A blank final: it has no initializer here and gets 2131230919 in the static block. That is
     * one below design_fab_background, so ascending order still holds.
     */
    public static final int design_bottom_navigation_item_background;

    public static final int design_fab_background = 2131230920;

    public static final int design_ic_visibility = 2131230921;

    public static final int design_ic_visibility_off = 2131230922;

    /**
     * Also assigned in the static block. Its value, 2131230923, falls between
     * design_ic_visibility_off (2131230922) and design_snackbar_background (2131230924).
     */
    public static final int design_password_eye;

    public static final int design_snackbar_background = 2131230924;

    /**
     * Ids in this group are sparse: 2131230958, then 2131230963, 2131230970, and so on. Names
     * sorted next to each other are not always numeric neighbours.
     */
    public static final int ic_calendar_black_24dp = 2131230958;

    public static final int ic_clear_black_24dp = 2131230963;

    public static final int ic_edit_black_24dp = 2131230970;

    public static final int ic_keyboard_arrow_left_black_24dp = 2131230976;

    public static final int ic_keyboard_arrow_right_black_24dp = 2131230977;

    public static final int ic_menu_arrow_down_black_24dp = 2131230982;

    public static final int ic_menu_arrow_up_black_24dp = 2131230983;

    public static final int ic_mtrl_checked_circle = 2131230984;

    public static final int ic_mtrl_chip_checked_black = 2131230985;

    public static final int ic_mtrl_chip_checked_circle = 2131230986;

    public static final int ic_mtrl_chip_close_circle = 2131230987;

    public static final int mtrl_dialog_background = 2131231039;

    /**
     * This field and the next are blank finals set to 2131231040 and 2131231041. That fills the
     * space between mtrl_dialog_background (2131231039) and mtrl_ic_arrow_drop_up (2131231042).
     */
    public static final int mtrl_dropdown_arrow;

    public static final int mtrl_ic_arrow_drop_down;

    public static final int mtrl_ic_arrow_drop_up = 2131231042;

    /**
     * Set in the static block to 2131231043, directly between its two constant neighbours.
     */
    public static final int mtrl_ic_cancel;

    public static final int mtrl_ic_error = 2131231044;

    public static final int mtrl_popupmenu_background = 2131231045;

    public static final int mtrl_popupmenu_background_dark = 2131231046;

    public static final int mtrl_tabs_default_indicator = 2131231047;

    /**
     * Gets 2131231050 in the static block. That sits inside the gap from 2131231047 to 2131231054
     * around it.
     */
    public static final int navigation_empty_icon;

    /**
     * Starts a consecutive run of 12 ids, 2131231054 through 2131231065, ending at
     * notify_panel_notification_icon_bg.
     */
    public static final int notification_action_background = 2131231054;

    public static final int notification_bg = 2131231055;

    public static final int notification_bg_low = 2131231056;

    public static final int notification_bg_low_normal = 2131231057;

    public static final int notification_bg_low_pressed = 2131231058;

    public static final int notification_bg_normal = 2131231059;

    public static final int notification_bg_normal_pressed = 2131231060;

    public static final int notification_icon_background = 2131231061;

    public static final int notification_template_icon_bg = 2131231062;

    public static final int notification_template_icon_low_bg = 2131231063;

    public static final int notification_tile_bg = 2131231064;

    public static final int notify_panel_notification_icon_bg = 2131231065;

    /**
     * Jumps to 2131231127 after the notification run.
     */
    public static final int test_custom_background = 2131231127;

    public static final int tooltip_frame_dark = 2131231130;

    /**
     * Holds the largest value in the table, 2131231131. It is one above tooltip_frame_dark.
     */
    public static final int tooltip_frame_light = 2131231131;

    // These ids are assigned at class initialization, so they are not compile-time constants.
    static {
        // These assignments run once, during class initialization. A static initializer in another
        // class that reads one of these six fields during a circular initialization chain can
        // still see the default 0. Uses of these six fields can't be switch case labels, because
        // they are not constant expressions. Because the values are not inlined into callers,
        // changing one takes effect without recompiling those callers. Changing any field declared
        // with an initializer above does need those callers recompiled.
        design_bottom_navigation_item_background = 2131230919;
        design_password_eye = 2131230923;
        mtrl_dropdown_arrow = 2131231040;
        mtrl_ic_arrow_drop_down = 2131231041;
        mtrl_ic_cancel = 2131231043;
        // Each blank final must be assigned exactly once on this path. Dropping or duplicating any
        // of these six lines makes the class fail to compile.
        navigation_empty_icon = 2131231050;
    }
}
