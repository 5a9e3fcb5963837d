/*
 * Maps string resource names to the integer ids that Android resource lookups take, such as
 * getString or a view's setText. Every id follows the 0xPPTTEEEE layout: 0x7f is the application's
 * own package, 0x0e is the resource type shared by all these strings, and the low 16 bits index
 * the entry. The values are compile-time constants, so code that reads them copies the number in
 * and must be rebuilt whenever an id changes.
 */
package com.norneVio.Vigame;

/**
 * Final and holding only static ints, so it serves purely as a lookup table of names.
 */
public final class R$string {
    /**
     * Ids rise in name order but with gaps, so an id cannot be found by adding an offset to a
     * neighbour; for example age_limit_tips is 0x7f0e001c while app_name is 0x7f0e001e.
     */
    public static final int abc_action_bar_home_description = 0x7f0e0000;
    public static final int abc_action_bar_up_description = 0x7f0e0001;
    public static final int abc_action_menu_overflow_description = 0x7f0e0002;
    public static final int abc_action_mode_done = 0x7f0e0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0e0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0e0005;
    public static final int abc_capital_off = 0x7f0e0006;
    public static final int abc_capital_on = 0x7f0e0007;
    public static final int abc_menu_alt_shortcut_label = 0x7f0e0008;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0e0009;
    public static final int abc_menu_delete_shortcut_label = 0x7f0e000a;
    public static final int abc_menu_enter_shortcut_label = 0x7f0e000b;
    public static final int abc_menu_function_shortcut_label = 0x7f0e000c;
    public static final int abc_menu_meta_shortcut_label = 0x7f0e000d;
    public static final int abc_menu_shift_shortcut_label = 0x7f0e000e;
    public static final int abc_menu_space_shortcut_label = 0x7f0e000f;
    public static final int abc_menu_sym_shortcut_label = 0x7f0e0010;
    public static final int abc_prepend_shortcut_label = 0x7f0e0011;
    public static final int abc_search_hint = 0x7f0e0012;
    public static final int abc_searchview_description_clear = 0x7f0e0013;
    public static final int abc_searchview_description_query = 0x7f0e0014;
    public static final int abc_searchview_description_search = 0x7f0e0015;
    public static final int abc_searchview_description_submit = 0x7f0e0016;
    public static final int abc_searchview_description_voice = 0x7f0e0017;
    public static final int abc_shareactionprovider_share_with = 0x7f0e0018;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0e0019;
    public static final int abc_toolbar_collapse_description = 0x7f0e001a;
    public static final int age_appropriate_tips_title = 0x7f0e001b;
    public static final int age_limit_tips = 0x7f0e001c;
    public static final int app_name = 0x7f0e001e;
    public static final int confirm = 0x7f0e002f;
    public static final int decline = 0x7f0e0030;
    public static final int ijkplayer_dummy = 0x7f0e004c;
    public static final int permission_des_txt = 0x7f0e00d1;
    public static final int search_menu_title = 0x7f0e00e9;
    public static final int status_bar_notification_info_overflow = 0x7f0e00f5;
    public static final int txt_logout_content1 = 0x7f0e012d;
    public static final int txt_logout_content2 = 0x7f0e012e;
    public static final int txt_logout_title1 = 0x7f0e012f;
    public static final int txt_logout_title2 = 0x7f0e0130;
    /**
     * The vigame entries take eleven consecutive ids, 0x7f0e0137 through 0x7f0e0141, in name
     * order.
     */
    public static final int vigame_ad = 0x7f0e0137;
    public static final int vigame_download_finished = 0x7f0e0138;
    public static final int vigame_download_prgress = 0x7f0e0139;
    public static final int vigame_downloading = 0x7f0e013a;
    public static final int vigame_downloading_app = 0x7f0e013b;
    public static final int vigame_downloadstart = 0x7f0e013c;
    public static final int vigame_health_msg1 = 0x7f0e013d;
    public static final int vigame_health_msg2 = 0x7f0e013e;
    public static final int vigame_health_title = 0x7f0e013f;
    public static final int vigame_skip = 0x7f0e0140;
    public static final int vigame_skip_5s = 0x7f0e0141;

    /**
     * The private constructor stops instances being made, so members are reached only through the
     * class name.
     */
    private R$string() {
    }
}
