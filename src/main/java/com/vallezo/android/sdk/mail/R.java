package com.vallezo.android.sdk.mail;

public final class R {

    public static final class id {
        public static int editPassword = 2131427676;
        public static int editUser = 2131427678;
        public static int layoutEditPassword = 2131428113;
        public static int layoutEditUser = 2131428116;
        public static int line_divider = 2131428230;
        public static int tvTitle = 2131428951;
        public static int tv_cancel = 2131428978;
        public static int tv_confirm = 2131428980;
    }

    public static final class integer {
        public static int opds_url_limit_length = 2131493010;
    }

    public static final class layout {
        public static int dialog_input_authentication = 2131624020;
    }

    public static final class string {
        public static int add_first_opds_tip = 2132082734;
        public static int add_opds_directory = 2132082735;
        public static int add_opds_success = 2132082736;
        public static int asterisk = 2132082831;
        public static int confirm_delete_opds = 2132083005;
        public static int custom_opds = 2132083031;
        public static int duplicate_directory = 2132083128;
        public static int duplicate_url = 2132083129;
        public static int enter_password_hint = 2132083147;
        public static int enter_user_name_hint = 2132083148;
        public static int exit_stop_download_tip = 2132083174;
        public static int free = 2132083299;
        public static int import_to_bookshelf_success = 2132083397;
        public static int introduction = 2132083411;
        public static int invalid_url = 2132083417;
        public static int network_timeout = 2132083672;
        public static int no_opds_directory = 2132083681;
        public static int no_search_results = 2132083682;
        public static int opds = 2132083711;
        public static int opds_brief_description = 2132083712;
        public static int opds_directory_description = 2132083713;
        public static int opds_directory_name = 2132083714;
        public static int opds_directory_name_example = 2132083715;
        public static int opds_gutenberg_description = 2132083716;
        public static int opds_url = 2132083717;
        public static int opds_url_example = 2132083718;
        public static int opds_user_name = 2132083719;
        public static int open_download = 2132083722;
        public static int password = 2132083736;
        public static int read_now = 2132083806;
        public static int recommended_opds = 2132083841;
        public static int require_password_tip = 2132083860;
        public static int require_username_tip = 2132083861;
        public static int searchinging = 2132083918;
        public static int unavailable_download = 2132084200;
        public static int valid_opds_require_user_password_tip = 2132084372;
        public static int verifyinging = 2132084381;
    }

    public static final class style {
        public static int InnerOPDSTextEditeStyle = 2132148565;
        public static int InnerOPDSTextInputLayoutStyle = 2132148566;
        public static int InnerTextInputErrorAppearance = 2132148567;
        public static int Theme_Galaxy = 2132148911;
    }
}
