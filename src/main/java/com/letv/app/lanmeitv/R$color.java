/*
 * Maps color resource names to int IDs with package 0x7f and type 0x05, filling entries 0x00
 * through 0x85 with each of the 134 values used once. Each value is a lookup key, not a color:
 * code passes it to a call such as Resources.getColor to obtain the ARGB value defined in the
 * resources. Declaration order does not follow ID order, so a name's place in the file says
 * nothing about its entry.
 */
package com.letv.app.lanmeitv;

public final class R$color {
    /**
     * black is entry 0x02 though declared first; transparent and white, entries 0x00 and 0x01,
     * appear further down.
     */
    public static final int black = 0x7f050002;
    public static final int grey = 0x7f050003;
    public static final int red = 0x7f050004;
    public static final int green = 0x7f050005;
    public static final int yellow = 0x7f050006;
    public static final int clr_green_1 = 0x7f050007;
    public static final int clr_server_address_hint = 0x7f050008;
    public static final int clr_notify = 0x7f050009;
    public static final int clr_notify_bg = 0x7f05000a;
    /**
     * code1 to code7 take entries 0x0b to 0x11, and code01 to code08 take 0x12 to 0x19. The two
     * families differ only by a leading zero, so code1 and code01 are distinct IDs, 0x7f05000b and
     * 0x7f050012.
     */
    public static final int code1 = 0x7f05000b;
    public static final int code2 = 0x7f05000c;
    public static final int code3 = 0x7f05000d;
    public static final int code4 = 0x7f05000e;
    public static final int code5 = 0x7f05000f;
    public static final int code6 = 0x7f050010;
    public static final int code7 = 0x7f050011;
    public static final int code01 = 0x7f050012;
    public static final int code02 = 0x7f050013;
    public static final int code03 = 0x7f050014;
    public static final int code04 = 0x7f050015;
    public static final int code05 = 0x7f050016;
    public static final int code06 = 0x7f050017;
    public static final int code07 = 0x7f050018;
    public static final int code08 = 0x7f050019;
    /**
     * btn_press_color and btn_unpress_color are entries 0x21 and 0x22, after msg_color's 0x20, yet
     * are listed before dialog_bg at 0x1d, so this block is out of ID order.
     */
    public static final int btn_press_color = 0x7f050021;
    public static final int btn_unpress_color = 0x7f050022;
    public static final int dialog_bg = 0x7f05001d;
    /**
     * player_shadow is 0x1b and headvp_shadow is 0x1a, one less than the line above, so adjacent
     * lines can step backwards.
     */
    public static final int player_shadow = 0x7f05001b;
    public static final int headvp_shadow = 0x7f05001a;
    public static final int vip_color = 0x7f05001c;
    public static final int text_color = 0x7f05001e;
    public static final int divider_color = 0x7f05001f;
    public static final int msg_color = 0x7f050020;
    /**
     * dialog_unpressed_bg_color, 0x32, is listed before dialog_pressed_bg_color, 0x31; each state
     * has its own ID, and swapping the two values would make each name fetch the other's color.
     */
    public static final int dialog_unpressed_bg_color = 0x7f050032;
    public static final int dialog_pressed_bg_color = 0x7f050031;
    public static final int textcolor_black = 0x7f050023;
    public static final int textcolor_light_grey = 0x7f050024;
    public static final int textcolor_red = 0x7f050025;
    public static final int textcolor_green = 0x7f050026;
    public static final int not_surance_yellow = 0x7f050027;
    public static final int surance_blue = 0x7f050028;
    public static final int light_blue = 0x7f050029;
    public static final int base_bg = 0x7f05002a;
    public static final int transparent = 0x7f050000;
    public static final int white = 0x7f050001;
    public static final int black_more_half = 0x7f050033;
    public static final int home_bg_light_gray = 0x7f05002c;
    public static final int home_border_dark_gray = 0x7f05002b;
    public static final int home_text_light_black = 0x7f05002d;
    public static final int home_text_little_dark_black = 0x7f05002e;
    public static final int home_round_progress_bar_blue = 0x7f05002f;
    public static final int home_round_progress_bar_default_gray = 0x7f050030;
    public static final int tip_dialog_ok_btn_ina_color = 0x7f050034;
    public static final int tip_dialog_ok_btn_a_color = 0x7f050035;
    public static final int layoutRipple_color = 0x7f050036;
    public static final int left_item_color = 0x7f050037;
    public static final int corner_border_color = 0x7f050038;
    /**
     * The lepay_ colors from lepay_red, 0x39, through lepay_tv_desc_num_font_color, 0x52, run in
     * file order; the next four lines then count down from 0x56 to 0x53.
     */
    public static final int lepay_red = 0x7f050039;
    public static final int lepay_white = 0x7f05003a;
    public static final int lepay_cashier_black = 0x7f05003b;
    public static final int lepay_actionbar_title_font_color = 0x7f05003c;
    public static final int lepay_bind_manage_add_font_color = 0x7f05003d;
    public static final int lepay_bottom_button_font_color = 0x7f05003e;
    public static final int lepay_product_count_bg_color = 0x7f05003f;
    public static final int lepay_item_bankname_font_color = 0x7f050040;
    public static final int lepay_item_bankno_font_color = 0x7f050041;
    public static final int lepay_et_cardinfo_font_color = 0x7f050042;
    public static final int lepay_tv_paymoney_font_color = 0x7f050043;
    public static final int lepay_tv_paymoneyvalue_font_color = 0x7f050044;
    public static final int lepay_tv_agree_font_color = 0x7f050045;
    public static final int lepay_tv_note_font_color = 0x7f050046;
    public static final int lepay_et_mobile_font_color = 0x7f050047;
    public static final int lepay_et_validity_font_color = 0x7f050048;
    public static final int lepay_paychannel_item_desc_font_color = 0x7f050049;
    public static final int lepay_cashier_trade_title_font_color = 0x7f05004a;
    public static final int lepay_cashier_trade_desc_font_color = 0x7f05004b;
    public static final int lepay_cashier_trade_price_font_color = 0x7f05004c;
    public static final int lepay_note_verify_cvv2_color = 0x7f05004d;
    public static final int lepay_common_dialog_font_color = 0x7f05004e;
    public static final int lepay_common_dialog_desc_font_color = 0x7f05004f;
    public static final int lepay_tv_password_dialog_forget_password_font_color = 0x7f050050;
    public static final int lepay_tv_password_dialog_bank_font_color = 0x7f050051;
    public static final int lepay_tv_desc_num_font_color = 0x7f050052;
    public static final int lepay_tv_agreement_dialog_desc_font_color = 0x7f050056;
    public static final int lepay_tv_password_dialog_money_font_color = 0x7f050055;
    public static final int lepay_cashier_paytype_other_selector_font_color = 0x7f050054;
    public static final int lepay_tv_password_dialog_desc_font_color = 0x7f050053;
    /**
     * lepay_choose_bank_item_bg_color through lepay_black hold 0x5c to 0x5f, while the five lines
     * after them go back to 0x57 through 0x5b.
     */
    public static final int lepay_choose_bank_item_bg_color = 0x7f05005c;
    public static final int lepay_actionbar_leftbutton_select = 0x7f05005d;
    public static final int lepay_actionbar_leftbutton = 0x7f05005e;
    public static final int lepay_black = 0x7f05005f;
    public static final int lepay_actionbar_bg_color = 0x7f050057;
    public static final int lepay_page_layout_bg_color = 0x7f050058;
    public static final int lepay_page_layout_bg_color2 = 0x7f050059;
    public static final int lepay_layer_black = 0x7f05005b;
    public static final int lepay_iv_password_dialog_line_bg_color = 0x7f05005a;
    /**
     * Whatever these names spell, c333333 is the resource ID 0x7f050064, not a color value; using
     * the field directly as a color would draw with the ID's bits, so resolve it through a color
     * lookup first.
     */
    public static final int c333333 = 0x7f050064;
    public static final int cB3B3B3 = 0x7f050063;
    public static final int c555555 = 0x7f050062;
    public static final int c717272 = 0x7f050061;
    public static final int cF45353 = 0x7f050060;
    public static final int cc7c7c7 = 0x7f050065;
    public static final int cfff8ee = 0x7f050066;
    public static final int c00323232 = 0x7f050067;
    public static final int cFFA44F = 0x7f050068;
    public static final int cF2782D = 0x7f050069;
    public static final int c008cd5 = 0x7f05006b;
    public static final int cd7d7d7 = 0x7f05006a;
    /**
     * C0378ff and C888888 begin with a capital C, unlike the neighbouring names, and Java field
     * names are case-sensitive, so references must match that case exactly.
     */
    public static final int C0378ff = 0x7f05006d;
    public static final int C888888 = 0x7f05006e;
    public static final int cd8d8d8 = 0x7f05006c;
    public static final int cdfdfdf = 0x7f05006f;
    /**
     * The default_ indicator colors take 0x78 through 0x80, after the eight vpi__ holo colors at
     * 0x70 to 0x77, though the file lists the default_ block first.
     */
    public static final int default_circle_indicator_fill_color = 0x7f050078;
    public static final int default_circle_indicator_page_color = 0x7f050079;
    public static final int default_circle_indicator_stroke_color = 0x7f05007a;
    public static final int default_line_indicator_selected_color = 0x7f05007b;
    public static final int default_line_indicator_unselected_color = 0x7f05007c;
    public static final int default_title_indicator_footer_color = 0x7f05007d;
    public static final int default_title_indicator_selected_color = 0x7f05007e;
    public static final int default_title_indicator_text_color = 0x7f05007f;
    public static final int default_underline_indicator_selected_color = 0x7f050080;
    public static final int vpi__background_holo_dark = 0x7f050070;
    public static final int vpi__background_holo_light = 0x7f050071;
    public static final int vpi__bright_foreground_holo_dark = 0x7f050072;
    public static final int vpi__bright_foreground_holo_light = 0x7f050073;
    public static final int vpi__bright_foreground_disabled_holo_dark = 0x7f050074;
    public static final int vpi__bright_foreground_disabled_holo_light = 0x7f050075;
    public static final int vpi__bright_foreground_inverse_holo_dark = 0x7f050076;
    public static final int vpi__bright_foreground_inverse_holo_light = 0x7f050077;
    /**
     * The last five fields hold 0x81 to 0x85, the highest entries of the type, with
     * vpi__dark_theme and vpi__light_theme at 0x84 and 0x85.
     */
    public static final int boss_tabtext = 0x7f050081;
    public static final int channel_filtertext_selector = 0x7f050082;
    public static final int live_ok_bg = 0x7f050083;
    public static final int vpi__dark_theme = 0x7f050084;
    public static final int vpi__light_theme = 0x7f050085;

    /**
     * An instance carries no state; the IDs are read through the class.
     */
    public R$color() {
    }
}
