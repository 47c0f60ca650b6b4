/*
 * Holds fixed int constants in five nested groups by kind: Strings, Ids, Layouts, Drawables and
 * Anims. Each field is static final and set from an int literal, so it is a compile-time constant.
 * Java copies such values into every class that reads them, so a changed value only reaches
 * callers once they are recompiled. For the same reason the constants can serve as switch case
 * labels. The five groups use separate value ranges, so no value appears in more than one group.
 */
package http.format;

/**
 * The outer class only nests the five groups. Callers name a constant through its group, as
 * AdResources.Ids.metafun_adLayout.
 */
public final class AdResources {
	/**
	 * Holds 24 constants. They cover every value from 2131034168 through 2131034190 exactly once,
	 * plus 2131034230 for metafun_adTag. A new field needs a value none of these use.
	 */
	public static final class Strings {
		/**
		 * The name is also used by Ids.metafun_adTag, which has a different value. Always qualify
		 * it with its group, because static-importing both groups makes the bare name ambiguous.
		 */
		public static final int metafun_adTag = 2131034230;
		public static final int metafun_offer_complete_action = 2131034181;
		public static final int metafun_offer_next = 2131034182;
		public static final int metafun_offer_start = 2131034183;
		public static final int metafun_offer_tip = 2131034184;
		public static final int metafun_offer_tip_earn = 2131034185;
		public static final int metafun_offer_tip_free = 2131034186;
		public static final int metafun_offer_tip_title = 2131034187;
		
		/**
		 * The fields are not listed in value order. For example, metafun_exit (2131034172) comes
		 * after metafun_exit_tip_text (2131034174), so the value range cannot be read off the
		 * order.
		 */
		public static final int metafun_exit_tip_text = 2131034174;
		public static final int metafun_exit = 2131034172;
		public static final int metafun_play_now = 2131034188;
		public static final int metafun_start_now = 2131034189;
		
		public static final int metafun_exit_app = 2131034173;
		public static final int metafun_cancel = 2131034168;
		public static final int metafun_more_classic_apps = 2131034179;		
		public static final int metafun_more_app = 2131034178;
		
		public static final int metafun_close = 2131034169;
		public static final int metafun_do_you_like = 2131034170;
		public static final int metafun_yes = 2131034190;
		public static final int metafun_no = 2131034180;
		public static final int metafun_follow = 2131034175;
		
		public static final int metafun_more = 2131034177;
		public static final int metafun_download = 2131034171;
		public static final int metafun_install = 2131034176;
	}

	/**
	 * Holds 39 constants that cover every value from 2131362015 through 2131362053 exactly once.
	 * The order of the fields does not follow their values.
	 */
	public static final class Ids {
		public static final int metafun_rootLayout = 2131362040;
		public static final int metafun_exitContentTextView = 2131362022;		
		public static final int metafun_exitLayout = 2131362026;
		public static final int metafun_triangleImageView = 2131362025;
		public static final int metafun_adImageView = 2131362024;
		public static final int metafun_adTag = 2131362021;
		public static final int metafun_nativeLayout = 2131362023;
		public static final int metafun_adLayout = 2131362015;
		public static final int metafun_adDescTextView = 2131362018;
		public static final int metafun_adTitleTextView = 2131362017;
		public static final int metafun_adIconImageView = 2131362016;
		public static final int metafun_installBtn = 2131362019;
		public static final int metafun_bottomLayout = 2131362027;
		public static final int metafun_socialLayout = 2131362048;
		public static final int metafun_socialTitle = 2131362049;
		public static final int metafun_socialDesc = 2131362050;
		public static final int metafun_coinsTextView = 2131362051;
		public static final int metafun_socialImageView = 2131362052;
		public static final int metafun_moreBtn = 2131362029;
		public static final int metafun_webView = 2131362053;
		public static final int metafun_adChoicesLayout = 2131362020;
		public static final int metafun_nativeAdMedia = 2131362031;
		public static final int metafun_nativeAdIcon = 2131362032;
		public static final int metafun_nativeAdDesc = 2131362034;
		public static final int metafun_nativeAdTitle = 2131362033;
		public static final int metafun_nativeAdCallToAction = 2131362038;
		public static final int metafun_nativeAdClose = 2131362037;
		public static final int metafun_actionLayout = 2131362036;
		public static final int metafun_yesBtn = 2131362028;
		public static final int metafun_noBtn = 2131362030;
		public static final int metafun_buttonLayout = 2131362035;
		public static final int metafun_closeBtn = 2131362039;
		public static final int metafun_contentLayout = 2131362041;
		public static final int metafun_adTagLayout = 2131362042;
		/**
		 * metafun_adImageViewL (2131362043) and metafun_adImageViewP (2131362046) are separate
		 * constants with distinct values. Code that chooses between them must pick one explicitly.
		 */
		public static final int metafun_adImageViewL = 2131362043;
		public static final int metafun_leftCloseBtn = 2131362044;
		public static final int metafun_rightCloseBtn = 2131362045;
		public static final int metafun_adImageViewP = 2131362046;
		public static final int metafun_nativeAdMediaBig = 2131362047;
	}

	/**
	 * Holds 38 constants that cover every value from 2130903103 through 2130903140 exactly once. A
	 * new entry would take 2130903141 or another unused value, never one already listed.
	 */
	public static final class Layouts {
		public static final int metafun_exit_1 = 2130903107;
		public static final int metafun_exit_l_p_1 = 2130903109;
		public static final int metafun_exit_p_p_1 = 2130903115;
		public static final int metafun_exit_l_l_1 = 2130903108;
		public static final int metafun_exit_l_s_1 = 2130903110;
		public static final int metafun_exit_p_l_1 = 2130903114;
		public static final int metafun_exit_p_s_1 = 2130903116;
		public static final int metafun_exit_native_l = 2130903111;
		public static final int metafun_exit_native_p = 2130903112;
		public static final int metafun_exit_noad_1 = 2130903113;
		public static final int metafun_interstitial_l = 2130903117;
		public static final int metafun_interstitial_p = 2130903125;
		public static final int metafun_interstitial_small = 2130903135;
		public static final int metafun_interstitial_l_fb = 2130903118;
		public static final int metafun_interstitial_l_i_3 = 2130903121;
		public static final int metafun_interstitial_l_i_4 = 2130903122;
		public static final int metafun_interstitial_l_i_2 = 2130903120;
		public static final int metafun_interstitial_l_i_1 = 2130903119;
		public static final int metafun_interstitial_p_fb_3 = 2130903128;
		public static final int metafun_interstitial_p_fb_4 = 2130903129;
		public static final int metafun_interstitial_p_i_3 = 2130903132;
		
		/**
		 * The _fb_ and _i_ families below are split by the fields around them, so search the whole
		 * group before adding a numbered variant.
		 */
		public static final int metafun_interstitial_p_fb_1 = 2130903126;
		public static final int metafun_interstitial_p_i_4 = 2130903133;
		public static final int metafun_interstitial_p_fb_2 = 2130903127;
		public static final int metafun_interstitial_no_image = 2130903124;
		public static final int metafun_interstitial_l_s_1 = 2130903123;
		public static final int metafun_interstitial_p_s_1 = 2130903134;
		public static final int metafun_interstitial_p_i_1 = 2130903130;
		public static final int metafun_interstitial_p_i_2 = 2130903131;
		public static final int metafun_banner = 2130903103;
		public static final int metafun_banner_fb = 2130903106;
		public static final int metafun_banner_1 = 2130903104;
		public static final int metafun_banner_2 = 2130903105;
		
		public static final int metafun_web_activity = 2130903140;
		public static final int metafun_native = 2130903136;
		public static final int metafun_native_1 = 2130903137;
		public static final int metafun_native_2 = 2130903138;
		public static final int metafun_social = 2130903139;
	}

	/**
	 * Holds 33 constants that cover every value from 2130837694 through 2130837726 exactly once.
	 * Related names are spread across that range; for example, the three metafun_button_close_
	 * fields take 2130837696 to 2130837698.
	 */
	public static final class Drawables {
		public static final int metafun_exit_ad_bg = 2130837711;
		public static final int metafun_icon_bg = 2130837716;
		public static final int metafun_fb_icon_bg = 2130837713;
		public static final int metafun_button_green = 2130837702;
		public static final int metafun_button_gray = 2130837699;
		public static final int metafun_triangle_1 = 2130837724;
		public static final int metafun_triangle_2 = 2130837725;
		public static final int metafun_triangle_3 = 2130837726;		
		public static final int metafun_banner_close = 2130837695;
		public static final int metafun_banner_background = 2130837694;
		
		public static final int metafun_exit_no_ad_bg = 2130837712;
				
		public static final int metafun_frame_1 = 2130837715;
		public static final int metafun_button_green_bg = 2130837703;
		public static final int metafun_button_gray_bg = 2130837700;
		public static final int metafun_button_green_ing = 2130837704;
		public static final int metafun_button_gray_ing = 2130837701;
		
		public static final int metafun_interstitial_title_bg = 2130837718;
		public static final int metafun_interstitial_no_image_bg = 2130837717;
		
		/**
		 * These three values, 2130837696 to 2130837698, run on consecutive numbers.
		 */
		public static final int metafun_button_close_1 = 2130837696;
		public static final int metafun_button_close_2 = 2130837697;
		public static final int metafun_button_close_3 = 2130837698;
		
		public static final int metafun_button_yellow = 2130837708;
		public static final int metafun_button_yellow_bg = 2130837709;
		public static final int metafun_button_yellow_ing = 2130837710;
		
		public static final int metafun_placeholder = 2130837722;
		public static final int metafun_star = 2130837723;
		
		public static final int metafun_native_border = 2130837719;
		
		public static final int metafun_native_button_bg_1 = 2130837720;
		public static final int metafun_native_button_bg_2 = 2130837721;
		
		public static final int metafun_button_green_install = 2130837705;
		public static final int metafun_button_green_install_bg = 2130837706;
		public static final int metafun_button_green_install_ing = 2130837707;
		
		public static final int metafun_fbnative_bg = 2130837714;
	}

	/**
	 * Holds two constants with consecutive values, 2131165543 and 2131165544.
	 */
	public static final class Anims {
		public static final int metafun_dialog = 2131165543;
		public static final int metafun_dialog_anim = 2131165544;
	}
}
