package com.quaratra.jqm3;

public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
        public static final int fadeout=0x7f040001;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int of_transparent=0x7f070000;
    }
    public static final class drawable {
        public static final int arrow_left_disable=0x7f020000;
        public static final int arrow_left_down=0x7f020001;
        public static final int arrow_left_normal=0x7f020002;
        public static final int arrow_right_disable=0x7f020003;
        public static final int arrow_right_normal=0x7f020004;
        public static final int arrows_right_down=0x7f020005;
        public static final int bkg_promotion=0x7f020006;
        public static final int btn_back=0x7f020007;
        public static final int btn_back_down=0x7f020008;
        public static final int btn_back_normal=0x7f020009;
        public static final int btn_buy=0x7f02000a;
        public static final int btn_buy_disable=0x7f02000b;
        public static final int btn_buy_down=0x7f02000c;
        public static final int btn_buy_normal=0x7f02000d;
        public static final int btn_try=0x7f02000e;
        public static final int btn_try_disable=0x7f02000f;
        public static final int btn_try_down=0x7f020010;
        public static final int btn_try_normal=0x7f020011;
        public static final int frame_layout_shape=0x7f020012;
        public static final int icon=0x7f020013;
        public static final int of_achievement_icon_frame=0x7f020014;
        public static final int of_achievement_icon_locked=0x7f020015;
        public static final int of_achievement_icon_unlocked=0x7f020016;
        public static final int of_achievement_notification_bkg=0x7f020017;
        public static final int of_achievement_notification_locked=0x7f020018;
        public static final int of_feint_points_white=0x7f020019;
        public static final int of_icon_dashboard_exit=0x7f02001a;
        public static final int of_icon_dashboard_home=0x7f02001b;
        public static final int of_icon_dashboard_settings=0x7f02001c;
        public static final int of_icon_highscore_notification=0x7f02001d;
        public static final int of_ll_logo=0x7f02001e;
        public static final int of_native_loader=0x7f02001f;
        public static final int of_native_loader_frame=0x7f020020;
        public static final int of_native_loader_leaf=0x7f020021;
        public static final int of_native_loader_progress=0x7f020022;
        public static final int of_native_loader_progress_01=0x7f020023;
        public static final int of_native_loader_progress_02=0x7f020024;
        public static final int of_native_loader_progress_03=0x7f020025;
        public static final int of_native_loader_progress_04=0x7f020026;
        public static final int of_native_loader_progress_05=0x7f020027;
        public static final int of_native_loader_progress_06=0x7f020028;
        public static final int of_native_loader_progress_07=0x7f020029;
        public static final int of_native_loader_progress_08=0x7f02002a;
        public static final int of_native_loader_progress_09=0x7f02002b;
        public static final int of_native_loader_progress_10=0x7f02002c;
        public static final int of_native_loader_progress_11=0x7f02002d;
        public static final int of_native_loader_progress_12=0x7f02002e;
        public static final int of_notification_bkg=0x7f02002f;
        public static final int skip_down=0x7f020030;
        public static final int skip_normal=0x7f020031;
    }
    public static final class id {
        public static final int appIcon=0x7f0a0026;
        public static final int btnBack=0x7f0a0004;
        public static final int btnBuy=0x7f0a0003;
        public static final int btnSkipVideo=0x7f0a000e;
        public static final int btnTry=0x7f0a0002;
        public static final int coverFlow1=0x7f0a0007;
        public static final int description=0x7f0a002c;
        public static final int detailImage=0x7f0a0008;
        public static final int exit_feint=0x7f0a0030;
        public static final int frameLayout=0x7f0a001c;
        public static final int home=0x7f0a002e;
        public static final int leftArrow=0x7f0a0000;
        public static final int loadingProgressBar=0x7f0a0012;
        public static final int mainLayout=0x7f0a000a;
        public static final int nested_window_root=0x7f0a001b;
        public static final int of_achievement_icon=0x7f0a0014;
        public static final int of_achievement_icon_frame=0x7f0a0015;
        public static final int of_achievement_notification=0x7f0a0013;
        public static final int of_achievement_progress_icon=0x7f0a0019;
        public static final int of_achievement_score=0x7f0a0017;
        public static final int of_achievement_score_icon=0x7f0a0018;
        public static final int of_achievement_text=0x7f0a0016;
        public static final int of_icon=0x7f0a001f;
        public static final int of_ll_logo_image=0x7f0a001e;
        public static final int of_text=0x7f0a0020;
        public static final int of_text1=0x7f0a0021;
        public static final int of_text2=0x7f0a0022;
        public static final int paused_text=0x7f0a002d;
        public static final int progress=0x7f0a001a;
        public static final int progressBar=0x7f0a0009;
        public static final int progressBar1=0x7f0a0023;
        public static final int progressLayout=0x7f0a0011;
        public static final int progress_bar=0x7f0a002b;
        public static final int progress_bar_frame=0x7f0a002a;
        public static final int progress_text=0x7f0a0027;
        public static final int rightArrow=0x7f0a0001;
        public static final int settings=0x7f0a002f;
        public static final int surfaceview=0x7f0a000c;
        public static final int textField=0x7f0a000b;
        public static final int textVideoSub=0x7f0a000f;
        public static final int textView1=0x7f0a0024;
        public static final int textView2=0x7f0a0025;
        public static final int time_remaining=0x7f0a0029;
        public static final int title=0x7f0a0028;
        public static final int txtDescription=0x7f0a0006;
        public static final int txtTitle=0x7f0a0005;
        public static final int videoLayout=0x7f0a000d;
        public static final int videoView=0x7f0a0010;
        public static final int web_view=0x7f0a001d;
    }
    public static final class integer {
        public static final int mainVersion=0x7f080000;
        public static final int pathVersion=0x7f080001;
    }
    public static final class layout {
        public static final int crosspromo=0x7f030000;
        public static final int mainlayout=0x7f030001;
        public static final int of_achievement_notification=0x7f030002;
        public static final int of_native_loader=0x7f030003;
        public static final int of_nested_window=0x7f030004;
        public static final int of_simple_notification=0x7f030005;
        public static final int of_two_line_notification=0x7f030006;
        public static final int startactivity=0x7f030007;
        public static final int status_bar_ongoing_event_progress_bar=0x7f030008;
    }
    public static final class menu {
        public static final int of_dashboard=0x7f090000;
    }
    public static final class string {
        public static final int NoInetConnectionDescription=0x7f050047;
        public static final int NoInetConnectionTitle=0x7f050046;
        public static final int abort=0x7f050051;
        public static final int app_name=0x7f050044;
        public static final int download_error=0x7f05004e;
        public static final int download_expansion_files=0x7f05004a;
        public static final int download_successful=0x7f05004d;
        public static final int downloading=0x7f050048;
        public static final int empty=0x7f050045;
        public static final int enablePushNotification=0x7f050053;
        public static final int kilobytes_per_second=0x7f050015;
        public static final int no=0x7f05004c;
        public static final int noInternetConnetions=0x7f050054;
        public static final int no_expansion_files=0x7f050049;
        public static final int no_wifi=0x7f05004f;
        public static final int notification_download_complete=0x7f050000;
        public static final int notification_download_failed=0x7f050001;
        public static final int of_achievement_load_null=0x7f050020;
        public static final int of_achievement_unlock_null=0x7f05001f;
        public static final int of_achievement_unlocked=0x7f050030;
        public static final int of_banned_dialog=0x7f05003d;
        public static final int of_bitmap_decode_error=0x7f050032;
        public static final int of_cancel=0x7f05002c;
        public static final int of_cant_compress_blob=0x7f05002e;
        public static final int of_crash_report_query=0x7f05003a;
        public static final int of_device=0x7f050027;
        public static final int of_error_parsing_error_message=0x7f050034;
        public static final int of_exit_feint=0x7f05003f;
        public static final int of_file_not_found=0x7f050033;
        public static final int of_home=0x7f05003c;
        public static final int of_id_cannot_be_null=0x7f05001a;
        public static final int of_io_exception_on_download=0x7f05002d;
        public static final int of_ioexception_reading_body=0x7f050036;
        public static final int of_key_cannot_be_null=0x7f050018;
        public static final int of_loading_feint=0x7f050028;
        public static final int of_low_memory_profile_pic=0x7f050022;
        public static final int of_malformed_request_error=0x7f050043;
        public static final int of_name_cannot_be_null=0x7f05001b;
        public static final int of_no=0x7f050029;
        public static final int of_no_blob=0x7f05002f;
        public static final int of_no_video=0x7f05003b;
        public static final int of_nodisk=0x7f050024;
        public static final int of_now_logged_in_as_format=0x7f050038;
        public static final int of_null_icon_url=0x7f05001e;
        public static final int of_offline_notification=0x7f050040;
        public static final int of_offline_notification_line2=0x7f050041;
        public static final int of_ok=0x7f05002b;
        public static final int of_operation_not_permitted_due_to_parental_controls=0x7f050025;
        public static final int of_profile_pic_changed=0x7f050039;
        public static final int of_profile_picture_download_failed=0x7f050023;
        public static final int of_profile_url_null=0x7f050021;
        public static final int of_score_submitted_notification=0x7f050042;
        public static final int of_sdcard=0x7f050026;
        public static final int of_secret_cannot_be_null=0x7f050019;
        public static final int of_server_error_code_format=0x7f050035;
        public static final int of_settings=0x7f05003e;
        public static final int of_switched_accounts=0x7f050037;
        public static final int of_timeout=0x7f050031;
        public static final int of_unexpected_response_format=0x7f05001c;
        public static final int of_unknown_server_error=0x7f05001d;
        public static final int of_yes=0x7f05002a;
        public static final int ok=0x7f050052;
        public static final int retry_wifi=0x7f050050;
        public static final int state_completed=0x7f050007;
        public static final int state_connecting=0x7f050005;
        public static final int state_downloading=0x7f050006;
        public static final int state_failed=0x7f050013;
        public static final int state_failed_cancelled=0x7f050012;
        public static final int state_failed_fetching_url=0x7f050010;
        public static final int state_failed_sdcard_full=0x7f050011;
        public static final int state_failed_unlicensed=0x7f05000f;
        public static final int state_fetching_url=0x7f050004;
        public static final int state_fully_downloaded=0x7f050014;
        public static final int state_idle=0x7f050003;
        public static final int state_paused_by_request=0x7f05000a;
        public static final int state_paused_need_cellular_permission=0x7f05000b;
        public static final int state_paused_network_setup_failure=0x7f050009;
        public static final int state_paused_network_unavailable=0x7f050008;
        public static final int state_paused_roaming=0x7f05000d;
        public static final int state_paused_sdcard_unavailable=0x7f05000e;
        public static final int state_paused_wifi_disabled=0x7f05000c;
        public static final int state_unknown=0x7f050002;
        public static final int time_remaining=0x7f050016;
        public static final int time_remaining_notification=0x7f050017;
        public static final int yes=0x7f05004b;
    }
    public static final class style {
        public static final int ButtonBackground=0x7f060003;
        public static final int Fade=0x7f060006;
        public static final int NotificationText=0x7f060000;
        public static final int NotificationTextShadow=0x7f060001;
        public static final int NotificationTitle=0x7f060002;
        public static final int OFLoading=0x7f060004;
        public static final int OFNestedWindow=0x7f060005;
    }
}
