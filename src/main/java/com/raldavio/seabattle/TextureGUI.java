/*
 * Consecutive integer ids from 0 to 44 for 45 GUI textures, one value per name with no gaps.
 */
package com.raldavio.seabattle;

public interface TextureGUI {
	public static final int ABOUT_ID = 0;
	public static final int AIM_H_BLUE_ID = 1;
	public static final int AIM_H_RED_ID = 2;
	public static final int AIM_W_BLUE_ID = 3;
	public static final int AIM_W_RED_ID = 4;
	/**
	 * The English and Russian versions of the same text get neighbouring ids, for example
	 * AUTO_TXT_EN_ID 5 and AUTO_TXT_RU_ID 6.
	 */
	public static final int AUTO_TXT_EN_ID = 5;
	public static final int AUTO_TXT_RU_ID = 6;
	public static final int BG_END_LOS_TEXT_EN_ID =7;
	public static final int BG_END_METAL_ID = 8;
	public static final int BG_END_WIN_TEXT_EN_ID = 9;
	public static final int BUTTON_METAL_BG_ID = 10;
	public static final int CHG_ID = 11;
	public static final int CHG_TXT_EN_ID = 12;
	public static final int CHG_TXT_RU_ID =13;
	public static final int CONT_TXT_EN_ID = 14;
	public static final int DANGER_TEXT_EN_ID = 15;
	public static final int LOSE_ID = 16;
	public static final int NEW_TXT_EN_ID = 17;
	public static final int NO_TXT_EN_ID = 18;
	public static final int PLACE_ID = 19;
	public static final int READY_TXT_EN_ID = 20;
	public static final int READY_TXT_RU_ID = 21;
	public static final int REMOVE_ADS_ID = 22;
	/**
	 * Two rows of four entries, ROW1 at 23 to 26 and ROW2 at 27 to 30, so entry k of row r is 23 +
	 * 4*(r-1) + k. For ROW2_3 that gives 23 + 4 + 3 = 30.
	 */
	public static final int ROW1_0_ID = 23;
	public static final int ROW1_1_ID = 24;
	public static final int ROW1_2_ID = 25;
	public static final int ROW1_3_ID = 26;
	public static final int ROW2_0_ID = 27;
	public static final int ROW2_1_ID = 28;
	public static final int ROW2_2_ID = 29;
	public static final int ROW2_3_ID = 30;
	/**
	 * SHIP1 to SHIP4 take ids 31 to 34, so ship n has id 30 + n.
	 */
	public static final int SHIP1_ID = 31;
	public static final int SHIP2_ID = 32;
	public static final int SHIP3_ID = 33;
	public static final int SHIP4_ID = 34;
	public static final int SMALL_FIELD_ID = 35;
	public static final int TABLE_P1_ID = 36;
	public static final int VIA_BLUETOOTH_ID = 37;
	public static final int WANTTOEXIT_TXT_EN_ID =38;
	public static final int WIN_ID = 39;
	public static final int WIN_ONE_ID = 40;
	public static final int WIN_TWO_ID = 41;
	public static final int WITH_ANDROID_ID = 42;
	public static final int WITH_FRIEND_ID = 43;
	public static final int YES_TXT_EN_ID = 44;
}
