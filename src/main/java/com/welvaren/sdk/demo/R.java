package com.welvaren.sdk.demo;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int fnsdk_demo_app_icon=0x7f020000;
        public static final int retry_btn_default=0x7f020001;
        public static final int retry_btn_press=0x7f020002;
        public static final int retry_btn_selector=0x7f020003;
        public static final int weibosdk_common_shadow_top=0x7f020004;
        public static final int weibosdk_empty_failed=0x7f020005;
    }
    public static final class id {
        public static final int btn_yyb_free_pwd_login=0x7f05001e;
        public static final int btn_yyb_login_with_qq=0x7f05001b;
        public static final int btn_yyb_login_with_weixin=0x7f05001c;
        public static final int btn_yyb_query_myInfo=0x7f05001d;
        public static final int btn_yyb_show_notice=0x7f05001a;
        public static final int fn_btn_360_antiaddiction=0x7f050014;
        public static final int fn_btn_360_realname=0x7f050013;
        public static final int fn_btn_360_share=0x7f050015;
        public static final int fn_btn_bbs=0x7f050008;
        public static final int fn_btn_bdgame_queryLoginUserAuthenticateState=0x7f05002c;
        public static final int fn_btn_changwan_nearbyUser=0x7f05002b;
        public static final int fn_btn_djcheck=0x7f050032;
        public static final int fn_btn_djcheckloop=0x7f050033;
        public static final int fn_btn_djconfig=0x7f05002f;
        public static final int fn_btn_djconfirm=0x7f050035;
        public static final int fn_btn_djgetorder=0x7f050036;
        public static final int fn_btn_djpay=0x7f050030;
        public static final int fn_btn_djsetlistener=0x7f05002e;
        public static final int fn_btn_exit=0x7f05000e;
        public static final int fn_btn_game_center=0x7f050007;
        public static final int fn_btn_gfan_loginGuest=0x7f050020;
        public static final int fn_btn_gfan_modifyUser=0x7f05001f;
        public static final int fn_btn_hide_float=0x7f05000a;
        public static final int fn_btn_log_test=0x7f05000d;
        public static final int fn_btn_login=0x7f050002;
        public static final int fn_btn_login_tencent=0x7f050049;
        public static final int fn_btn_login_wechat=0x7f050047;
        public static final int fn_btn_login_weibo=0x7f05004b;
        public static final int fn_btn_logout=0x7f05000b;
        public static final int fn_btn_logout_tencent=0x7f05004a;
        public static final int fn_btn_logout_wechat=0x7f050048;
        public static final int fn_btn_logout_weibo=0x7f05004c;
        public static final int fn_btn_momo_feed=0x7f05002a;
        public static final int fn_btn_momo_feedshare=0x7f050025;
        public static final int fn_btn_momo_friend_list=0x7f050021;
        public static final int fn_btn_momo_friendshare=0x7f050026;
        public static final int fn_btn_momo_hide_user_center_logo=0x7f050028;
        public static final int fn_btn_momo_share=0x7f050024;
        public static final int fn_btn_momo_show_user_center=0x7f050029;
        public static final int fn_btn_momo_show_user_center_logo=0x7f050027;
        public static final int fn_btn_momo_userInfo_other=0x7f050023;
        public static final int fn_btn_momo_userInfo_personal=0x7f050022;
        public static final int fn_btn_pay=0x7f050003;
        public static final int fn_btn_play=0x7f050000;
        public static final int fn_btn_rec=0x7f050001;
        public static final int fn_btn_share=0x7f050010;
        public static final int fn_btn_share_image_path=0x7f050045;
        public static final int fn_btn_share_image_path_with_text=0x7f050046;
        public static final int fn_btn_share_image_url=0x7f050044;
        public static final int fn_btn_share_link=0x7f050043;
        public static final int fn_btn_share_text=0x7f050042;
        public static final int fn_btn_show_float=0x7f050009;
        public static final int fn_btn_switch=0x7f05000c;
        public static final int fn_btn_tengxun_wxlogin=0x7f050017;
        public static final int fn_btn_test_djpay=0x7f050011;
        public static final int fn_btn_uc_show_vip=0x7f050016;
        public static final int fn_btn_update=0x7f05000f;
        public static final int fn_btn_user_center=0x7f050006;
        public static final int fn_btn_yyb_share=0x7f050018;
        public static final int fn_btn_yyb_share_with_photo=0x7f050019;
        public static final int fn_edt_pay=0x7f050004;
        public static final int fn_edt_product_id=0x7f050005;
        public static final int fn_et_check_time=0x7f050034;
        public static final int fn_et_order=0x7f050038;
        public static final int fn_et_pay_price=0x7f050031;
        public static final int fn_et_status=0x7f050037;
        public static final int fn_share_btn_image_path=0x7f05003f;
        public static final int fn_share_btn_thumb_path=0x7f050041;
        public static final int fn_share_edt_desc=0x7f05003b;
        public static final int fn_share_edt_image_path=0x7f05003e;
        public static final int fn_share_edt_image_url=0x7f05003d;
        public static final int fn_share_edt_link=0x7f05003c;
        public static final int fn_share_edt_thumb_path=0x7f050040;
        public static final int fn_share_edt_title=0x7f05003a;
        public static final int fn_sp_order_selector=0x7f050039;
        public static final int fn_tv_msg=0x7f05002d;
        public static final int fn_tv_msg_bottom=0x7f050012;
    }
    public static final class layout {
        public static final int fnsdk_demo_activity_main=0x7f030000;
        public static final int fnsdk_demo_test_djpay=0x7f030001;
        public static final int fnsdk_demo_test_share=0x7f030002;
    }
    public static final class string {
        public static final int fnsdk_demo_app_name=0x7f040000;
    }
}
