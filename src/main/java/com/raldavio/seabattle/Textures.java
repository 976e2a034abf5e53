/*
 * Loads the game's textures at startup and publishes the regions through public static fields that
 * other classes read directly. Two TexturePacker sheets are parsed from XML assets, and their
 * region libraries are looked up by id constants, while four full-image backgrounds each get their
 * own bitmap atlas. loadTextures must run before any region is used and before toggleEndGame,
 * which reuses the win and lose atlases it creates. The end-game background region is shared
 * state: it starts as the lose image and is swapped by toggleEndGame.
 */
package com.raldavio.seabattle;

import android.content.res.AssetManager;
import android.util.Log;

import java.util.Locale;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePack;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackLoader;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.TexturePackTextureRegionLibrary;
import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.ui.activity.BaseGameActivity;

public class Textures {	
	/**
	 * The atlases stay in static fields so toggleEndGame can cut a new region from the already
	 * created win and lose atlases.
	 */
	public static BitmapTextureAtlas bg_menu, bg_win, bg_water, bg_lose;
	
	/**
	 * Region fields are filled by loadTextures and stay null until it runs.
	 */
	public static ITextureRegion bg_menu_TR, bg_win_TR, bg_resume_TR, bg_about_TR;
	public static ITextureRegion  bg_end_los_txt_TR, bg_end_win_txt_TR;
	public static ITextureRegion bg_game1_TR, bg_game2_TR, bg_end_TR,  bg_los_TR;
	public static ITextureRegion wanttoexit_TR, bg_end_metal_TR;
	public static ITextureRegion big_field_TR;
	public static ITextureRegion wanttoexit_txt_TR, cant_move_TR;
	public static ITextureRegion row1_0_TR, row1_1_TR, row1_2_TR, row1_3_TR, 
	row2_0_TR, row2_1_TR, row2_2_TR, row2_3_TR;	
	public static ITextureRegion  ship1_TR, ship2_TR, ship3_TR, ship4_TR;	
	public static ITextureRegion danger_banner_TR, aim_h_red_TR, aim_h_blue_TR, 
			aim_w_red_TR, aim_w_blue_TR, change_player_TR;	
	
	public static ITextureRegion btn_with_android_TR, btn_with_friend_TR, btn_about_TR,
			btn_remove_ads_TR, btn_google_play_TR, btn_via_bluetooth_TR;
	
	public static ITextureRegion change_player_txt_TR, ready_TR, auto_TR;
	public static ITextureRegion yes_TR, no_TR;
	public static ITextureRegion metal_button_TR;
	public static ITextureRegion cont_TR, new_TR;
	
	public static ITextureRegion table_p1_TR, table_p2_TR, small_field_TR;
	public static ITextureRegion win_one_TR, win_two_TR, win_TR, lose_TR;
	public static ITextureRegion place_TR;
	
	/**
	 * The packs are kept only to reach their region libraries, and each region below is taken from
	 * a library by an id constant.
	 */
	private static TexturePack texturePackGUI, texturePackBig;
	private static TexturePackTextureRegionLibrary texturePackLibraryGUI, texturePackLibraryBig;	
	
	public static void loadTextures(BaseGameActivity main) {		
		// Sets the factory-wide base path that the createFromAsset calls below put in front of
		// their file names; the texture pack loaders take their own gfx/ base path instead.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath( main.getString(R.string.assets_path) );
		
		// Both managers come from the static MainActivity.mMain rather than the main argument, so
		// that instance must already be set.
		TextureManager mTextureManager = MainActivity.mMain.getEngine().getTextureManager();
		AssetManager mAssetManager = MainActivity.mMain.getAssets();
		
		try {
			// Each pack is parsed, its texture uploaded, and then its region library kept; the
			// library is what the get calls below read.
			texturePackGUI = new TexturePackLoader(mTextureManager, "gfx/").
					loadFromAsset(mAssetManager, "TextureGUI.xml");
			texturePackGUI.loadTexture();		
			texturePackLibraryGUI = texturePackGUI.getTexturePackTextureRegionLibrary();
			
			texturePackBig = new TexturePackLoader(mTextureManager, "gfx/").
					loadFromAsset(mAssetManager, "TextureBig.xml");
			texturePackBig.loadTexture();		
			texturePackLibraryBig = texturePackBig.getTexturePackTextureRegionLibrary();
		} catch (final TexturePackParseException e) {
			Log.e("TexturePacker",e.toString());
		}	
				
		// Each background gets its own atlas with the image placed at the atlas origin, and load()
		// runs after the region is created so the upload includes the image.
		bg_menu = new BitmapTextureAtlas(MainActivity.mMain.getTextureManager(), 540, 960, TextureOptions.BILINEAR);
		bg_menu_TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg_menu, MainActivity.mMain
				.getApplicationContext(), "backgrounds/bg_menu.jpg", 0, 0);		
		bg_menu.load();
		
		bg_win = new BitmapTextureAtlas(MainActivity.mMain.getTextureManager(), 540, 960, TextureOptions.BILINEAR);
		bg_win_TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg_win, MainActivity.mMain
				.getApplicationContext(), "backgrounds/bg_end_win.jpg", 0, 0);		
		bg_win.load();
		
		bg_lose = new BitmapTextureAtlas(MainActivity.mMain.getTextureManager(), 540, 960, TextureOptions.BILINEAR);
		bg_resume_TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg_lose, MainActivity.mMain
				.getApplicationContext(), "backgrounds/bg_end_los.jpg", 0, 0);
		// The lose image backs four fields at once, and they all refer to one region object until
		// toggleEndGame replaces bg_end_TR.
		bg_end_TR = bg_los_TR = bg_about_TR = bg_resume_TR;
		bg_lose.load();		
		
		bg_water = new BitmapTextureAtlas(MainActivity.mMain.getTextureManager(), 540, 540, TextureOptions.BILINEAR);
		big_field_TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg_water, MainActivity.mMain
				.getApplicationContext(), "backgrounds/big_field.jpg", 0, 0);	
		bg_water.load();
		
		//BigMap Region
		bg_game1_TR = texturePackLibraryBig.get(TextureBig.BG_GAME1_ID);
		bg_game2_TR = texturePackLibraryBig.get(TextureBig.BG_GAME2_ID);
		
		wanttoexit_TR = texturePackLibraryBig.get(TextureBig.WANTTOEXIT_ID);		
		cant_move_TR =  texturePackLibraryBig.get(TextureBig.CANT_MOVE_SHIP_ID);	
		
		// From here on regions come from the GUI pack; the game backgrounds and dialog images
		// above come from the Big pack.
		wanttoexit_txt_TR  = texturePackLibraryGUI.get(TextureGUI.WANTTOEXIT_TXT_EN_ID);
		
		bg_end_win_txt_TR  = texturePackLibraryGUI.get(TextureGUI.BG_END_WIN_TEXT_EN_ID);
		bg_end_los_txt_TR  = texturePackLibraryGUI.get(TextureGUI.BG_END_LOS_TEXT_EN_ID);
		bg_end_metal_TR  = texturePackLibraryGUI.get(TextureGUI.BG_END_METAL_ID);
		
		danger_banner_TR = texturePackLibraryGUI.get(TextureGUI.DANGER_TEXT_EN_ID);		
		aim_h_red_TR = texturePackLibraryGUI.get(TextureGUI.AIM_H_RED_ID);
		aim_h_blue_TR = texturePackLibraryGUI.get(TextureGUI.AIM_H_BLUE_ID);
		aim_w_red_TR = texturePackLibraryGUI.get(TextureGUI.AIM_W_RED_ID);
		aim_w_blue_TR = texturePackLibraryGUI.get(TextureGUI.AIM_W_BLUE_ID);
		
		change_player_TR = texturePackLibraryGUI.get(TextureGUI.CHG_ID);
		
		row1_0_TR = texturePackLibraryGUI.get(TextureGUI.ROW1_0_ID);
		row1_1_TR = texturePackLibraryGUI.get(TextureGUI.ROW1_1_ID);
		row1_2_TR = texturePackLibraryGUI.get(TextureGUI.ROW1_2_ID);
		row1_3_TR = texturePackLibraryGUI.get(TextureGUI.ROW1_3_ID);
		
		row2_0_TR = texturePackLibraryGUI.get(TextureGUI.ROW2_0_ID);
		row2_1_TR = texturePackLibraryGUI.get(TextureGUI.ROW2_1_ID);
		row2_2_TR = texturePackLibraryGUI.get(TextureGUI.ROW2_2_ID);
		row2_3_TR = texturePackLibraryGUI.get(TextureGUI.ROW2_3_ID);		

		ship1_TR = texturePackLibraryGUI.get(TextureGUI.SHIP1_ID);
		ship2_TR = texturePackLibraryGUI.get(TextureGUI.SHIP2_ID);
		ship3_TR = texturePackLibraryGUI.get(TextureGUI.SHIP3_ID);
		ship4_TR = texturePackLibraryGUI.get(TextureGUI.SHIP4_ID);		
		
		// These button and label regions use their ids whatever the locale; only the three fields
		// in the branch below switch language.
		btn_with_android_TR = texturePackLibraryGUI.get(TextureGUI.WITH_ANDROID_ID);		
		btn_with_friend_TR = texturePackLibraryGUI.get(TextureGUI.WITH_FRIEND_ID);		
		btn_about_TR = texturePackLibraryGUI.get(TextureGUI.ABOUT_ID);		
		btn_remove_ads_TR = texturePackLibraryGUI.get(TextureGUI.REMOVE_ADS_ID);
		btn_via_bluetooth_TR = texturePackLibraryGUI.get(TextureGUI.VIA_BLUETOOTH_ID);		
		
		yes_TR = texturePackLibraryGUI.get(TextureGUI.YES_TXT_EN_ID);		
		no_TR = texturePackLibraryGUI.get(TextureGUI.NO_TXT_EN_ID);
		metal_button_TR = texturePackLibraryGUI.get(TextureGUI.BUTTON_METAL_BG_ID);
		
		cont_TR = texturePackLibraryGUI.get(TextureGUI.CONT_TXT_EN_ID);
		new_TR = texturePackLibraryGUI.get(TextureGUI.NEW_TXT_EN_ID);
		
		table_p1_TR = texturePackLibraryGUI.get(TextureGUI.TABLE_P1_ID);
		table_p2_TR = texturePackLibraryGUI.get(TextureGUI.TABLE_P1_ID);
		small_field_TR = texturePackLibraryGUI.get(TextureGUI.SMALL_FIELD_ID);		
		
		win_one_TR = texturePackLibraryGUI.get(TextureGUI.WIN_ONE_ID);
		win_two_TR = texturePackLibraryGUI.get(TextureGUI.WIN_TWO_ID);
		win_TR = texturePackLibraryGUI.get(TextureGUI.WIN_ID);
		lose_TR = texturePackLibraryGUI.get(TextureGUI.LOSE_ID);		
		
		//localisation
		place_TR = texturePackLibraryGUI.get(TextureGUI.PLACE_ID);				
		Log.d("SeaBattle Localisation", Locale.getDefault().getLanguage());		
		
		// Only the "ru" language code selects the _RU_ ids. Every other language, including an
		// unknown one, falls back to the _EN_ ids.
		if (Locale.getDefault().getLanguage().equals("ru")) 
		{
			// Both branches set the same three fields, so later code can read them whatever the
			// language is.
			Log.d("SeaBattle Localisation", "RU selected");
			change_player_txt_TR = texturePackLibraryGUI.get(TextureGUI.CHG_TXT_RU_ID);
			auto_TR = texturePackLibraryGUI.get(TextureGUI.AUTO_TXT_RU_ID);
			ready_TR = texturePackLibraryGUI.get(TextureGUI.READY_TXT_RU_ID);
		} else {
			Log.d("SeaBattle Localisation", "EN selected");
			auto_TR = texturePackLibraryGUI.get(TextureGUI.AUTO_TXT_EN_ID);
			ready_TR = texturePackLibraryGUI.get(TextureGUI.READY_TXT_EN_ID);
			change_player_txt_TR = texturePackLibraryGUI.get(TextureGUI.CHG_TXT_EN_ID);
		}
	
		// Progress is reported in ten steps, one after another, only after every region field has
		// been assigned.
		MainActivity.loadProgress(1);		
		MainActivity.loadProgress(2);		
		MainActivity.loadProgress(3);		
		MainActivity.loadProgress(4);		
		MainActivity.loadProgress(5);		
		MainActivity.loadProgress(6);		
		MainActivity.loadProgress(7);		
		MainActivity.loadProgress(8);		
		MainActivity.loadProgress(9);		
		MainActivity.loadProgress(10);		
	}
	
	
	/**
	 * Points bg_end_TR at a new region cut from the win or lose atlas at its origin, so true
	 * selects bg_end_win.jpg and false selects bg_end_los.jpg. The atlases come from loadTextures,
	 * which must have run first, and other fields that shared the earlier region keep it.
	 */
	public static void toggleEndGame(boolean win)
	{		
		if (win)
			{
				bg_end_TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg_win, MainActivity.mMain
						.getApplicationContext(), "backgrounds/bg_end_win.jpg", 0, 0);
			}
		else 
			{
				bg_end_TR = BitmapTextureAtlasTextureRegionFactory.createFromAsset(bg_lose, MainActivity.mMain
						.getApplicationContext(), "backgrounds/bg_end_los.jpg", 0, 0);
			}		
	}
}
