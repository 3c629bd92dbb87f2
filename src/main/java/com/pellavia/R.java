package com.pellavia;

public final class R {
  public static final class anim {
    public static final int cbg_sdk_splash_in=0x7f050000;
    public static final int cbg_sdk_splash_out=0x7f050001;
  }
  public static final class array {
    public static final int com_tencent_ysdk_identity_type_str_arr=0x7f080000;
  }
  public static final class attr {
  }
  public static final class color {
    public static final int apk_list_bg=0x7f090000;
    public static final int bg_color=0x7f090001;
    public static final int black=0x7f090002;
    public static final int blue=0x7f090003;
    public static final int colorAccent=0x7f090004;
    public static final int colorPrimary=0x7f090005;
    public static final int colorPrimaryDark=0x7f090006;
    public static final int com_tencent_ysdk_real_name_title_color=0x7f090007;
    public static final int download_btn_pressed=0x7f090008;
    public static final int download_btn_solid_disable=0x7f090009;
    public static final int download_btn_stroke_disable=0x7f09000a;
    public static final int download_btn_stroke_normal=0x7f09000b;
    public static final int floating_winddow_result_text_color_highlight=0x7f09000c;
    public static final int gray=0x7f09000d;
    public static final int gree=0x7f09000e;
    public static final int navpage=0x7f09000f;
    public static final int purple=0x7f090010;
    public static final int red=0x7f090011;
    public static final int text_agree=0x7f090012;
    public static final int transparent_red=0x7f090013;
    public static final int white=0x7f090014;
  }
  public static final class dimen {
    public static final int activity_horizontal_margin=0x7f070000;
    public static final int activity_vertical_margin=0x7f070001;
    public static final int cbg_sdk_dp_10=0x7f070002;
    public static final int cbg_sdk_dp_15=0x7f070003;
    public static final int fab_margin=0x7f070004;
    public static final int loginingdlg_height=0x7f070005;
    public static final int loginingdlg_lr_margin=0x7f070006;
    public static final int loginingdlg_top_margin=0x7f070007;
    public static final int tilte_top_size=0x7f070008;
  }
  public static final class drawable {
    public static final int back=0x7f020000;
    public static final int back_loging=0x7f020001;
    public static final int cbg_btn_red=0x7f020002;
    public static final int cbg_sdk_cancel_btn=0x7f020003;
    public static final int cbg_sdk_confirm_btn=0x7f020004;
    public static final int cbg_sdk_frame=0x7f020005;
    public static final int cbg_sdk_loading=0x7f020006;
    public static final int cbg_sdk_progress=0x7f020007;
    public static final int close=0x7f020008;
    public static final int edittxtbackgroud=0x7f020009;
    public static final int game_default=0x7f02000a;
    public static final int ic_launcher_background=0x7f02000b;
    public static final int icon=0x7f02000c;
    public static final int linearbackgroud=0x7f02000d;
    public static final int linearlayoutshape=0x7f02000e;
    public static final int list_selector=0x7f02000f;
    public static final int rotate=0x7f020010;
    public static final int shape=0x7f020011;
    public static final int shape1=0x7f020012;
    public static final int shape_corner=0x7f020013;
    public static final int unipay_pic_load=0x7f020014;
    public static final int unipay_pic_tipsbg_thin=0x7f020015;
    public static final int zs_account=0x7f020016;
    public static final int zs_btn_del=0x7f020017;
    public static final int zs_password=0x7f020018;
    public static final int zs_selector_btn13=0x7f020019;
    public static final int zs_view_strike=0x7f02001a;
  }
  public static final class id {
    public static final int acc_list=0x7f0c0000;
    public static final int account=0x7f0c0008;
    public static final int activity_main=0x7f0c0016;
    public static final int activity_splash=0x7f0c002f;
    public static final int alipay=0x7f0c0021;
    public static final int back=0x7f0c001b;
    public static final int binding=0x7f0c0015;
    public static final int btnBack=0x7f0c002a;
    public static final int btnLogin=0x7f0c000f;
    public static final int btnReg=0x7f0c0010;
    public static final int but_getcode=0x7f0c0009;
    public static final int cbg_progressBar1=0x7f0c0034;
    public static final int cbg_sdk_cancel=0x7f0c0032;
    public static final int cbg_sdk_confirm=0x7f0c0033;
    public static final int cbg_sdk_msg=0x7f0c0031;
    public static final int cbg_sdk_progress_msg=0x7f0c0035;
    public static final int cbg_sdk_splash=0x7f0c0030;
    public static final int cbg_web_view=0x7f0c002e;
    public static final int cloes=0x7f0c001d;
    public static final int drop_account=0x7f0c000a;
    public static final int huchi_imageView3=0x7f0c0038;
    public static final int huchi_imageView4=0x7f0c003a;
    public static final int huchi_relativeLayout1=0x7f0c0037;
    public static final int huchi_textView3=0x7f0c003b;
    public static final int huchi_title=0x7f0c0039;
    public static final int iv_ListAccount=0x7f0c000b;
    public static final int jd_account=0x7f0c0007;
    public static final int jd_password=0x7f0c000c;
    public static final int jd_passwordt=0x7f0c0029;
    public static final int jd_product_name=0x7f0c003c;
    public static final int linear1=0x7f0c0020;
    public static final int ll_root_view=0x7f0c0002;
    public static final int loadingView=0x7f0c0018;
    public static final int login_linearLayout=0x7f0c0003;
    public static final int login_more_user=0x7f0c0028;
    public static final int lv_pay=0x7f0c001f;
    public static final int money=0x7f0c0025;
    public static final int password=0x7f0c000d;
    public static final int pay=0x7f0c0027;
    public static final int pb=0x7f0c002c;
    public static final int phone_register=0x7f0c0011;
    public static final int progressBar=0x7f0c0026;
    public static final int progressBar2=0x7f0c001a;
    public static final int progressLayout=0x7f0c0019;
    public static final int qq_login=0x7f0c0012;
    public static final int rootLayout=0x7f0c0017;
    public static final int textView=0x7f0c001c;
    public static final int tv_acc_name=0x7f0c0001;
    public static final int tv_alipay=0x7f0c0036;
    public static final int tv_edit_password=0x7f0c000e;
    public static final int tv_game=0x7f0c001e;
    public static final int tv_goodsName=0x7f0c0024;
    public static final int tv_phone=0x7f0c0005;
    public static final int tv_title=0x7f0c002b;
    public static final int uppasswrod=0x7f0c0014;
    public static final int userId_LinearLayout=0x7f0c0004;
    public static final int userid_linearlayout=0x7f0c0006;
    public static final int views=0x7f0c0023;
    public static final int webView=0x7f0c002d;
    public static final int wx_login=0x7f0c0013;
    public static final int wxpay=0x7f0c0022;
    public static final int zs_close_row=0x7f0c003e;
    public static final int zs_text_account=0x7f0c003d;
  }
  public static final class layout {
    public static final int account_dialog=0x7f040000;
    public static final int account_list=0x7f040001;
    public static final int activity_land=0x7f040002;
    public static final int activity_main=0x7f040003;
    public static final int activity_pay=0x7f040004;
    public static final int activity_reg=0x7f040005;
    public static final int activity_web_layout=0x7f040006;
    public static final int cbg_activity_webview=0x7f040007;
    public static final int cbg_sdk_activity_splash=0x7f040008;
    public static final int cbg_sdk_dialog=0x7f040009;
    public static final int cbg_sdk_progress_dialog=0x7f04000a;
    public static final int list_item_pay_type=0x7f04000b;
    public static final int reg_info_dialog=0x7f04000c;
    public static final int zs_activity_login=0x7f04000d;
    public static final int zs_list_row=0x7f04000e;
  }
  public static final class mipmap {
    public static final int back=0x7f030000;
    public static final int back_loging=0x7f030001;
    public static final int close=0x7f030002;
    public static final int common_loading2_0=0x7f030003;
    public static final int delete_user=0x7f030004;
    public static final int ic_launcher=0x7f030005;
    public static final int ic_launcher_foreground=0x7f030006;
    public static final int ic_launcher_round=0x7f030007;
    public static final int icon1=0x7f030008;
    public static final int login_more_down=0x7f030009;
    public static final int login_more_up=0x7f03000a;
    public static final int notice=0x7f03000b;
    public static final int password=0x7f03000c;
    public static final int phone=0x7f03000d;
    public static final int turnoff=0x7f03000e;
    public static final int uppassword=0x7f03000f;
  }
  public static final class raw {
    public static final int cbg_sdk_horizontal_0=0x7f060000;
    public static final int cbg_sdk_vertical_0=0x7f060001;
    public static final int cbg_sdk_vertical_1=0x7f060002;
  }
  public static final class string {
    public static final int action_settings=0x7f0a0000;
    public static final int agree_protocal_title=0x7f0a0001;
    public static final int app_id=0x7f0a0002;
    public static final int app_key=0x7f0a0003;
    public static final int app_name=0x7f0a0004;
    public static final int app_secret=0x7f0a0005;
    public static final int charge_title=0x7f0a0006;
    public static final int ck_tip_alipay_not_install=0x7f0a0007;
    public static final int ck_tip_wechat_not_install=0x7f0a0008;
    public static final int com_tencent_ysdk_real_name_agreement=0x7f0a0009;
    public static final int com_tencent_ysdk_real_name_agreement_ok=0x7f0a000a;
    public static final int com_tencent_ysdk_real_name_agreement_tips=0x7f0a000b;
    public static final int com_tencent_ysdk_real_name_agreement_url=0x7f0a000c;
    public static final int com_tencent_ysdk_real_name_back=0x7f0a000d;
    public static final int com_tencent_ysdk_real_name_commit=0x7f0a000e;
    public static final int com_tencent_ysdk_real_name_commit_progress_msg=0x7f0a000f;
    public static final int com_tencent_ysdk_real_name_des1=0x7f0a0010;
    public static final int com_tencent_ysdk_real_name_des1_qq_str=0x7f0a0011;
    public static final int com_tencent_ysdk_real_name_des1_wx_str=0x7f0a0012;
    public static final int com_tencent_ysdk_real_name_des2=0x7f0a0013;
    public static final int com_tencent_ysdk_real_name_dialog_webview_title=0x7f0a0014;
    public static final int com_tencent_ysdk_real_name_fail=0x7f0a0015;
    public static final int com_tencent_ysdk_real_name_fail_count_limit=0x7f0a0016;
    public static final int com_tencent_ysdk_real_name_fail_invalid_birth=0x7f0a0017;
    public static final int com_tencent_ysdk_real_name_fail_invalid_id=0x7f0a0018;
    public static final int com_tencent_ysdk_real_name_fail_invalid_name=0x7f0a0019;
    public static final int com_tencent_ysdk_real_name_fail_invalid_para=0x7f0a001a;
    public static final int com_tencent_ysdk_real_name_fail_reg_already=0x7f0a001b;
    public static final int com_tencent_ysdk_real_name_fail_server_error=0x7f0a001c;
    public static final int com_tencent_ysdk_real_name_identity_num=0x7f0a001d;
    public static final int com_tencent_ysdk_real_name_identity_type=0x7f0a001e;
    public static final int com_tencent_ysdk_real_name_login=0x7f0a001f;
    public static final int com_tencent_ysdk_real_name_name=0x7f0a0020;
    public static final int com_tencent_ysdk_real_name_qq=0x7f0a0021;
    public static final int com_tencent_ysdk_real_name_success=0x7f0a0022;
    public static final int com_tencent_ysdk_real_name_success_des=0x7f0a0023;
    public static final int com_tencent_ysdk_real_name_title=0x7f0a0024;
    public static final int com_tencent_ysdk_real_name_tryagain=0x7f0a0025;
    public static final int cp_id=0x7f0a0026;
    public static final int debug_mode=0x7f0a0027;
    public static final int disconnected_setting=0x7f0a0028;
    public static final int error_title=0x7f0a0029;
    public static final int error_word=0x7f0a002a;
    public static final int floating_window_result_release_memory_tips=0x7f0a002b;
    public static final int force_pop_view_content=0x7f0a002c;
    public static final int force_pop_view_title=0x7f0a002d;
    public static final int get_h5pay_failed=0x7f0a002e;
    public static final int goto_bind_phone=0x7f0a002f;
    public static final int hello_world=0x7f0a0030;
    public static final int iapppay_id=0x7f0a0031;
    public static final int loading=0x7f0a0032;
    public static final int message_text=0x7f0a0033;
    public static final int notice_double_click=0x7f0a0034;
    public static final int notify_register=0x7f0a0035;
    public static final int one_step_register=0x7f0a0036;
    public static final int pay_event_report=0x7f0a0037;
    public static final int pay_failed=0x7f0a0038;
    public static final int pay_result_callback_msg=0x7f0a0039;
    public static final int pay_result_tip=0x7f0a003a;
    public static final int pay_success=0x7f0a003b;
    public static final int phone_register=0x7f0a003c;
    public static final int platform=0x7f0a003d;
    public static final int public_key=0x7f0a003e;
    public static final int qq_appid=0x7f0a003f;
    public static final int qq_login=0x7f0a0040;
    public static final int register_default_password=0x7f0a0041;
    public static final int register_default_username=0x7f0a0042;
    public static final int register_self_account=0x7f0a0043;
    public static final int register_self_password=0x7f0a0044;
    public static final int rule_username=0x7f0a0045;
    public static final int tips_input_account=0x7f0a0046;
    public static final int tips_not_bind_phone=0x7f0a0047;
    public static final int tips_password_null=0x7f0a0048;
    public static final int tips_phone_code=0x7f0a0049;
    public static final int tips_phone_null=0x7f0a004a;
    public static final int tips_phone_or_password_null=0x7f0a004b;
    public static final int tips_qq=0x7f0a004c;
    public static final int title_activity_main2=0x7f0a004d;
    public static final int tracking_id=0x7f0a004e;
    public static final int wx_login=0x7f0a004f;
  }
  public static final class style {
    public static final int AppTheme=0x7f0b0000;
    public static final int Dialog_Fullscreen=0x7f0b0001;
    public static final int cbg_sdk_dialog=0x7f0b0002;
    public static final int com_tencent_ysdk_dialog_theme=0x7f0b0003;
    public static final int unipay_text=0x7f0b0004;
    public static final int unipay_toast=0x7f0b0005;
    public static final int yyb_login_dialog=0x7f0b0006;
    public static final int zs_font_gray1=0x7f0b0007;
    public static final int zs_font_hint_gray2=0x7f0b0008;
    public static final int zs_ui_doalog=0x7f0b0009;
  }
}
