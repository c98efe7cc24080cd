package com.valmetec.lineup;

public final class R {
    private R() {}

    public static final class color {
        public static int amber_400;
        public static int amber_500;
        public static int amber_600;
        public static int black;
        public static int emerald_100;
        public static int emerald_200;
        public static int emerald_300;
        public static int emerald_400;
        public static int emerald_50;
        public static int emerald_500;
        public static int emerald_600;
        public static int emerald_700;
        public static int emerald_800;
        public static int emerald_900;
        public static int gray_100;
        public static int gray_200;
        public static int gray_50;
        public static int gray_500;
        public static int gray_700;
        public static int gray_900;
        public static int purple_200;
        public static int purple_500;
        public static int purple_700;
        public static int surface_card;
        public static int teal_200;
        public static int teal_700;
        public static int text_adaptive;
        public static int white;

        private color() {}

        static {
            amber_400 = 2131034139;
            amber_500 = 2131034140;
            amber_600 = 2131034141;
            black = 2131034148;
            emerald_100 = 2131034209;
            emerald_200 = 2131034210;
            emerald_300 = 2131034211;
            emerald_400 = 2131034212;
            emerald_50 = 2131034213;
            emerald_500 = 2131034214;
            emerald_600 = 2131034215;
            emerald_700 = 2131034216;
            emerald_800 = 2131034217;
            emerald_900 = 2131034218;
            gray_100 = 2131034223;
            gray_200 = 2131034224;
            gray_50 = 2131034225;
            gray_500 = 2131034226;
            gray_700 = 2131034227;
            gray_900 = 2131034228;
            purple_200 = 2131035066;
            purple_500 = 2131035067;
            purple_700 = 2131035068;
            surface_card = 2131035075;
            teal_200 = 2131035082;
            teal_700 = 2131035083;
            text_adaptive = 2131035084;
            white = 2131035087;
        }
    }

    public static final class drawable {
        public static int app_logo;
        public static int ic_launcher_background;
        public static int ic_launcher_foreground;
        public static int ic_profile_placeholder;

        private drawable() {}

        static {
            app_logo = 2131165303;
            ic_launcher_background = 2131165331;
            ic_launcher_foreground = 2131165332;
            ic_profile_placeholder = 2131165341;
        }
    }

    public static final class id {
        public static int action_emailVerificationFragment_to_loginFragment;
        public static int action_loginFragment_to_registerFragment;
        public static int action_registerFragment_to_emailVerificationFragment;
        public static int auth_graph;
        public static int billHistoryFragment;
        public static int bottom_navigation;
        public static int btnBackToLogin;
        public static int btnCalculate;
        public static int btnEditProfile;
        public static int btnLogin;
        public static int btnLogout;
        public static int btnQuickCalculate;
        public static int btnRegister;
        public static int btnSaveBill;
        public static int btnSaveProfile;
        public static int btnViewHistory;
        public static int calculateBillFragment;
        public static int cvProfileWarning;
        public static int cvResult;
        public static int dashboardFragment;
        public static int emailVerificationFragment;
        public static int etCurrentReading;
        public static int etEmail;
        public static int etFullName;
        public static int etMeterNumber;
        public static int etPassword;
        public static int etPreviousReading;
        public static int etProfileAddress;
        public static int etProfileConnection;
        public static int etProfileMeter;
        public static int etProfileName;
        public static int etProfilePhone;
        public static int etRegEmail;
        public static int etRegPassword;
        public static int ivLogo;
        public static int ivProfile;
        public static int layoutSuccess;
        public static int loginFragment;
        public static int main_graph;
        public static int nav_host_fragment_auth;
        public static int nav_host_fragment_main;
        public static int profileFragment;
        public static int progressBar;
        public static int rbCommercial;
        public static int rbDomestic;
        public static int rbIndustrial;
        public static int registerFragment;
        public static int rgConnectionType;
        public static int rvBillHistory;
        public static int tvBaseAmount;
        public static int tvBillAmount;
        public static int tvBillMonth;
        public static int tvBillStatus;
        public static int tvBillUnits;
        public static int tvEmailSentMessage;
        public static int tvEmpty;
        public static int tvLogin;
        public static int tvPendingCount;
        public static int tvProfileEmail;
        public static int tvProfileName;
        public static int tvRegister;
        public static int tvTaxAmount;
        public static int tvTitleHistory;
        public static int tvTotalAmount;
        public static int tvTotalPaid;
        public static int tvUnitsConsumed;
        public static int tvWelcome;

        private id() {}

        static {
            action_emailVerificationFragment_to_loginFragment = 2131230781;
            action_loginFragment_to_registerFragment = 2131230783;
            action_registerFragment_to_emailVerificationFragment = 2131230789;
            auth_graph = 2131230808;
            billHistoryFragment = 2131230821;
            bottom_navigation = 2131230824;
            btnBackToLogin = 2131230834;
            btnCalculate = 2131230835;
            btnEditProfile = 2131230836;
            btnLogin = 2131230837;
            btnLogout = 2131230838;
            btnQuickCalculate = 2131230839;
            btnRegister = 2131230840;
            btnSaveBill = 2131230841;
            btnSaveProfile = 2131230842;
            btnViewHistory = 2131230843;
            calculateBillFragment = 2131230846;
            cvProfileWarning = 2131230885;
            cvResult = 2131230886;
            dashboardFragment = 2131230887;
            emailVerificationFragment = 2131230925;
            etCurrentReading = 2131230933;
            etEmail = 2131230934;
            etFullName = 2131230935;
            etMeterNumber = 2131230936;
            etPassword = 2131230937;
            etPreviousReading = 2131230938;
            etProfileAddress = 2131230939;
            etProfileConnection = 2131230940;
            etProfileMeter = 2131230941;
            etProfileName = 2131230942;
            etProfilePhone = 2131230943;
            etRegEmail = 2131230944;
            etRegPassword = 2131230945;
            ivLogo = 2131230997;
            ivProfile = 2131230998;
            layoutSuccess = 2131231003;
            loginFragment = 2131231013;
            main_graph = 2131231016;
            nav_host_fragment_auth = 2131231076;
            nav_host_fragment_main = 2131231078;
            profileFragment = 2131231139;
            progressBar = 2131231140;
            rbCommercial = 2131231145;
            rbDomestic = 2131231146;
            rbIndustrial = 2131231147;
            registerFragment = 2131231149;
            rgConnectionType = 2131231153;
            rvBillHistory = 2131231161;
            tvBaseAmount = 2131231276;
            tvBillAmount = 2131231277;
            tvBillMonth = 2131231278;
            tvBillStatus = 2131231279;
            tvBillUnits = 2131231280;
            tvEmailSentMessage = 2131231281;
            tvEmpty = 2131231282;
            tvLogin = 2131231283;
            tvPendingCount = 2131231284;
            tvProfileEmail = 2131231285;
            tvProfileName = 2131231286;
            tvRegister = 2131231287;
            tvTaxAmount = 2131231288;
            tvTitleHistory = 2131231289;
            tvTotalAmount = 2131231290;
            tvTotalPaid = 2131231291;
            tvUnitsConsumed = 2131231292;
            tvWelcome = 2131231293;
        }
    }

    public static final class layout {
        public static int activity_auth;
        public static int activity_main;
        public static int activity_splash;
        public static int fragment_bill_history;
        public static int fragment_calculate_bill;
        public static int fragment_dashboard;
        public static int fragment_email_verification;
        public static int fragment_login;
        public static int fragment_profile;
        public static int fragment_register;
        public static int item_bill;

        private layout() {}

        static {
            activity_auth = 2131427356;
            activity_main = 2131427357;
            activity_splash = 2131427358;
            fragment_bill_history = 2131427377;
            fragment_calculate_bill = 2131427378;
            fragment_dashboard = 2131427379;
            fragment_email_verification = 2131427380;
            fragment_login = 2131427381;
            fragment_profile = 2131427382;
            fragment_register = 2131427383;
            item_bill = 2131427386;
        }
    }

    public static final class menu {
        public static int bottom_nav_menu;

        private menu() {}

        static {
            bottom_nav_menu = 2131558400;
        }
    }

    public static final class mipmap {
        public static int ic_launcher;
        public static int ic_launcher_round;

        private mipmap() {}

        static {
            ic_launcher = 2131623936;
            ic_launcher_round = 2131623937;
        }
    }

    public static final class navigation {
        public static int auth_graph;
        public static int main_graph;

        private navigation() {}

        static {
            auth_graph = 2131689472;
            main_graph = 2131689473;
        }
    }

    public static final class string {
        public static int app_name;

        private string() {}

        static {
            app_name = 2131820572;
        }
    }

    public static final class style {
        public static int Theme_Lineup;
        public static int Widget_Lineup_Button;
        public static int Widget_Lineup_Button_Night;

        private style() {}

        static {
            Theme_Lineup = 2131886699;
            Widget_Lineup_Button = 2131886983;
            Widget_Lineup_Button_Night = 2131886984;
        }
    }

    public static final class xml {
        public static int backup_rules;
        public static int data_extraction_rules;

        private xml() {}

        static {
            backup_rules = 2132017152;
            data_extraction_rules = 2132017153;
        }
    }
}
