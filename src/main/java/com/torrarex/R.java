package com.torrarex;

public final class R {

    private R() {
    }

    public static final class style {

        public static final int ControlButton = 2131165184;
        public static final int MenuButton = 2131165185;
        public static final int MenuButtonText = 2131165186;
        public static final int MoreButton = 2131165187;
        public static final int QuitButton = 2131165188;

        private style() {
        }
    }

    public static final class string {

        public static final int app_name = 2131099648;
        public static final int compl = 2131099649;
        public static final int complete = 2131099650;
        public static final int confirmation = 2131099651;
        public static final int congr = 2131099652;
        public static final int cont = 2131099653;
        public static final int controls = 2131099654;
        public static final int enemies = 2131099655;
        public static final int exit = 2131099656;
        public static final int failed = 2131099657;
        public static final int hello = 2131099658;
        public static final int menu = 2131099659;
        public static final int missions = 2131099660;
        public static final int new_game = 2131099661;
        public static final int resume = 2131099662;
        public static final int score = 2131099663;
        public static final int see_more = 2131099664;
        public static final int tnank = 2131099665;

        private string() {
        }
    }

    public static final class raw {

        public static final int elbip = 2131034112;
        public static final int ex = 2131034113;
        public static final int ex2 = 2131034114;
        public static final int gun_fire = 2131034115;
        public static final int heli1 = 2131034116;
        public static final int jet = 2131034117;
        public static final int launcher = 2131034118;
        public static final int met = 2131034119;
        public static final int prize = 2131034120;
        public static final int rocket = 2131034121;
        public static final int success = 2131034122;
        public static final int torpedo = 2131034123;
        public static final int water = 2131034124;

        private raw() {
        }
    }

    public static final class layout {

        public static final int buy = 2130968576;
        public static final int main = 2130968579;
        public static final int menu = 2130968580;
        public static final int pause = 2130968581;
        public static final int splash = 2130968582;

        private layout() {
        }
    }

    public static final class id {

        public static final int ButtonBuyEnergy = 2130903041;
        public static final int ButtonBuyMine = 2130903042;
        public static final int ButtonBuyRocket = 2130903043;
        public static final int ButtonBuyTorpedo = 2130903044;
        public static final int ButtonContinue = 2130903045;
        public static final int ButtonExit = 2130903046;
        public static final int ButtonGo = 2130903047;
        public static final int ButtonNew = 2130903048;
        public static final int ButtonResume = 2130903049;
        public static final int ImageView01 = 2130903050;
        public static final int ImageView02 = 2130903051;
        public static final int ImageView03 = 2130903052;
        public static final int ImageView04 = 2130903053;
        public static final int LinearLayout01 = 2130903054;
        public static final int LinearLayout02 = 2130903055;
        public static final int LinearLayout03 = 2130903056;
        public static final int LinearLayout04 = 2130903057;
        public static final int LinearLayout05 = 2130903058;
        public static final int TextEnergy = 2130903059;
        public static final int TextEnergyCost = 2130903060;
        public static final int TextMine = 2130903061;
        public static final int TextMineCost = 2130903062;
        public static final int TextMoney = 2130903063;
        public static final int TextRocket = 2130903064;
        public static final int TextRocketCost = 2130903065;
        public static final int TextTorpedo = 2130903066;
        public static final int TextTorpedoCost = 2130903067;
        public static final int btnDown = 2130903068;
        public static final int btnLeft = 2130903069;
        public static final int btnMine = 2130903070;
        public static final int btnRight = 2130903071;
        public static final int btnRocket = 2130903072;
        public static final int btnStop = 2130903073;
        public static final int btnTorpedo = 2130903074;
        public static final int btnUp = 2130903075;
        public static final int controls = 2130903076;
        public static final int controlsLayout = 2130903077;
        public static final int deep = 2130903078;
        public static final int gameLayout = 2130903079;
        public static final int menuLayout = 2130903080;
        public static final int missionContainer = 2130903081;
        public static final int missionLayout = 2130903082;
        public static final int missionLayout2 = 2130903083;
        public static final int missionLayout3 = 2130903084;

        private id() {
        }
    }

    public static final class drawable {

        public static final int battery = 2130837504;
        public static final int bc = 2130837505;
        public static final int big_ship = 2130837506;
        public static final int big_ship_l = 2130837507;
        public static final int bigbutton_menu = 2130837508;
        public static final int bm_button = 2130837509;
        public static final int bmd_button = 2130837510;
        public static final int bmdf_button = 2130837511;
        public static final int bmf_button = 2130837512;
        public static final int boat = 2130837513;
        public static final int boat_l = 2130837514;
        public static final int bomb = 2130837515;
        public static final int bomb2 = 2130837516;
        public static final int bomb2_l = 2130837517;
        public static final int bomb3 = 2130837518;
        public static final int bomb3_l = 2130837519;
        public static final int bomb_l = 2130837520;
        public static final int button_battery = 2130837521;
        public static final int button_down = 2130837522;
        public static final int button_left = 2130837523;
        public static final int button_menu = 2130837524;
        public static final int button_mine = 2130837525;
        public static final int button_right = 2130837526;
        public static final int button_rocket = 2130837527;
        public static final int button_stop = 2130837528;
        public static final int button_torpedo = 2130837529;
        public static final int button_up = 2130837530;
        public static final int buyscr = 2130837531;
        public static final int carier = 2130837532;
        public static final int carier_l = 2130837533;
        public static final int charge = 2130837534;
        public static final int charge1 = 2130837535;
        public static final int charge2 = 2130837536;
        public static final int control_button = 2130837537;
        public static final int controls = 2130837538;
        public static final int controlspro = 2130837539;
        public static final int cruiser = 2130837540;
        public static final int cruiser_l = 2130837541;
        public static final int d = 2130837542;
        public static final int d_button = 2130837543;
        public static final int dis_button = 2130837544;
        public static final int disf_button = 2130837545;
        public static final int e1 = 2130837546;
        public static final int e2 = 2130837547;
        public static final int e3 = 2130837548;
        public static final int es = 2130837549;
        public static final int es_l = 2130837550;
        public static final int exp1 = 2130837551;
        public static final int exp2 = 2130837552;
        public static final int f1 = 2130837553;
        public static final int f2 = 2130837554;
        public static final int f3 = 2130837555;
        public static final int f4 = 2130837556;
        public static final int f5 = 2130837557;
        public static final int f6 = 2130837558;
        public static final int f_button = 2130837559;
        public static final int grey = 2130837560;
        public static final int ground1 = 2130837561;
        public static final int ground12 = 2130837562;
        public static final int ground15 = 2130837563;
        public static final int ground16 = 2130837564;
        public static final int ground17 = 2130837565;
        public static final int ground18 = 2130837566;
        public static final int ground19 = 2130837567;
        public static final int ground2 = 2130837568;
        public static final int ground3 = 2130837569;
        public static final int ground4 = 2130837570;
        public static final int ground5 = 2130837571;
        public static final int ground6 = 2130837572;
        public static final int ground7 = 2130837573;
        public static final int ground8 = 2130837574;
        public static final int ground9 = 2130837575;
        public static final int gun = 2130837576;
        public static final int hind = 2130837577;
        public static final int hind_l = 2130837578;
        public static final int icon = 2130837579;
        public static final int ka501 = 2130837580;
        public static final int ka501_r = 2130837581;
        public static final int ka502 = 2130837582;
        public static final int ka502_r = 2130837583;
        public static final int kungfu = 2130837584;
        public static final int lada = 2130837585;
        public static final int lada_l = 2130837586;
        public static final int left = 2130837587;
        public static final int m = 2130837588;
        public static final int m_button = 2130837589;
        public static final int m_l = 2130837590;
        public static final int menu = 2130837591;
        public static final int mi28 = 2130837592;
        public static final int mi28_l = 2130837593;
        public static final int mine = 2130837594;
        public static final int mine2 = 2130837595;
        public static final int mine_on = 2130837596;
        public static final int missile_b = 2130837597;
        public static final int msk = 2130837598;
        public static final int msk_l = 2130837599;
        public static final int prize2 = 2130837600;
        public static final int prize_e = 2130837601;
        public static final int prize_m = 2130837602;
        public static final int prize_r = 2130837603;
        public static final int prize_t = 2130837604;
        public static final int prop1 = 2130837605;
        public static final int prop1_l = 2130837606;
        public static final int prop2 = 2130837607;
        public static final int prop2_l = 2130837608;
        public static final int prop3 = 2130837609;
        public static final int prop3_l = 2130837610;
        public static final int r = 2130837611;
        public static final int r_l = 2130837612;
        public static final int right = 2130837613;
        public static final int rocket = 2130837614;
        public static final int s = 2130837615;
        public static final int s_l = 2130837616;
        public static final int s_sub = 2130837617;
        public static final int s_sub_l = 2130837618;
        public static final int ship1 = 2130837619;
        public static final int ship1_left = 2130837620;
        public static final int ship2 = 2130837621;
        public static final int ship2_l = 2130837622;
        public static final int sm3 = 2130837623;
        public static final int sm3_l = 2130837624;
        public static final int small_sub = 2130837625;
        public static final int small_sub_l = 2130837626;
        public static final int smoke = 2130837627;
        public static final int splash = 2130837628;
        public static final int stop = 2130837629;
        public static final int su = 2130837630;
        public static final int su_l = 2130837631;
        public static final int sub = 2130837632;
        public static final int sub_left = 2130837633;
        public static final int torpedo = 2130837634;
        public static final int torpedo2 = 2130837635;
        public static final int torpedo2_l = 2130837636;
        public static final int torpedo3 = 2130837637;
        public static final int torpedo3_l = 2130837638;
        public static final int torpedo_b = 2130837639;
        public static final int torpedo_right = 2130837640;
        public static final int up = 2130837641;
        public static final int w_button = 2130837642;

        private drawable() {
        }
    }

    public static final class dimen {

        public static final int myFontSize = 2131230720;

        private dimen() {
        }
    }

}
