/*
 * Holds one fixed int identifier for each named dimension entry, as public static final fields of
 * a class with no methods and no instance state. Callers only read these constants; nothing here
 * computes, checks or changes them. Because each field is a compile-time constant, Java copies its
 * value into every class that references it, so editing a number here does not reach classes that
 * were compiled earlier. The numbers all lie between 2131099648 and 2131099907, but the fields are
 * not declared in value order.
 */
package com.letv.app.lanmeitv;

/**
 * No constructor is declared, so the default public one exists. Creating an instance gains
 * nothing, because every member is static.
 */
public final class R$dimen {
	public static final int default_circle_indicator_radius = 2131099895;
	public static final int default_circle_indicator_stroke_width = 2131099896;
	/**
	 * Gap width is declared before line width yet holds the larger value, 2131099898 against
	 * 2131099897. Code that assumes declaration order equals numeric order would pair the wrong
	 * names.
	 */
	public static final int default_line_indicator_gap_width = 2131099898;
	public static final int default_line_indicator_line_width = 2131099897;
	public static final int default_line_indicator_stroke_width = 2131099899;
	public static final int default_title_indicator_clip_padding = 2131099900;
	/**
	 * Footer indicator height is 2131099902 and footer line height, two lines down, is 2131099901.
	 * Only the value ties a name to its entry, never the position of the field.
	 */
	public static final int default_title_indicator_footer_indicator_height = 2131099902;
	public static final int default_title_indicator_footer_indicator_underline_padding = 2131099903;
	public static final int default_title_indicator_footer_line_height = 2131099901;
	public static final int default_title_indicator_footer_padding = 2131099904;
	public static final int default_title_indicator_text_size = 2131099905;
	public static final int default_title_indicator_title_padding = 2131099906;
	public static final int default_title_indicator_top_padding = 2131099907;
	public static final int header_footer_left_right_padding = 2131099893;
	public static final int header_footer_top_bottom_padding = 2131099894;
	/**
	 * Corner radius 2131099891 and internal padding 2131099892 follow right padding's 2131099890
	 * numerically, although right padding is declared after them.
	 */
	public static final int indicator_corner_radius = 2131099891;
	public static final int indicator_internal_padding = 2131099892;
	public static final int indicator_right_padding = 2131099890;
	/**
	 * These two margins, 2131099886 and 2131099887, sit numerically between lepay_alert_hint_size
	 * (2131099885) and lepay_cashier_dialog_title (2131099888) near the end of the class. Values
	 * from separate name groups interleave.
	 */
	public static final int activity_horizontal_margin = 2131099886;
	public static final int activity_vertical_margin = 2131099887;
	/**
	 * The two lepay margins, 2131099878 and 2131099879, fall between
	 * lepay_tv_password_dialog_money_font_size (2131099877) and lepay_passwrodview_size
	 * (2131099880). Moving these fields elsewhere in the file would not change which entry they
	 * name.
	 */
	public static final int lepay_activity_horizontal_margin = 2131099878;
	public static final int lepay_activity_vertical_margin = 2131099879;
	public static final int notify_text_size = 2131099652;
	public static final int notify_text_extra = 2131099653;
	public static final int audio_result_padding_left = 2131099654;
	public static final int audio_result_padding_top = 2131099655;
	public static final int title_bar_height = 2131099648;
	public static final int select_type_margin = 2131099649;
	public static final int setting_icon_margin = 2131099650;
	public static final int shoot_icon_margin = 2131099651;
	/**
	 * Hot-title margin (2131099659) is declared before bottom text view (2131099658), so the lower
	 * value appears later in the file.
	 */
	public static final int recommend_top_cornorview = 2131099656;
	public static final int recommend_top_textview = 2131099657;
	public static final int recommend_hottitle_margin = 2131099659;
	public static final int recommend_bottom_textview = 2131099658;
	public static final int twolands_margin = 2131099673;
	public static final int threever_margin = 2131099676;
	public static final int play_detail_head_margin = 2131099806;
	public static final int recommend_headvp_height = 2131099660;
	public static final int recommend_headvp_title = 2131099661;
	public static final int recommend_headvp_brief = 2131099662;
	public static final int recommend_headvp_shadow_height = 2131099663;
	public static final int recommend_item_navigation_Top = 2131099664;
	public static final int recommend_item_head_paddingLeft = 2131099665;
	public static final int recommend_item_bolck_title = 2131099666;
	public static final int recommend_item_hottitle = 2131099667;
	public static final int recommend_item_twolands_title_marginTop = 2131099668;
	public static final int recommend_item_oneland_title_marginTop = 2131099669;
	public static final int recommend_subject_title_marginTop = 2131099670;
	public static final int recommend_subject_sectitle_marginTop = 2131099671;
	public static final int recommend_item_paddingbottom = 2131099672;
	public static final int play_detail_head_height = 2131099803;
	public static final int play_detail_head_left = 2131099804;
	public static final int play_detail_head_right = 2131099805;
	/**
	 * The four comment sizes run from 2131099824 to 2131099827. 2131099828 is content left, and
	 * episode type size skips to 2131099829. The value 2131099830 goes to play_downlaod_height,
	 * declared much later.
	 */
	public static final int play_detail_comment_icon = 2131099824;
	public static final int play_detail_comment_smallicon = 2131099825;
	public static final int play_detail_comment_height = 2131099826;
	public static final int play_detail_comment_nocontent_height = 2131099827;
	public static final int play_detail_comment_content_left = 2131099828;
	public static final int play_detail_episode_type_size = 2131099829;
	public static final int recommend_item_twolands_brief = 2131099675;
	public static final int recommend_item_twolands_title = 2131099674;
	public static final int recommend_circle_width = 2131099677;
	public static final int recommend_circle_padding = 2131099678;
	public static final int recommend_search_margintop = 2131099679;
	public static final int recommend_search_width = 2131099680;
	public static final int recommend_search_height = 2131099681;
	public static final int recommend_search__logo_margintop = 2131099682;
	public static final int recommend_search_divider_width = 2131099683;
	public static final int recommend_search_divider_height = 2131099684;
	public static final int recommend_playrecord_height = 2131099685;
	public static final int recommend_playrecord_margin = 2131099686;
	public static final int art_item_title_marginleft = 2131099687;
	public static final int search_item_img_width = 2131099688;
	public static final int search_item_img_height = 2131099689;
	/**
	 * Head margin is 2131099691 while head height, declared on the next line, is 2131099690. Both
	 * belong to the search head group.
	 */
	public static final int search_head_margin = 2131099691;
	public static final int search_head_height = 2131099690;
	public static final int search_head_image_margin = 2131099692;
	public static final int search_head_search_icon_height = 2131099693;
	public static final int search_item_title_marginright = 2131099694;
	public static final int search_item_title_marginleft = 2131099695;
	/**
	 * Cancel top (2131099703) and right (2131099702) appear before the history entries 2131099696
	 * to 2131099701. Cancel left resumes at 2131099704, so the cancel values are not contiguous
	 * with each other.
	 */
	public static final int search_cancel_margintop = 2131099703;
	public static final int search_cancel_marginright = 2131099702;
	public static final int search_history_margintop = 2131099696;
	public static final int search_history_marginbottom = 2131099697;
	public static final int search_history_item_padding = 2131099698;
	public static final int search_history_item_textsize = 2131099699;
	public static final int search_history_marginleft_right = 2131099700;
	public static final int search_history_marginleft = 2131099701;
	public static final int search_cancel_marginleft = 2131099704;
	public static final int search_history_clear_marginright = 2131099705;
	public static final int search_history_clear_margintop = 2131099706;
	public static final int search_hot_index_height_width = 2131099707;
	public static final int search_hot_index_textsize = 2131099708;
	public static final int search_hot_keyword_padding_top_bottom = 2131099709;
	public static final int search_hot_keyword_padding_left = 2131099710;
	public static final int search_hot_keyword_textsize = 2131099711;
	public static final int search_matchword_marginleft = 2131099712;
	public static final int search_matchword_divider_marginleft = 2131099713;
	public static final int search_matchword_margintop = 2131099714;
	public static final int search_matchword_textsize = 2131099715;
	public static final int search_matchword_divider_margintop = 2131099716;
	public static final int search_hottile_margintop = 2131099717;
	public static final int search_hottile_marginbottom = 2131099718;
	public static final int search_loadmore_marginbottom = 2131099719;
	public static final int search_result_head_tv = 2131099720;
	public static final int search_cancel_textsize = 2131099721;
	public static final int search_keyword_textsize = 2131099722;
	public static final int search_clear_margin_right = 2131099723;
	public static final int search_head_layout_marginleft = 2131099724;
	public static final int search_head_layout_margintop = 2131099725;
	public static final int search_head_layout_marginbottom = 2131099726;
	public static final int search_result_all_art_item_title_textsize = 2131099727;
	public static final int search_result_all_art_item_publishtime_textsize = 2131099728;
	public static final int search_result_art_item_divider_marginleft_right = 2131099729;
	public static final int search_result_art_iv_guankan_marginleft = 2131099730;
	public static final int search_result_art_title_textsize = 2131099731;
	public static final int search_result_art_publishtime_marginright = 2131099732;
	public static final int search_result_art_publishtime_textsize = 2131099733;
	public static final int search_result_film_item_margintop = 2131099734;
	public static final int search_result_film_item_text_height = 2131099735;
	public static final int search_result_film_title_margintop = 2131099736;
	public static final int search_result_film_content_spacing = 2131099737;
	public static final int search_result_film_content_textsize = 2131099738;
	public static final int search_result_film_btn_play_height = 2131099739;
	public static final int search_result_film_btn_play_width = 2131099740;
	public static final int search_result_film_btn_play_download_textsize = 2131099741;
	public static final int search_history_text_size = 2131099742;
	public static final int search_dialog_width = 2131099743;
	public static final int search_dialog_height = 2131099744;
	public static final int search_dialog_title_margintop = 2131099745;
	public static final int search_dialog_btn_margintop = 2131099746;
	public static final int search_dialog_btn_marginleft = 2131099747;
	public static final int search_dialog_btn_marginright = 2131099748;
	/**
	 * From the channel entries on, values mostly rise one per line in declaration order.
	 * 2131099749 here climbs to 2131099802 at played_records_item_height_flag without gaps.
	 */
	public static final int channel_item_largecircle_height = 2131099749;
	public static final int channel_item_smallcircle_height = 2131099750;
	public static final int channel_item_circle_margin = 2131099751;
	public static final int channel_item_circle_smallmargin = 2131099752;
	public static final int channel_item_img_height = 2131099753;
	public static final int channel_item_bg_height = 2131099754;
	public static final int channel_item_bg_padding = 2131099755;
	public static final int channel_item_grid_padding = 2131099756;
	public static final int channel_item_title = 2131099757;
	public static final int channel_item_brief = 2131099758;
	public static final int channel_filter_bg_paddingleft = 2131099759;
	public static final int channel_filter_confim_margin = 2131099760;
	public static final int channel_filter_title_margin = 2131099761;
	public static final int channel_filter_title = 2131099762;
	public static final int channel_filter_ridiogroup_margin = 2131099763;
	public static final int live_grid_paddingLeft = 2131099764;
	public static final int live_grid_paddingTop = 2131099765;
	public static final int live_item_padding = 2131099766;
	public static final int live_item_twolands_title_marginTop = 2131099767;
	public static final int live_item_twolands_title = 2131099768;
	public static final int live_item_twolands_brief = 2131099769;
	public static final int offline_item_height = 2131099770;
	public static final int offline_item_title_marginleft = 2131099771;
	public static final int offline_item_title_margintop = 2131099772;
	public static final int offline_item_marginleft = 2131099773;
	public static final int offline_item_progress_margin = 2131099774;
	public static final int offline_item_bottomicon_marginleft = 2131099775;
	/**
	 * Names such as "fragement", "hight" and "widht" appear in these identifiers. References must
	 * spell each name exactly as declared here, or they will not compile.
	 */
	public static final int mine_fragement_text_size = 2131099776;
	public static final int mine_fragement_user_icon_hight_widht = 2131099777;
	public static final int mine_collection_listview_marginleft = 2131099778;
	public static final int mine_collection_listview_margintop = 2131099779;
	public static final int mine_collection_item_height = 2131099780;
	public static final int mine_collection_item_right_height = 2131099781;
	public static final int mine_collection_item_width = 2131099782;
	public static final int mine_offline_listview_margintop = 2131099783;
	public static final int mine_collection_checkbox_marginleft = 2131099784;
	public static final int mine_record_marginleft = 2131099785;
	public static final int mine_history_list_item_image_height_width = 2131099786;
	public static final int mine_history_list_item_image_margin_top = 2131099787;
	public static final int mine_history_list_item_image_margin_buttom = 2131099788;
	public static final int mine_history_list_item_text_margin_left = 2131099789;
	public static final int mine_history_list_item_text_size = 2131099790;
	public static final int mine_history_view_layout_linear_height = 2131099791;
	public static final int mine_history_view_layout_linear_padding_left = 2131099792;
	public static final int mine_history_view_layout_text_name_size = 2131099793;
	public static final int mine_history_view_layout_text_time_size = 2131099794;
	public static final int mine_about_iv_height = 2131099795;
	public static final int mine_about_ll_height = 2131099796;
	public static final int mine_about_version_textsize = 2131099797;
	public static final int mine_feedback_textsize = 2131099798;
	public static final int mine_feedback_textsize2 = 2131099799;
	public static final int played_records_item_rlayout_margin_top_buttom = 2131099800;
	public static final int played_records_item_height = 2131099801;
	public static final int played_records_item_height_flag = 2131099802;
	/**
	 * Click margin restarts at 2131099807, directly after play_detail_head_margin's 2131099806.
	 * Values then rise one per line through play_detail_recommend_img_height at 2131099823.
	 */
	public static final int play_detail_click_margin = 2131099807;
	public static final int play_detail_describe_margin = 2131099808;
	public static final int play_detail_describe_vip_margin = 2131099809;
	public static final int play_detail_describe_title = 2131099810;
	public static final int play_detail_deputy_title = 2131099811;
	public static final int play_detail_main_title = 2131099812;
	public static final int play_detail_describe_playcount_margin = 2131099813;
	public static final int play_detail_describe_playcount_padding = 2131099814;
	public static final int play_detail_episode_height = 2131099815;
	public static final int play_detail_episode_margin = 2131099816;
	public static final int play_detail_episode_paddingright = 2131099817;
	public static final int play_detail_episode_paddingtop = 2131099818;
	public static final int play_detail_episode_title_widht = 2131099819;
	public static final int play_detail_episode_title_height = 2131099820;
	public static final int play_detail_recommend_margin = 2131099821;
	public static final int play_detail_recommend_height = 2131099822;
	public static final int play_detail_recommend_img_height = 2131099823;
	/**
	 * Nocomment height 2131099831 comes after play_downlaod_height's 2131099830 numerically,
	 * although it is declared first. 2131099831 is distinct from
	 * play_detail_comment_nocontent_height's 2131099827, so the two names refer to separate
	 * entries.
	 */
	public static final int play_detail_nocomment_height = 2131099831;
	public static final int play_downlaod_height = 2131099830;
	public static final int play_ad_textsize = 2131099832;
	public static final int play_control_vertical_height = 2131099833;
	public static final int play_control_bottom_height = 2131099834;
	public static final int play_control_time_textsize = 2131099835;
	public static final int play_controlland_time_textsize = 2131099836;
	public static final int play_control_title_textsize = 2131099837;
	public static final int play_control_backtolive_textsize = 2131099838;
	public static final int play_control_menu_width = 2131099839;
	public static final int play_control_menushare_height = 2131099840;
	public static final int play_msg_progress = 2131099841;
	public static final int play_msg_textsize = 2131099842;
	public static final int player_tryandsee_desc_size = 2131099843;
	public static final int player_tryandsee_buyvip_size = 2131099844;
	/**
	 * The boss_order, letv_recorder and lepay entries that follow continue the run upward, from
	 * 2131099845 to 2131099877, one value per field.
	 */
	public static final int boss_order_title_top = 2131099845;
	public static final int boss_order_title_left = 2131099846;
	public static final int boss_order_title_size = 2131099847;
	public static final int boss_order_num_top = 2131099848;
	public static final int boss_order_extire_top = 2131099849;
	public static final int boss_order_extire_bottom = 2131099850;
	public static final int boss_order_price_right = 2131099851;
	public static final int boss_order_price_top = 2131099852;
	public static final int boss_order_pay_top = 2131099853;
	public static final int letv_recorder_bottom_text_size = 2131099854;
	public static final int letv_recorder_left_arraw_margin = 2131099855;
	public static final int letv_recorder_change_cam_margin = 2131099856;
	public static final int letv_recorder_machine_item_width = 2131099857;
	public static final int letv_recorder_machine_item_gap = 2131099858;
	public static final int letv_recorder_dialog_top = 2131099859;
	public static final int lepay_layer_w = 2131099860;
	public static final int lepay_layer_h = 2131099861;
	public static final int lepay_common_dialog_marginLeft = 2131099862;
	public static final int lepay_bottom_button_font_size = 2131099863;
	public static final int lepay_item_bankname_font_size = 2131099864;
	public static final int lepay_item_bankno_font_size = 2131099865;
	public static final int lepay_et_cardinfo_font_size = 2131099866;
	public static final int lepay_tv_paymoney_font_size = 2131099867;
	public static final int lepay_tv_paymoneyvalue_font_size = 2131099868;
	public static final int lepay_font_size = 2131099869;
	/**
	 * Some names carry a size such as 17_5sp or 25_0sp. The field holds only an identifier, so
	 * nothing in this code ties the number in the name to the entry's actual size.
	 */
	public static final int lepay_et_validity_17_5sp = 2131099870;
	public static final int lepay_cashier_title_tradeinfo = 2131099871;
	public static final int lepay_cashier_trade_desc = 2131099872;
	public static final int lepay_common_dialog_13_0sp = 2131099873;
	public static final int lepay_common_dialog_title_25_0sp = 2131099874;
	public static final int lepay_common_dialog_desc_14_0sp = 2131099875;
	public static final int lepay_tv_password_dialog_forget_password_15_0sp = 2131099876;
	public static final int lepay_tv_password_dialog_money_font_size = 2131099877;
	public static final int lepay_passwrodview_size = 2131099880;
	public static final int lepay_agreement_font_size = 2131099881;
	public static final int lepay_agreement_dialog_title = 2131099882;
	public static final int lepay_font20 = 2131099883;
	public static final int lepay_creditCards_layout_height = 2131099884;
	public static final int lepay_alert_hint_size = 2131099885;
	/**
	 * The last two fields, 2131099888 and 2131099889, are the values just below
	 * indicator_right_padding's 2131099890, where the indicator block near the top of the class
	 * begins.
	 */
	public static final int lepay_cashier_dialog_title = 2131099888;
	public static final int lepay_cashier_paytype_other_selector_font_size = 2131099889;
}
