package aka.exp.gal;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
	public static final class attr {
	}
	public static final class dimen {
		public static final int padding_large = 0x7f060002;
		public static final int padding_medium = 0x7f060001;
		public static final int padding_small = 0x7f060000;
	}
	public static final class drawable {
		public static final int ic_launcher = 0x7f020000;
		public static final int ic_launcher_0 = 0x7f020001;
	}
	public static final class id {
		public static final int actionCanvas = 0x7f0a0000;
		public static final int btnBattletrain = 0x7f0a0004;
		public static final int btnExploreSchool = 0x7f0a0005;
		public static final int btnFindFood = 0x7f0a0006;
		public static final int btnIncreaseDef = 0x7f0a0002;
		public static final int btnIncreaseInt = 0x7f0a0001;
		public static final int btnParty = 0x7f0a0003;
		public static final int bubble = 0x7f0a000e;
		public static final int charPic = 0x7f0a000d;
		public static final int choiceBubbleCanvas = 0x7f0a000c;
		public static final int convBubble = 0x7f0a000f;
		public static final int menu_settings = 0x7f0a0012;
		public static final int speechCharName = 0x7f0a0010;
		public static final int speechContent = 0x7f0a0011;
		public static final int txtAttack = 0x7f0a000b;
		public static final int txtDefence = 0x7f0a000a;
		public static final int txtFood = 0x7f0a0007;
		public static final int txtIntelligence = 0x7f0a0009;
		public static final int txtMorale = 0x7f0a0008;
	}
	public static final class layout {
		public static final int action_choose = 0x7f030000;
		public static final int choice_bubble = 0x7f030001;
		public static final int conversation = 0x7f030002;
	}
	public static final class menu {
		public static final int activity_main = 0x7f090000;
	}
	public static final class raw {
		public static final int akari_portrait = 0x7f050000;
		public static final int background = 0x7f050001;
		public static final int bubble = 0x7f050002;
		public static final int nil = 0x7f050003;
		public static final int tsukasa_portrait = 0x7f050004;
	}
	public static final class string {
		public static final int app_name = 0x7f070000;
		public static final int wordAttack = 0x7f070004;
		public static final int wordDefence = 0x7f070005;
		public static final int wordFood = 0x7f070001;
		public static final int wordIntel = 0x7f070006;
		public static final int wordMorale = 0x7f070002;
		public static final int wordSurvivor = 0x7f070003;
	}
	public static final class style {
		public static final int AppTheme = 0x7f080000;
	}
	public static final class xml {
		public static final int action_inc_atk = 0x7f040000;
		public static final int action_inc_def = 0x7f040001;
		public static final int action_inc_int = 0x7f040002;
		public static final int action_party = 0x7f040003;
		public static final int aka_script_en = 0x7f040004;
		public static final int aka_script_new = 0x7f040005;
		public static final int aka_script_tc = 0x7f040006;
		public static final int ending_60days = 0x7f040007;
		public static final int ending_badchoice = 0x7f040008;
		public static final int ending_farm = 0x7f040009;
		public static final int ending_heli = 0x7f04000a;
		public static final int ending_nofood = 0x7f04000b;
		public static final int ending_nomoral = 0x7f04000c;
		public static final int ending_truck = 0x7f04000d;
		public static final int ending_vaccine = 0x7f04000e;
		public static final int event_ex_00 = 0x7f04000f;
		public static final int event_ex_01 = 0x7f040010;
		public static final int event_ex_02 = 0x7f040011;
		public static final int event_ex_03 = 0x7f040012;
		public static final int event_ex_04 = 0x7f040013;
		public static final int event_ex_05 = 0x7f040014;
		public static final int event_ex_06 = 0x7f040015;
		public static final int event_ex_07 = 0x7f040016;
		public static final int event_ex_08 = 0x7f040017;
		public static final int event_ex_09 = 0x7f040018;
		public static final int event_ex_10 = 0x7f040019;
		public static final int event_ex_11 = 0x7f04001a;
		public static final int event_l_00 = 0x7f04001b;
		public static final int event_l_01 = 0x7f04001c;
		public static final int event_l_02 = 0x7f04001d;
		public static final int event_l_03 = 0x7f04001e;
		public static final int event_l_04 = 0x7f04001f;
		public static final int event_l_05 = 0x7f040020;
		public static final int event_l_06 = 0x7f040021;
		public static final int event_l_07 = 0x7f040022;
		public static final int event_l_08 = 0x7f040023;
		public static final int event_l_09 = 0x7f040024;
		public static final int event_l_10 = 0x7f040025;
		public static final int event_m_00 = 0x7f040026;
		public static final int event_m_01 = 0x7f040027;
		public static final int event_m_02 = 0x7f040028;
		public static final int event_m_03 = 0x7f040029;
		public static final int event_m_04 = 0x7f04002a;
		public static final int event_m_05 = 0x7f04002b;
		public static final int event_m_06 = 0x7f04002c;
		public static final int event_m_07 = 0x7f04002d;
		public static final int event_m_08 = 0x7f04002e;
		public static final int event_m_09 = 0x7f04002f;
		public static final int event_m_10 = 0x7f040030;
		public static final int event_s_00 = 0x7f040031;
		public static final int event_s_01 = 0x7f040032;
		public static final int event_s_02 = 0x7f040033;
		public static final int event_s_03 = 0x7f040034;
		public static final int event_s_04 = 0x7f040035;
		public static final int event_s_05 = 0x7f040036;
		public static final int event_s_06 = 0x7f040037;
		public static final int event_s_07 = 0x7f040038;
		public static final int event_s_08 = 0x7f040039;
		public static final int event_s_09 = 0x7f04003a;
		public static final int event_s_10 = 0x7f04003b;
		public static final int event_s_10_con = 0x7f04003c;
		public static final int food_warning = 0x7f04003d;
		public static final int newgame_event = 0x7f04003e;
	}
}
