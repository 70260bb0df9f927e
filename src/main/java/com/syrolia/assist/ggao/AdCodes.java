/*
 * Holds a flat set of public compile-time constants: string identifiers, nearly all of the form
 * mobile_ plus a lowercase, underscore-separated stem, and a few int values named after the number
 * they hold. There are no methods and no state, so callers read the fields directly. Each field is
 * a static final String or int set from a literal, so the Java compiler copies the value into
 * every class that refers to it. A changed value therefore only takes effect in callers that are
 * recompiled.
 */
package com.syrolia.assist.ggao;

/**
 * Related variants are not always next to each other, so search for a value's stem before adding a
 * constant. Otherwise a second constant could end up holding an existing value.
 */
public class AdCodes {
    /**
     * The next eight values all end in _dh_qp_code and differ only in the middle segment, running
     * from 1stspeed through pushclean. The _finish_head2_code group below reuses the same
     * segments, with speed in place of 1stspeed.
     */
    public static final String AD_1STSPEED_DH_QP_CODE = "mobile_ad_1stspeed_dh_qp_code";
    public static final String AD_CLEAN_DH_QP_CODE = "mobile_ad_clean_dh_qp_code";
    public static final String AD_ANTIVIRUS_DH_QP_CODE = "mobile_ad_antivirus_dh_qp_code";
    public static final String AD_WXCLEAN_DH_QP_CODE = "mobile_ad_wxclean_dh_qp_code";
    public static final String AD_COOLING_DH_QP_CODE = "mobile_ad_cooling_dh_qp_code";
    public static final String AD_CELL_DH_QP_CODE = "mobile_ad_cell_dh_qp_code";
    public static final String AD_CHECK_DH_QP_CODE = "mobile_ad_check_dh_qp_code";
    public static final String AD_PUSHCLEAN_DH_QP_CODE = "mobile_ad_pushclean_dh_qp_code";
    /**
     * This value has no middle segment, unlike the eight per-segment _finish_head2_code values
     * that follow it.
     */
    public static final String AD_FINISH_HEAD2_CODE = "mobile_ad_finish_head2_code";
    public static final String AD_SPEED_FINISH_HEAD2_CODE = "mobile_ad_speed_finish_head2_code";
    public static final String AD_CLEAN_FINISH_HEAD2_CODE = "mobile_ad_clean_finish_head2_code";
    public static final String AD_ANTIVIRUS_FINISH_HEAD2_CODE = "mobile_ad_antivirus_finish_head2_code";
    public static final String AD_WXCLEAN_FINISH_HEAD2_CODE = "mobile_ad_wxclean_finish_head2_code";
    public static final String AD_COOLING_FINISH_HEAD2_CODE = "mobile_ad_cooling_finish_head2_code";
    public static final String AD_CELL_FINISH_HEAD2_CODE = "mobile_ad_cell_finish_head2_code";
    public static final String AD_CHECK_FINISH_HEAD2_CODE = "mobile_ad_check_finish_head2_code";
    public static final String AD_PUSHCLEAN_FINISH_HEAD2_CODE = "mobile_ad_pushclean_finish_head2_code";
    /**
     * A trio told apart only by the letter a, b or c before _code.
     */
    public static final String AD_OPEN_A_CODE = "mobile_ad_open_a_code";
    public static final String AD_OPEN_B_CODE = "mobile_ad_open_b_code";
    public static final String AD_OPEN_C_CODE = "mobile_ad_open_c_code";

    /**
     * The word order in a name follows its value: AD_..._HEAD_CODE gives mobile_ad_..._head_code,
     * while HEAD_AD_... gives mobile_head_ad_....
     */
    public static final String AD_BYMJ_SPACE_HEAD_CODE = "mobile_ad_bymj_space_head_code";
    public static final String HEAD_AD_BYMJ_SJWIKI_CODE = "mobile_head_ad_bymj_sjwiki_code";

    /**
     * The _BACKUP name suffix is carried into the value as a trailing _backup, after _code.
     */
    public static final String AD_GAMESPEED_VIDEO_CODE = "mobile_ad_gamespeed_video_code";
    public static final String AD_GAMESPEED_QP_CODE_BACKUP = "mobile_ad_gamespeed_qp_code_backup";
    /**
     * Names and values do not map one to one. AD_INSPIRE_VIDEO_ALL_GDT holds
     * mobile_ad_inspire_video_all_code_gdt, with a _code the name lacks, so refer to the constant
     * rather than building the string.
     */
    public static final String AD_INSPIRE_VIDEO_ALL_GDT = "mobile_ad_inspire_video_all_code_gdt";
    public static final String AD_INSPIRE_VIDEO_ALL_TOUTIAO = "mobile_ad_inspire_video_all_code_toutiao";

    /**
     * Title values share the mobile_title_ad_ prefix. TITLE_AD_VIDEO_CLEAN_CODE is the one in this
     * run without _finish.
     */
    public static final String TITLE_AD_CONSUME_FINISH_CODE = "mobile_title_ad_consume_finish_code";
    public static final String TITLE_AD_COOLING_FINISH_CODE = "mobile_title_ad_cooling_finish_code";
    public static final String TITLE_AD_SAVING_FINISH_CODE = "mobile_title_ad_saving_finish_code";
    public static final String TITLE_AD_SJSD_FINISH_CODE = "mobile_title_ad_sjsd_finish_code";
    public static final String TITLE_AD_WEBSPEED_FINISH_CODE = "mobile_title_ad_webspeed_finish_code";
    public static final String TITLE_AD_VIDEO_CLEAN_CODE = "mobile_title_ad_video_clean_code";
    public static final String TITLE_AD_MOVE_FINISH_CODE = "mobile_title_ad_move_finish_code";
    public static final String TITLE_AD_CHECK_FINISH_CODE = "mobile_title_ad_check_finish_code";
    public static final String TITLE_AD_PUSHCLEAN_FINISH_CODE = "mobile_title_ad_pushclean_finish_code";
    /**
     * Numbering starts at the second entry: the first backup has no number, and the next three end
     * in _2, _3 and _4.
     */
    public static final String ALL_HEAD_AD_CODE_BACKUP = "mobile_all_head_ad_code_backup";
    public static final String ALL_HEAD_AD_CODE_BACKUP_2 = "mobile_all_head_ad_code_backup_2";
    public static final String ALL_HEAD_AD_CODE_BACKUP_3 = "mobile_all_head_ad_code_backup_3";
    public static final String ALL_HEAD_AD_CODE_BACKUP_4 = "mobile_all_head_ad_code_backup_4";
    /**
     * Three values that differ only in their trailing suffix: _baidu, _gdt or _toutiao.
     */
    public static final String NEWS_SPGL_VIDEO_BAIDU = "mobile_news_spgl_video_baidu";
    public static final String NEWS_SPGL_VIDEO_GDT = "mobile_news_spgl_video_gdt";
    public static final String NEWS_SPGL_VIDEO_TOUTIAO = "mobile_news_spgl_video_toutiao";
    public static final String FINISH_AD_CHAPIN_CODE = "mobile_finish_ad_chapin_code";
    public static final String NEWXQ_AD_CHAPIN_CODE = "mobile_newxq_ad_chapin_code";
    public static final String ZIYOU_AD_TC_CHAPIN_CODE = "mobile_ziyou_ad_tc_chapin_code";
    public static final String XIEYI_AD_KP_CODE = "mobile_xieyi_ad_kp_code";
    public static final String XIEYI_AD_KP_CODE_BACKUP = "mobile_xieyi_ad_kp_code_backup";
    public static final String REDIAN_SY_AD_CHAPIN_CODE = "mobile_redian_sy_ad_chapin_code";
    public static final String SHIPIN_SY_AD_CHAPIN_CODE = "mobile_shipin_sy_ad_chapin_code";
    /**
     * Four numbered values, _1 to _4, followed by a separate 1stfanhuikp value that is not part of
     * the numbering.
     */
    public static final String FINISH_AD_FANHUIKP_CODE_1 = "mobile_finish_ad_fanhuikp_code_1";
    public static final String FINISH_AD_FANHUIKP_CODE_2 = "mobile_finish_ad_fanhuikp_code_2";
    public static final String FINISH_AD_FANHUIKP_CODE_3 = "mobile_finish_ad_fanhuikp_code_3";
    public static final String FINISH_AD_FANHUIKP_CODE_4 = "mobile_finish_ad_fanhuikp_code_4";
    public static final String FINISH_AD_1STFANHUIKP_CODE = "mobile_finish_ad_1stfanhuikp_code";
    /**
     * Three values that differ only in the first segment after mobile_ (newxq, outurls, outnews).
     */
    public static final String NEWXQ_FANHUI_AD_QUANPIN_CODE = "mobile_newxq_fanhui_ad_quanpin_code";
    public static final String OUTURLS_FANHUI_AD_QUANPIN_CODE = "mobile_outurls_fanhui_ad_quanpin_code";
    public static final String OUTNEWS_FANHUI_AD_QUANPIN_CODE = "mobile_outnews_fanhui_ad_quanpin_code";
    /**
     * These two _dh_qp_code values sit apart from the group at the top of the class. The speed
     * value here is distinct from the 1stspeed one, so the two are not interchangeable.
     */
    public static final String AD_GN_DH_QP_CODE = "mobile_ad_gn_dh_qp_code";
    public static final String AD_SPEED_DH_QP_CODE = "mobile_ad_speed_dh_qp_code";

    /**
     * More HEAD_AD_*_FINISH_CODE constants appear near the end of the class.
     */
    public static final String HEAD_AD_HOTVIDEO_FINISH_CODE = "mobile_head_ad_hotvideo_finish_code";
    public static final String HEAD_AD_MOVE_FINISH_CODE = "mobile_head_ad_move_finish_code";
    public static final String HEAD_AD_CHECK_FINISH_CODE = "mobile_head_ad_check_finish_code";
    public static final String HEAD_AD_PUSHCLEAN_FINISH_CODE = "mobile_head_ad_pushclean_finish_code";

    /**
     * Four-variant groups start here. Each name drops _CODE but the value keeps it. For example,
     * NEWS_AD_SPEED_FINISH_360 holds mobile_news_ad_speed_finish_code_360, with the suffix _baidu,
     * _gdt, _360 or _toutiao after _code.
     */
    public static final String NEWS_AD_SPEED_FINISH_BAIDU = "mobile_news_ad_speed_finish_code_baidu";
    public static final String NEWS_AD_SPEED_FINISH_GDT = "mobile_news_ad_speed_finish_code_gdt";
    public static final String NEWS_AD_SPEED_FINISH_360 = "mobile_news_ad_speed_finish_code_360";
    public static final String NEWS_AD_SPEED_FINISH_TOUTIAO = "mobile_news_ad_speed_finish_code_toutiao";

    public static final String NEWS_AD_CLEAN_FINISH_BAIDU = "mobile_news_ad_clean_finish_code_baidu";
    public static final String NEWS_AD_CLEAN_FINISH_GDT = "mobile_news_ad_clean_finish_code_gdt";
    public static final String NEWS_AD_CLEAN_FINISH_360 = "mobile_news_ad_clean_finish_code_360";
    public static final String NEWS_AD_CLEAN_FINISH_TOUTIAO = "mobile_news_ad_clean_finish_code_toutiao";

    public static final String NEWS_AD_WEIXIN_FINISH_BAIDU = "mobile_news_ad_weixin_finish_code_baidu";
    public static final String NEWS_AD_WEIXIN_FINISH_GDT = "mobile_news_ad_weixin_finish_code_gdt";
    public static final String NEWS_AD_WEIXIN_FINISH_360 = "mobile_news_ad_weixin_finish_code_360";
    public static final String NEWS_AD_WEIXIN_FINISH_TOUTIAO = "mobile_news_ad_weixin_finish_code_toutiao";

    public static final String NEWS_AD_DCGL_SJJW_FINISH_BAIDU = "mobile_news_ad_dcgl_sjjw_finish_code_baidu";
    public static final String NEWS_AD_DCGL_SJJW_FINISH_GDT = "mobile_news_ad_dcgl_sjjw_finish_code_gdt";
    public static final String NEWS_AD_DCGL_SJJW_FINISH_360 = "mobile_news_ad_dcgl_sjjw_finish_code_360";
    public static final String NEWS_AD_DCGL_SJJW_FINISH_TOUTIAO = "mobile_news_ad_dcgl_sjjw_finish_code_toutiao";

    public static final String NEWS_AD_DCGL_SDMS_FINISH_BAIDU = "mobile_news_ad_dcgl_sdms_finish_code_baidu";
    public static final String NEWS_AD_DCGL_SDMS_FINISH_GDT = "mobile_news_ad_dcgl_sdms_finish_code_gdt";
    public static final String NEWS_AD_DCGL_SDMS_FINISH_360 = "mobile_news_ad_dcgl_sdms_finish_code_360";
    public static final String NEWS_AD_DCGL_SDMS_FINISH_TOUTIAO = "mobile_news_ad_dcgl_sdms_finish_code_toutiao";

    /**
     * Only two of the four xinwen_pinbao variants are here; the _360 and _toutiao ones are
     * declared further down.
     */
    public static final String NEWS_AD_XINWEN_PINBAO_BAIDU = "mobile_news_ad_xinwen_pinbao_code_baidu";
    public static final String NEWS_AD_XINWEN_PINBAO_GDT = "mobile_news_ad_xinwen_pinbao_code_gdt";
    /**
     * An int placed among the strings. Together with the other *_VALUE fields it holds 0, 1, 2, 4,
     * 6, 10 or 12, each equal to the number its name spells.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * As in the groups above, the value contains _code although the name omits it:
     * mobile_news_ad_sy_code_baidu.
     */
    public static final String NEWS_AD_SY_BAIDU = "mobile_news_ad_sy_code_baidu";
    public static final String NEWS_AD_SY_GDT = "mobile_news_ad_sy_code_gdt";
    public static final String NEWS_AD_SY_360 = "mobile_news_ad_sy_code_360";
    public static final String NEWS_AD_SY_TOUTIAO = "mobile_news_ad_sy_code_toutiao";

    /**
     * From here through the push_clean group, each feature has three variants (_baidu, _gdt,
     * _toutiao) and no _360 one.
     */
    public static final String NEWS_AD_WIFISPEED_FINISH_BAIDU = "mobile_news_ad_wifispeed_finish_code_baidu";
    public static final String NEWS_AD_WIFISPEED_FINISH_GDT = "mobile_news_ad_wifispeed_finish_code_gdt";
    public static final String NEWS_AD_WIFISPEED_FINISH_TOUTIAO = "mobile_news_ad_wifispeed_finish_code_toutiao";

    public static final String NEWS_AD_HOTVIDEO_FINISH_BAIDU = "mobile_news_ad_hotvideo_finish_code_baidu";
    public static final String NEWS_AD_HOTVIDEO_FINISH_GDT = "mobile_news_ad_hotvideo_finish_code_gdt";
    public static final String NEWS_AD_HOTVIDEO_FINISH_TOUTIAO = "mobile_news_ad_hotvideo_finish_code_toutiao";

    public static final String NEWS_AD_MOVE_FINISH_BAIDU = "mobile_news_ad_move_finish_code_baidu";
    public static final String NEWS_AD_MOVE_FINISH_GDT = "mobile_news_ad_move_finish_code_gdt";
    public static final String NEWS_AD_MOVE_FINISH_TOUTIAO = "mobile_news_ad_move_finish_code_toutiao";

    public static final String NEWS_AD_CHECK_FINISH_BAIDU = "mobile_news_ad_check_finish_code_baidu";
    public static final String NEWS_AD_CHECK_FINISH_GDT = "mobile_news_ad_check_finish_code_gdt";
    public static final String NEWS_AD_CHECK_FINISH_TOUTIAO = "mobile_news_ad_check_finish_code_toutiao";

    /**
     * The value spells push_clean with an underscore, while the other pushclean values in this
     * class do not. A string built from one spelling will not match the other.
     */
    public static final String NEWS_AD_PUSH_CLEAN_FINISH_BAIDU = "mobile_news_ad_push_clean_finish_code_baidu";
    public static final String NEWS_AD_PUSH_CLEAN_FINISH_GDT = "mobile_news_ad_push_clean_finish_code_gdt";
    public static final String NEWS_AD_PUSH_CLEAN_FINISH_TOUTIAO = "mobile_news_ad_push_clean_finish_code_toutiao";

    /**
     * The other half of the xinwen_pinbao group whose _baidu and _gdt variants appear earlier.
     */
    public static final String NEWS_AD_XINWEN_PINBAO_360 = "mobile_news_ad_xinwen_pinbao_code_360";
    public static final String NEWS_AD_XINWEN_PINBAO_TOUTIAO = "mobile_news_ad_xinwen_pinbao_code_toutiao";

    /**
     * Two more four-variant groups that follow the finish_code_<suffix> pattern.
     */
    public static final String NEWS_AD_SYGJ_QLJS_FINISH_BAIDU = "mobile_news_ad_sygj_qljs_finish_code_baidu";
    public static final String NEWS_AD_SYGJ_QLJS_FINISH_GDT = "mobile_news_ad_sygj_qljs_finish_code_gdt";
    public static final String NEWS_AD_SYGJ_QLJS_FINISH_360 = "mobile_news_ad_sygj_qljs_finish_code_360";
    public static final String NEWS_AD_SYGJ_QLJS_FINISH_TOUTIAO = "mobile_news_ad_sygj_qljs_finish_code_toutiao";

    public static final String NEWS_AD_SY_DCYH_FINISH_BAIDU = "mobile_news_ad_sy_dcyh_finish_code_baidu";
    public static final String NEWS_AD_SY_DCYH_FINISH_GDT = "mobile_news_ad_sy_dcyh_finish_code_gdt";
    public static final String NEWS_AD_SY_DCYH_FINISH_360 = "mobile_news_ad_sy_dcyh_finish_code_360";
    public static final String NEWS_AD_SY_DCYH_FINISH_TOUTIAO = "mobile_news_ad_sy_dcyh_finish_code_toutiao";

    /**
     * The three sjgj_qpsd values do not share a stem. The first ends finish_code_baidu, while the
     * others end only code_gdt and code_toutiao, without finish.
     */
    public static final String NEWS_AD_SJGJ_QPSD_FINISH_BAIDU = "mobile_news_ad_sjgj_qpsd_finish_code_baidu";
    public static final String NEWS_AD_SJGJ_QPSD_GDT = "mobile_news_ad_sjgj_qpsd_code_gdt";
    public static final String NEWS_AD_SJGJ_QPSD_TOUTIAO = "mobile_news_ad_sjgj_qpsd_code_toutiao";

    /**
     * A four-variant group that uses xinwen_bysc_code_ followed by the suffix.
     */
    public static final String NEWS_AD_XINWEN_BYSC_BAIDU = "mobile_news_ad_xinwen_bysc_code_baidu";
    public static final String NEWS_AD_XINWEN_BYSC_GDT = "mobile_news_ad_xinwen_bysc_code_gdt";
    public static final String NEWS_AD_XINWEN_BYSC_360 = "mobile_news_ad_xinwen_bysc_code_360";
    public static final String NEWS_AD_XINWEN_BYSC_TOUTIAO = "mobile_news_ad_xinwen_bysc_code_toutiao";

    /**
     * The yxjs and yygl values contain neither _ad nor _code, unlike most of the class.
     */
    public static final String YXJS_YXSP_NEWS_BAIDU = "mobile_yxjs_yxsp_news_baidu";
    public static final String YXJS_YXSP_NEWS_GDT = "mobile_yxjs_yxsp_news_gdt";
    public static final String YXJS_YXSP_NEWS_TOUTIAO = "mobile_yxjs_yxsp_news_toutiao";

    public static final String YXJS_JXYY_APPS_BAIDU = "mobile_yxjs_jxyy_apps_baidu";
    public static final String YXJS_JXYY_APPS_GDT = "mobile_yxjs_jxyy_apps_gdt";
    public static final String YXJS_JXYY_APPS_TOUTIAO = "mobile_yxjs_jxyy_apps_toutiao";

    public static final String YYGL_YY_APPS_BAIDU = "mobile_yygl_yy_apps_baidu";
    public static final String YYGL_YY_APPS_GDT = "mobile_yygl_yy_apps_gdt";
    public static final String YYGL_YY_APPS_TOUTIAO = "mobile_yygl_yy_apps_toutiao";

    /**
     * Two more small int constants, set to 1 and 2.
     */
    public static final int ONE_VALUE = 1;
    public static final int TWO_VALUE = 2;
    /**
     * The grzx and news words values differ only in their first segment.
     */
    public static final String GRZX_WORDS_AD_CODE = "mobile_grzx_words_ad_code";
    public static final String NEWS_WORDS_AD_CODE = "mobile_news_words_ad_code";
    public static final String GRZX_SPLASH_AD_CODE = "mobile_grzx_splash_ad_code";
    public static final String FINISH_AD_JINRUH5_CODE = "mobile_finish_ad_jinruh5_code";
    public static final String FINISH_AD_FANHUIH5_CODE = "mobile_finish_ad_fanhuih5_code";
    public static final String SQ_TITLE_IN_KP_GDT_CODE = "mobile_sq_title_in_kp_gdt_code";
    public static final String SQ_TITLE_IN_KP_TT_CODE = "mobile_sq_title_in_kp_tt_code";
    /**
     * The backup4 values split by the trailing toutiao or gdt, and full_video is kept separate
     * from video.
     */
    public static final String AD_VIDEO_BACKUP4_CODE_TOUTIAO = "mobile_ad_video_backup4_code_toutiao";
    public static final String AD_VIDEO_BACKUP4_CODE_GDT = "mobile_ad_video_backup4_code_gdt";
    public static final String AD_FULL_VIDEO_BACKUP4_CODE_GDT = "mobile_ad_full_video_backup4_code_gdt";
    public static final String AD_VIDEO_INTERACTIVE_CODE_TURNTABLE = "mobile_ad_video_interactive_code_turntable";
    public static final String TITLE_AD_INTERACTIVE_TURNTABLE_CODE = "mobile_title_ad_interactive_turntable_code";
    /**
     * Numbered pairs ending in _1 and _2; the welfare videomoney pair below follows the same
     * scheme.
     */
    public static final String SQ_AD_UNLOCK_VIDEO_CODE_1 = "mobile_sq_ad_unlock_video_code_1";
    public static final String SQ_AD_UNLOCK_VIDEO_CODE_2 = "mobile_sq_ad_unlock_video_code_2";
    public static final String SQ_AD_SPEED_LASTPOWER_VIDEO_CODE = "mobile_sq_ad_speed_lastpower_video_code";
    public static final String SQ_AD_YXWD_TAB_CP_CODE = "mobile_sq_ad_yxwd_tab_cp_code";
    public static final String ADNEWS_BAIDU_CODE = "mobile_adnews_baidu_code";
    public static final String SQ_AD_WELFARE_VIDEOMONEY_CODE_1 = "mobile_sq_ad_welfare_videomoney_code_1";
    public static final String SQ_AD_WELFARE_VIDEOMONEY_CODE_2 = "mobile_sq_ad_welfare_videomoney_code_2";

    public static final String SQ_AD_NEWS_VIDEOS_XQ_IN_KP_CODE = "mobile_sq_ad_news_videos_xq_in_kp_code";

    public static final String SQ_BAIDU_BDNEWS_FINISH_AD_CODE = "mobile_sq_baidu_bdnews_finish_ad_code";

    public static final String SY_AD_BUCAOZUO_VIDEO_CODE = "mobile_sy_ad_bucaozuo_video_code";

    public static final String SQ_AD_VIDEOCLEAN_KSVIDEO_LISTAD_CODE = "mobile_sq_ad_videoclean_ksvideo_listad_code";

    public static final String SQ_AD_VIDEOMONEY_CODE = "mobile_sq_ad_videomoney_code";

    public static final String SQ_AD_UPDOWN_VIDEOMONEY_CODE = "mobile_sq_ad_updown_videomoney_code";

    public static final String SQ_AD_LOOK_VIDEOMONEY_CODE = "mobile_sq_ad_look_videomoney_code";

    /**
     * The video_all toutiao and gdt values are not adjacent: AD_VIDEO_ALL_CODE_GDT is declared a
     * few fields further down.
     */
    public static final String AD_VIDEO_ALL_CODE_TOUTIAO = "mobile_ad_video_all_code_toutiao";
    public static final String AD_FULL_VIDEO_ALL_CODE_GDT = "mobile_ad_full_video_all_code_gdt";
    public static final String AD_GAMESPEED_XYX_CODE = "mobile_ad_gamespeed_xyx_code";
    public static final String AD_GAMEMONEY_CODE = "mobile_ad_gamemoney_code";
    public static final String AD_MORE_TOOL_HEAD_CODE = "mobile_ad_more_tool_head_code";

    public static final String AD_ZY_QP_VIDEO_CODE = "mobile_ad_zy_qp_video_code";

    public static final String AD_VIDEO_ALL_CODE_GDT = "mobile_ad_video_all_code_gdt";

    public static final String GRZX_AD_FANHUIKP_CODE = "mobile_grzx_ad_fanhuikp_code";

    /**
     * fzbxfc appears in this value and again in PUSH_NEW_FZBXFC_AD_CODE, with a different leading
     * segment.
     */
    public static final String SY_REALTEST_FZBXFC_AD_CODE = "mobile_sy_realtest_fzbxfc_ad_code";
    public static final String NEWS_WINDOW_AD_CODE = "mobile_news_window_ad_code";
    /**
     * This value ends in link_url rather than _code, the only one here without ad or code in it.
     */
    public static final String DIAN_SHANG_LINK_URL = "mobile_dian_shang_link_url";
    public static final String PUSH_NEW_FZBXFC_AD_CODE = "mobile_push_new_fzbxfc_ad_code";

    public static final String NEWS_PUSH_TITLE_AD_CODE = "mobile_news_push_title_ad_code";
    public static final String AD_VOLCANO_VIDEO_DRAW_FEED_CODE = "mobile_ad_volcano_video_draw_feed_code";
    public static final String AD_HOTVIDEO_VIDEOS_HEAD_CODE = "mobile_ad_hotvideo_videos_head_code";
    public static final String HEAD_AD_ZXYY_APPS_CODE = "mobile_head_ad_zxyy_apps_code";
    public static final String HEAD_AD_RJGL_SY_CODE = "mobile_head_ad_rjgl_sy_code";
    public static final String HEAD_AD_GAMESPEED_SY_CODE = "mobile_head_ad_gamespeed_sy_code";
    public static final String GDT_GDTNEWS_FINISH_AD_CODE = "mobile_gdt_gdtnews_finish_ad_code";
    public static final String OUT_XFCFINISH_AD_FANHUIKP_CODE = "mobile_out_xfcfinish_ad_fanhuikp_code";
    public static final String OUT_WEBSPEED_AD_FANHUIKP_CODE = "mobile_out_webspeed_ad_fanhuikp_code";
    public static final String AD_SMALLGAME_HEAD_CODE = "mobile_ad_smallgame_head_code";
    public static final String SMALLGAME_SY_AD_CHAPIN_CODE = "mobile_smallgame_sy_ad_chapin_code";
    public static final String AD_JXGAME_1_HEAD_CODE = "mobile_ad_jxgame_1_head_code";
    public static final String TITLE_AD_GAME_SY_CODE = "mobile_title_ad_game_sy_code";
    public static final String OUTURLS_CHAPIN_AD_CODE = "mobile_outurls_chapin_ad_code";


    /**
     * Another int constant, set to 4.
     */
    public static final int FOUR_VALUE = 4;
    public static final String SQ_AD_NEWMONEY_CODE = "mobile_sq_ad_newmoney_code";

    public static final String SQ_AD_ALL_PUSHFUNC_IN_KP_CODE = "mobile_sq_ad_all_pushfunc_in_kp_code";

    public static final String SQ_AD_SPEED_LASTPOWER_POPUP_CODE = "mobile_sq_ad_speed_lastpower_popup_code";
    public static final String SQ_VIDEO_CLEAN_PAGE_FANHUI_CODE = "mobile_sq_video_clean_page_fanhui_code";

    public static final String SQ_AD_SY_FUNCTION_XQ_IN_KP_CODE = "mobile_sq_ad_sy_function_xq_in_kp_code";
    public static final String SQ_AD_OPEN_ABCLATER_KP_CODE = "mobile_sq_ad_open_abclater_kp_code";
    public static final String AD_DH_2ND_KP_CODE = "mobile_ad_dh_2nd_kp_code";

    public static final String SQ_AD_PAGE_BUCAOZUO_KP_CODE = "mobile_sq_ad_page_bucaozuo_kp_code";
    public static final String SQ_AD_PAGE_KP_CODE = "mobile_sq_ad_page_kp_code";
    public static final String SQ_AD_O_KP_CODE = "mobile_sq_ad_o_kp_code";
    /**
     * These backups use the short suffixes _ks and _tt instead of the longer ones used elsewhere.
     */
    public static final String SQ_AD_VIDEO_ALLVIDEO_BACKUP_CODE_KS = "mobile_sq_ad_video_allvideo_backup_code_ks";
    public static final String SQ_AD_VIDEO_ALLVIDEO_BACKUP_CODE_TT = "mobile_sq_ad_video_allvideo_backup_code_tt";


    /**
     * Three more int constants, set to 6, 10 and 12.
     */
    public static final int SIX_VALUE = 6;
    public static final int TEN_VALUE = 10;
    public static final int TWELVE_VALUE = 12;
    public static final String AD_H5_DETAIL_PAGE_ADS_CODE = "mobile_ad_h5_detail_page_ads_code";
    /**
     * This value has no mobile_ prefix and uses mixed case. String.equals is case-sensitive, so a
     * lowercase start_splash_ads would not match it.
     */
    public static final String START_SPLASH_ADS = "Start_Splash_Ads";
    /**
     * These values are lowercase words joined without underscores and without the mobile_ prefix,
     * so they do not follow the stem pattern used elsewhere.
     */
    public static final String SJGJ_MODULE_MAIN = "sjgjmodulemain";
    public static final String SJGJ_DESKTOP = "sjgjdesktop";
    public static final String HOME_TITLE_AD_CODE = "mobile_home_title_ad_code";
    public static final String AGG_AGG_FINISH = "aggaggfinish";
    public static final String AGG_WECHAT_FINISH = "aggwechatfinish";
    public static final String AGG_SPEED_FINISH = "aggspeedfinish";
    /**
     * The last run of HEAD_AD constants, all of the form mobile_head_ad_..._code.
     */
    public static final String HEAD_AD_SPEED_CLEAN_CODE = "mobile_head_ad_speed_clean_code";
    public static final String HEAD_AD_WECHAT_CLEAN_CODE = "mobile_head_ad_wechat_clean_code";
    public static final String HEAD_AD_GARBAGE_CLEAN_CODE = "mobile_head_ad_garbage_clean_code";
    public static final String HEAD_AD_COOLING_FINISH_CODE = "mobile_head_ad_cooling_finish_code";
    public static final String HEAD_AD_SAVING_FINISH_CODE = "mobile_head_ad_saving_finish_code";
    public static final String HEAD_AD_QLJS_MORE_CODE = "mobile_head_ad_qljs_more_code";
    public static final String HEAD_AD_DCYH_MORE_CODE = "mobile_head_ad_dcyh_more_code";
    public static final String HEAD_AD_FINISH_QPSD_CODE = "mobile_head_ad_finish_qpsd_code";
    public static final String HEAD_AD_BAOYANG_FINISH_CODE = "mobile_head_ad_baoyang_finish_code";


    /**
     * Two head values: one general sy value, and one that puts webspeed and wifi between head and
     * finish without an _ad segment.
     */
    public static final String HEAD_AD_SY_CODE = "mobile_head_ad_sy_code";
    public static final String HEAD_WEBSPEED_WIFI_FINISH_CODE = "mobile_head_webspeed_wifi_finish_code";
}
