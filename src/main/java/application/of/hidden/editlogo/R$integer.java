/*
 * Holds a fixed table of named int constants and nothing else; callers read the static fields
 * directly and never create an instance.
 */
package application.of.hidden.editlogo;

public final class R$integer {

		/**
		 * The private constructor blocks instantiation, and with the class declared final it
		 * cannot be subclassed either, so the type serves only as a holder for these constants.
		 */
		private R$integer() {
				super();
		}
		
		/**
		 * Values rise by exactly one per field in declaration order, from 2131296256 here to
		 * 2131296285 on the last field, giving thirty distinct values with no gaps or duplicates.
		 */
		public static final int abc_config_activityDefaultDur = 2131296256;
		public static final int abc_config_activityShortDur = 2131296257;
		public static final int app_bar_elevation_anim_duration = 2131296258;
		public static final int bottom_sheet_slide_duration = 2131296259;
		public static final int cancel_button_image_alpha = 2131296260;
		public static final int config_tooltipAnimTime = 2131296261;
		public static final int default_icon_animation_duration = 2131296262;
		public static final int design_snackbar_text_max_lines = 2131296263;
		public static final int design_tab_indicator_anim_duration_ms = 2131296264;
		public static final int hide_password_duration = 2131296265;
		public static final int material_motion_duration_long_1 = 2131296266;
		public static final int material_motion_duration_long_2 = 2131296267;
		public static final int material_motion_duration_medium_1 = 2131296268;
		public static final int material_motion_duration_medium_2 = 2131296269;
		public static final int material_motion_duration_short_1 = 2131296270;
		public static final int material_motion_duration_short_2 = 2131296271;
		public static final int material_motion_path = 2131296272;
		public static final int mtrl_badge_max_character_count = 2131296273;
		public static final int mtrl_btn_anim_delay_ms = 2131296274;
		public static final int mtrl_btn_anim_duration_ms = 2131296275;
		public static final int mtrl_calendar_header_orientation = 2131296276;
		public static final int mtrl_calendar_selection_text_lines = 2131296277;
		public static final int mtrl_calendar_year_selector_span = 2131296278;
		public static final int mtrl_card_anim_delay_ms = 2131296279;
		public static final int mtrl_card_anim_duration_ms = 2131296280;
		public static final int mtrl_chip_anim_duration = 2131296281;
		public static final int mtrl_tab_indicator_anim_duration_ms = 2131296282;
		public static final int qmui_anim_duration = 2131296283;
		public static final int show_password_duration = 2131296284;
		/**
		 * This is the last and largest value, 29 above the first; a field added after it would
		 * keep the run unbroken only at 2131296286.
		 */
		public static final int status_bar_notification_info_maxnum = 2131296285;
}
