/*
 * Runs a two-player sea battle screen on an AndEngine camera scene. Players 1 and 2 place ships in
 * turn on one shared 10x10 big board, then take turns firing at it, while a small board shows the
 * other grid and a table shows kill counts and points. Every sprite and flag is static, so the
 * static show and hide helpers, the touch-area callbacks and onSceneTouchEvent all read and write
 * the same state. canPlace moves from 1 to 2 to 3 each time the ready button accepts a layout.
 * Board contents live in a Game object, and the show methods redraw its fields1/fields2 arrays and
 * ship lists. miss() and the change-player button hand the turn over, and hit() can end the round
 * through GameSceneManager. newGame must run before play, because the constructor registers no
 * touch areas and leaves canPlace at 0.
 */
package com.raldavio.seabattle.game;

import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Toast;

import com.raldavio.seabattle.MainActivity;
import com.raldavio.seabattle.MySprite;
import com.raldavio.seabattle.R;
import com.raldavio.seabattle.SoundManager;
import com.raldavio.seabattle.Textures;
import com.raldavio.seabattle.util.Values;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.entity.modifier.MoveModifier;
import org.andengine.entity.scene.CameraScene;
import org.andengine.entity.scene.background.Background;
import org.andengine.entity.text.Text;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.StrokeFont;
import org.andengine.opengl.texture.ITexture;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.util.modifier.ease.EaseBounceOut;

public class SceneTwoPlayers extends CameraScene
{
	/**
	 * Set by the constructor so the static methods can register and unregister touch areas on the
	 * live scene. Creating a second instance would replace it, along with every static sprite.
	 */
	static SceneTwoPlayers thiz;
	
	//bg
	static MySprite bg1;
	static MySprite bg2;
	
	//buttons
	static MySprite auto;
	static MySprite ready;
	static MySprite place;
	static MySprite change_player;
	static MySprite change_player_txt;
	static MySprite danger_banner;
	
	//metall button bg
	static MySprite button_bg_auto;
	static MySprite button_bg_ready;
	
	
	//fileds
	static MySprite cell_empty1[] = new MySprite [100];
	static MySprite cell_ship1[] = new MySprite [100];
	static MySprite cell_miss1[] = new MySprite [100];
	static MySprite cell_shoot1[] = new MySprite [100];
	
	static MySprite big_field;
	static MySprite small_field;
	
	/**
	 * This second set sits on the small board, on a 45*scaleFactor pitch that starts at (540,
	 * 90)*scaleFactor.
	 */
	static MySprite cell_empty2[] = new MySprite [100];
	static MySprite cell_ship2[] = new MySprite [100];
	static MySprite cell_miss2[] = new MySprite [100];
	static MySprite cell_shoot2[] = new MySprite [100];
	
	
	
	//ships on the big field
	static MySprite ship1_1c[] = new MySprite [4];
	static MySprite ship1_2c[] = new MySprite [3];
	static MySprite ship1_3c[] = new MySprite [2];
	static MySprite ship1_4c;
	//ships on the small field
	static MySprite ship1_1cs[] = new MySprite [4];
	static MySprite ship1_2cs[] = new MySprite [3];
	static MySprite ship1_3cs[] = new MySprite [2];
	static MySprite ship1_4cs;
	
	//tables
	static MySprite table_p1;
	static MySprite table_p2;
	
	//p names
	static Text p1_txt;
	static Text p1_txt_h;
	static Text p2_txt;
	static Text p2_txt_h;
	
	//kill counts and points per player
	static Text[] text = new Text[10];
	
	static Game mGame;
	
	/**
	 * canPlace is 1 while player 1 places ships, 2 while player 2 does, and 3 once both layouts
	 * are accepted. canReady turns true only after the auto button has generated a layout for the
	 * current placer.
	 */
	static int canPlace;
	static boolean canReady;
	/**
	 * canOneShoot is true while player 1 fires, and then reads fields1; when false, the shooter
	 * reads fields2. canShoot is false between a miss and the press of the change-player prompt.
	 */
	static boolean canOneShoot = false;
	static boolean canShoot = false;
	static boolean canTwoShoot = false;
	
	/**
	 * These hold the time and position of the last ACTION_DOWN inside the board while placing.
	 * mTouchTime stays -1 when the down fell outside, and ACTION_UP uses these values to tell a
	 * tap from a drag.
	 */
	private long mTouchTime;
	private float mX;
	private float mY;
	
	/**
	 * Both fonts draw black text; font has a white stroke and font_red a red one, as built in the
	 * constructor.
	 */
	static StrokeFont font;	   // schwarz
	static StrokeFont font_red;// rot
	
	/**
	 * mPlaceShips is true while the current placer may drag ships; while it is set, the show
	 * methods also suppress value-3 marks. mOldPlaceShips is the cell grabbed on ACTION_DOWN and
	 * mHitShip records that downShip accepted it.
	 */
	private static boolean mPlaceShips;
	private static int mOldPlaceShips;
	private static boolean mHitShip;
	
	
	/**
	 * Each player's count goes up when allShipsKill reports that player's target grid cleared.
	 * newGame(false) keeps both counts.
	 */
	static int points_p1;
	static int points_p2;
	/**
	 * Set by newGame and when placing ends, and read only by isResume.
	 */
	private static boolean mBegins;
	
	/**
	 * These are crosshair lines that follow the finger while shooting. The red pair shows over
	 * cells already marked 2 or 3, and the blue pair shows elsewhere.
	 */
	static MySprite aim_w_blue;
	static MySprite aim_h_blue;
	static MySprite aim_h_red;
	static MySprite aim_w_red;
	
	/**
	 * Flashed over the big board when the ready button rejects a layout.
	 */
	static MySprite cant_move;
	
	
	/**
	 * Builds every sprite once and attaches them in order. Later attachChild calls draw on top, so
	 * ships cover the big cells, cell_shoot2 covers the small ships, and the aim lines and
	 * cant_move sit above everything else. No touch area is registered here.
	 */
	public SceneTwoPlayers(Camera camera) 
	{
		super(camera);
		thiz = this;
		setBackground(new Background(0, 0, 0));
		mGame = new Game();
		
		//bg1
		bg1 = new MySprite(MainActivity.mCameraW, 0, Textures.bg_game1_TR);
		//bg2
		bg2 = new MySprite(MainActivity.mCameraW, 0, Textures.bg_game2_TR);
		
		attachChild(bg1);
		attachChild(bg2);
		
		//auto
		auto = new MySprite(MainActivity.mCameraW, 0, Textures.auto_TR);
		//ready
		ready = new MySprite(MainActivity.mCameraW, 0, Textures.ready_TR);
		
		//place
		place = new MySprite(MainActivity.mCameraW, 0, Textures.place_TR);
		
		//metall button_bg
		button_bg_auto = new MySprite(MainActivity.mCameraW, 0, Textures.metal_button_TR)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				// Consuming the down event gives this area the rest of the gesture; the button
				// shrinks until release.
				if (pSceneTouchEvent.isActionDown()) 
				{
					setScale(Values.BUTTON_DOWN);
					return true;
				}
				else
					if(pSceneTouchEvent.isActionUp())
					{
						setScale(Values.BUTTON_UP);
						SoundManager.play(SoundManager.BUTTON);
						// Generates a random layout for the current placer, turns on dragging,
						// redraws that player's board and ships, and unlocks the ready button. Any
						// other canPlace value falls through and still consumes the event.
						switch (canPlace) 
						{
						case 1://p1
							mGame.generate(1); //p1
							mPlaceShips = true;
							hideBigFields();
							showBigFieldsOne();
							canReady = true;
							showShipsOne(mPlaceShips);
							break;
						case 2://p2
							mGame.generate(2);
							mPlaceShips = true;
							hideBigFields();
							showBigFieldsTwo();
							canReady = true;
							showShipsTwo(mPlaceShips);
							break;
						}
						
						return true;
					}
					else
						return false;
			}
		};
		
		button_bg_ready = new MySprite(MainActivity.mCameraW, 0, Textures.metal_button_TR)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown()) 
				{
					setScale(Values.BUTTON_DOWN);
					return true;
				}
				else
					if(pSceneTouchEvent.isActionUp())
					{
						SoundManager.play(SoundManager.BUTTON);
						// The ready button keeps its pressed scale here; the ACTION_UP branch of
						// onSceneTouchEvent resets it.
						if(canReady)
						{
							switch (canPlace) 
							{
							case 1:
								// On an accepted layout, control moves to player 2. The board is
								// redrawn from fields2 and player 1's ship sprites are hidden.
								if(mGame.checkShips(canPlace))
								{
									hideBigFields();
									showBigFieldsTwo();
									canPlace = 2;
									canReady = false;
									mPlaceShips = false;
									hideShips();
								}
								else
								{
									// On a rejected layout, the cant_move overlay flashes for 2.2
									// s. The toast goes through runOnUiThread because Android
									// shows toasts only from the UI thread.
									cantMove();
									MainActivity.mMain.runOnUiThread(new Runnable() 
									{
										public void run()
										{
											Toast.makeText(MainActivity.mMain,
													MainActivity.mMain
													.getString(R.string.replace_ships),
													Toast.LENGTH_SHORT).show();
										}
									});
								}
								break;
							case 2:
								if(mGame.checkShips(canPlace))
								{
									// Player 2's layout is accepted, so placing ends. Both buttons
									// are hidden and unregistered, player 1 fires first, and the
									// table and small board come up.
									canPlace = 3;
									mGame.ready(false);
									place.Hide();
									auto.Hide();
									button_bg_auto.Hide();
									button_bg_ready.Hide();
									hideShips();
									mPlaceShips = false;
									unregisterTouchArea(button_bg_auto);
									hideBigFields();
									showBigFieldsOne();
									canReady = false;
									ready.Hide();
									mBegins = true;
									canOneShoot = true;
									canShoot = true;
									unregisterTouchArea(button_bg_ready);
									showTable();
									showSmallFiledOne();
									showShipsSmallOne();
								}
								else
								{
									cantMove();
									MainActivity.mMain.runOnUiThread(new Runnable() 
									{
										public void run()
										{
											Toast.makeText(MainActivity.mMain,
													MainActivity.mMain
													.getString(R.string.replace_ships),
													Toast.LENGTH_SHORT).show();
										}
									});
								}
								break;
							case 3:
								MainActivity.mMain.runOnUiThread(new Runnable() {
									public void run()
									{
										Toast.makeText(MainActivity.mMain,
												"At first, place the ships!",
												Toast.LENGTH_SHORT).show();
										
									}
								});
								break;
							}
							return true;
						}
						// The event is consumed even when canReady is false, so a press before
						// auto does nothing.
						return true;
					}
					else
						return false;
			}
		};
		
		
		// This is the change-player prompt, registered only by miss(). It consumes every action it
		// receives.
		change_player_txt = new MySprite(0, 0, Textures.change_player_txt_TR)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown()) 
				{
					setScale(Values.BUTTON_DOWN);
				}
				else
					if(pSceneTouchEvent.isActionUp())
					{
						setScale(Values.BUTTON_UP);
						SoundManager.play(SoundManager.BUTTON);
						hideBigFields();
						hideSmallFiled();
						hideShips();
						hideShipsSmall();
						// Flips the shooter. For example, when player 1 has just missed, the big
						// board now shows fields2 and the small board shows fields1 and ships1_*.
						if(canOneShoot)
						{
							canOneShoot = false;
							canTwoShoot = true;
							showSmallFiledTwo();
							showShipsSmallTwo();
							showBigFieldsTwo();
						}
						else
						{
							canOneShoot = true;
							canTwoShoot = false;
							showSmallFiledOne();
							showShipsSmallOne();
							showBigFieldsOne();
						}
						showTable();
						
						// Shooting resumes. The prompt unregisters itself so that only the next
						// miss can bring it back.
						canShoot = true;
						
						thiz.unregisterTouchArea(change_player_txt);
						change_player.Hide();
						change_player_txt.Hide();
					}
				return true;
			}
		};
		
		// Plays the button sound on release and calls showBubble on a MainActivity field.
		danger_banner = new MySprite(MainActivity.mCameraW, 0, Textures.danger_banner_TR)
		{
			@Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, 
					float pTouchAreaLocalX, float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionDown()) 
				{
					setScale(Values.BUTTON_DOWN);
					return true;
				}
				else
					if(pSceneTouchEvent.isActionUp())
					{
						SoundManager.play(SoundManager.BUTTON);
						MainActivity.appnext.showBubble();
						return true;
					}
				return false;
			}
		};
		
		change_player = new MySprite(0, 0, Textures.change_player_TR);
		
		//PosSize
		change_player_txt.setPosition(564*MainActivity.scaleFactor,
				212*MainActivity.scaleFactor);
		change_player.setPosition(540*MainActivity.scaleFactor,
				132*MainActivity.scaleFactor);
		
		//Add childs
		attachChild(button_bg_auto);
		attachChild(button_bg_ready);
		attachChild(danger_banner);
		attachChild(place);
		attachChild(auto);
		attachChild(ready);
		attachChild(change_player);
		attachChild(change_player_txt);
		
		//fields
		big_field = new MySprite(MainActivity.mCameraH,
								 MainActivity.mCameraH, Textures.big_field_TR);
		
		// Bottom-aligns the big board frame with the camera.
		big_field.setPosition(0, MainActivity.mCameraH - big_field.getHeight());
		
		 small_field = new MySprite(MainActivity.mCameraH,
				 MainActivity.mCameraH, Textures.small_field_TR);
		small_field.setPosition(540*MainActivity.scaleFactor,
				89*MainActivity.scaleFactor);
		
		table_p1 = new MySprite(MainActivity.mCameraH,
								 MainActivity.mCameraH, Textures.table_p1_TR);
		table_p1.setPosition(92*MainActivity.scaleFactor,
				90*MainActivity.scaleFactor);
		
		table_p2 = new MySprite(MainActivity.mCameraH,
								 MainActivity.mCameraH, Textures.table_p2_TR);
		table_p2.setPosition(92*MainActivity.scaleFactor,
				90*MainActivity.scaleFactor);
		
		attachChild(big_field);
		attachChild(small_field);
		attachChild(table_p1);
		attachChild(table_p2);
		
		big_field.Hide();
		small_field.Hide();
		
		
		//f1, f2
				for(int i = 0; i<100; i++)
				{
					cell_empty1[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.row1_0_TR);
					cell_empty1[i].setPosition((i%10)*cell_empty1[i].getWidth()+cell_empty1[i].getWidth(),
							(i/10)*cell_empty1[i].getHeight()+MainActivity.mCameraH -cell_empty1[i].getHeight()*11);
					attachChild(cell_empty1[i]);
					
					cell_ship1[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.row1_1_TR);
					cell_ship1[i].setPosition((i%10)*cell_ship1[i].getWidth()+cell_ship1[i].getWidth(),
							(i/10)*cell_ship1[i].getHeight()+MainActivity.mCameraH -cell_ship1[i].getHeight()*11);
					attachChild(cell_ship1[i]);
					// Only the empty sprite starts visible; ship, miss and hit sprites are
					// switched on by the show methods.
					cell_ship1[i].setVisible(false);
					
					cell_miss1[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.row1_2_TR);
					cell_miss1[i].setPosition((i%10)*cell_miss1[i].getWidth()+cell_miss1[i].getWidth(),
							(i/10)*cell_miss1[i].getHeight()+MainActivity.mCameraH -cell_miss1[i].getHeight()*11);
					attachChild(cell_miss1[i]);
					cell_miss1[i].setVisible(false);
					
					cell_shoot1[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.row1_3_TR);
					cell_shoot1[i].setPosition((i%10)*cell_shoot1[i].getWidth()+cell_shoot1[i].getWidth(),
							(i/10)*cell_shoot1[i].getHeight()+MainActivity.mCameraH -cell_shoot1[i].getHeight()*11);
					attachChild(cell_shoot1[i]);
					cell_shoot1[i].setVisible(false);
					
					
					cell_empty2[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.row2_0_TR);
					// Small cell i sits at ((i%10)*45 + 540, (i/10)*45 + 90)*scaleFactor, so i =
					// 99 lands at (945, 495)*scaleFactor.
					cell_empty2[i].setPosition((i%10)*45*MainActivity.scaleFactor+540*MainActivity.scaleFactor,
							(i/10)*45*MainActivity.scaleFactor+90*MainActivity.scaleFactor);
					attachChild(cell_empty2[i]);
					
					cell_ship2[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.row2_1_TR);
					cell_ship2[i].setPosition((i%10)*45*MainActivity.scaleFactor+540*MainActivity.scaleFactor,
							(i/10)*45*MainActivity.scaleFactor+90*MainActivity.scaleFactor);
					attachChild(cell_ship2[i]);
					cell_ship2[i].setVisible(false);
					
					cell_miss2[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.row2_2_TR);
					cell_miss2[i].setPosition((i%10)*45*MainActivity.scaleFactor+540*MainActivity.scaleFactor,
							(i/10)*45*MainActivity.scaleFactor+90*MainActivity.scaleFactor);
					attachChild(cell_miss2[i]);	
					cell_miss2[i].setVisible(false);
				}
				
				for(int i = 0; i<4; i++)
				{
					ship1_1c[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship1_TR);
					// A top-left scale center keeps setPosition at the ship's first cell when the
					// button press scale is applied.
					ship1_1c[i].setScaleCenter(0, 0);
					attachChild(ship1_1c[i]);
					ship1_1c[i].Hide();
				}
				for(int i = 0; i<3; i++)
				{
					ship1_2c[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship2_TR);
					ship1_2c[i].setScaleCenter(0, 0);
					attachChild(ship1_2c[i]);
					ship1_2c[i].Hide();
				}
				for(int i = 0; i<2; i++)
				{
					ship1_3c[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship3_TR);
					ship1_3c[i].setScaleCenter(0, 0);
					attachChild(ship1_3c[i]);
					ship1_3c[i].Hide();
				}
				
				//1x4
				ship1_4c = new MySprite(
						MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship4_TR);
				ship1_4c.setScaleCenter(0, 0);
				attachChild(ship1_4c);
				ship1_4c.Hide();
				
				//small ships
				for(int i = 0; i<4; i++)
				{
					ship1_1cs[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship1_TR);
					attachChild(ship1_1cs[i]);
					ship1_1cs[i].Hide();
					ship1_1cs[i].setScaleCenter(0, 0);
					// With the 0.5 scale about (0, 0), the position still marks the ship's
					// top-left corner.
					ship1_1cs[i].setScale(0.5f);
				}
				for(int i = 0; i<3; i++)
				{
					ship1_2cs[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship2_TR);
					attachChild(ship1_2cs[i]);
					ship1_2cs[i].Hide();
					ship1_2cs[i].setScaleCenter(0, 0);
					ship1_2cs[i].setScale(0.5f);
				}
				for(int i = 0; i<2; i++)
				{
					ship1_3cs[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship3_TR);
					attachChild(ship1_3cs[i]);
					ship1_3cs[i].Hide();
					ship1_3cs[i].setScaleCenter(0, 0);
					ship1_3cs[i].setScale(0.5f);
				}
				
				//1x4
				ship1_4cs = new MySprite(
						MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship4_TR);
				attachChild(ship1_4cs);
				ship1_4cs.Hide();
				ship1_4cs.setScaleCenter(0, 0);
				ship1_4cs.setScale(0.5f);
				
				//f2
				for(int i = 0; i<100; i++)
				{
					// These are attached after the small ships, so a hit mark on the small board
					// draws over the ship beneath it.
					cell_shoot2[i] = new MySprite(
							MainActivity.mCameraH, MainActivity.mCameraH, Textures.row2_3_TR);
					cell_shoot2[i].setPosition((i%10)*45*MainActivity.scaleFactor+540*MainActivity.scaleFactor,
							(i/10)*45*MainActivity.scaleFactor+90*MainActivity.scaleFactor);
					attachChild(cell_shoot2[i]);
					cell_shoot2[i].setVisible(false);
				}
				
				
				//p names big
				ITexture strokeFontTexture = new BitmapTextureAtlas(
						MainActivity.mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
				ITexture strokeFontTextureRed = new BitmapTextureAtlas(
						MainActivity.mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
				
				// The glyph size is mCameraH/25, with a black fill and a white stroke of width
				// mCameraW/200. font_red below differs only in its red stroke.
				font = new StrokeFont(MainActivity.mMain.getFontManager(), 
						strokeFontTexture,
						Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
						MainActivity.mCameraH / 25.0f, true, Color.BLACK, MainActivity.mCameraW / 200, Color.WHITE);
				font.load();
				
				font_red = new StrokeFont(MainActivity.mMain.getFontManager(), 
						strokeFontTextureRed,
						Typeface.create(Typeface.DEFAULT, Typeface.BOLD),
						MainActivity.mCameraH / 25.0f, true, Color.BLACK, MainActivity.mCameraW / 200, Color.RED);
				font_red.load();
				
				// The _h copies use the red-stroke font at the same spots. showTable shows exactly
				// one of each pair, with the red one for the player whose turn it is.
				p1_txt = new Text(0, 0, font, "1", MainActivity.mMain.getVertexBufferObjectManager());
				p1_txt_h = new Text(0, 0, font_red, "1", MainActivity.mMain.getVertexBufferObjectManager());
				p2_txt = new Text(0, 0, font, "2", MainActivity.mMain.getVertexBufferObjectManager());
				p2_txt_h = new Text(0, 0, font_red, "2", MainActivity.mMain.getVertexBufferObjectManager());
				
				p1_txt.setPosition(250*MainActivity.scaleFactor, 90*MainActivity.scaleFactor);
				p1_txt_h.setPosition(250*MainActivity.scaleFactor, 90*MainActivity.scaleFactor);
				p2_txt.setPosition(425*MainActivity.scaleFactor, 90*MainActivity.scaleFactor);
				p2_txt_h.setPosition(425*MainActivity.scaleFactor, 90*MainActivity.scaleFactor);
				
				p1_txt.setVisible(false);
				p1_txt_h.setVisible(false);
				p2_txt.setVisible(false);
				p2_txt_h.setVisible(false);
				
				attachChild(p1_txt);
				attachChild(p1_txt_h);
				attachChild(p2_txt);
				attachChild(p2_txt_h);
				
				//ships text
				for(int i = 0; i < 10; i++)
				{
					// AndEngine sizes a Text's buffer from its initial string, so each of these
					// slots holds at most two characters.
					text[i] = new Text(0, 0,
							font,
							"  ", MainActivity.mMain.getVertexBufferObjectManager());
					// Slots 0-4 form the left column at x = 250 and slots 5-9 the right column at
					// x = 425, with rows at y = 170 + 85*row. For example, text[7] lands at (425,
					// 340)*scaleFactor.
					if(i<5)
					text[i].setPosition(250*MainActivity.scaleFactor, (170*MainActivity.scaleFactor)+(i*85*MainActivity.scaleFactor));
					else
						text[i].setPosition(425*MainActivity.scaleFactor, (170*MainActivity.scaleFactor)+(i-5)*85*MainActivity.scaleFactor);
					
					attachChild(text[i]);
					text[i].setVisible(false);
				}
				
				aim_h_blue =new MySprite(MainActivity.mCameraH,
	 						 MainActivity.mCameraH, Textures.aim_h_blue_TR);
				aim_w_blue =new MySprite(MainActivity.mCameraH,
	 						 MainActivity.mCameraH, Textures.aim_w_blue_TR);
				aim_h_blue.setVisible(false);
				aim_w_blue.setVisible(false);
				attachChild(aim_h_blue);
				attachChild(aim_w_blue);
				
				aim_h_red = new MySprite(MainActivity.mCameraH,
						 MainActivity.mCameraH, Textures.aim_h_red_TR);
				aim_w_red = new MySprite(MainActivity.mCameraH,
										MainActivity.mCameraH, Textures.aim_w_red_TR);
				aim_h_red.setVisible(false);
				aim_w_red.setVisible(false);
				attachChild(aim_h_red);
				attachChild(aim_w_red);
				
				
				cant_move = new MySprite(MainActivity.mCameraH,
						 MainActivity.mCameraH, Textures.cant_move_TR);
				cant_move.setVisible(false);
				// The overlay is anchored at the top-left big cell.
				cant_move.setPosition(cell_empty1[0].getX(), cell_empty1[0].getY());
				attachChild(cant_move);
	}
	
	
	/**
	 * Shows the overlay and hides it again after 2.2 s; an ACTION_UP also hides it at once.
	 */
	public void cantMove()
	{
		cant_move.setVisible(true);
		TimerHandler spriteTimerHandler = new TimerHandler(2.2f, new ITimerCallback() 
		{ 
			public void onTimePassed(final TimerHandler pTimerHandler) 
			{ 
				// Removes the handler from the engine once it has fired.
				MainActivity.mMain.getEngine().unregisterUpdateHandler(pTimerHandler);
				//invisible
				cant_move.setVisible(false);
			}
		});
		MainActivity.mMain.getEngine().registerUpdateHandler(spriteTimerHandler);
	}
	
	
	/**
	 * The show methods only switch sprites on, so this is what clears one player's marks before
	 * the other player's grid is drawn.
	 */
	public static void hideBigFields()
	{
		for(int i = 0; i<100; i++)
		{
			cell_empty1[i].Hide();
			cell_ship1[i].Hide();
			cell_miss1[i].Hide();
			cell_shoot1[i].Hide();
			
		}
		big_field.Hide();
	}
	
	public static void hideSmallFiled()
	{
		for(int i = 0; i<100; i++)
		{
			cell_empty2[i].Hide();
			cell_ship2[i].Hide();
			cell_miss2[i].Hide();
			cell_shoot2[i].Hide();
			
		}
		small_field.Hide();
	}
	
	
	
	/**
	 * Resets the scene for a round. Unless MainActivity.mMain.purchased is set, it calls
	 * setVisibleAds(false, false), then re-slides the UI, shows player 1's empty view, registers
	 * the placing buttons and sets canPlace to 1.
	 */
	public static void newGame(boolean newGame)
	{
		mBegins = true;
		if(!MainActivity.mMain.purchased)
			MainActivity.setVisibleAds(false, false);
		
		mGame.newGame();
		
		hideSmallFiled();
		hideShipsSmall();
		hideBigFields();
		hideShips();
		reanimate();
		showBigFieldsOne();
		button_bg_auto.Show();
		button_bg_ready.Show();
		danger_banner.Show();
		place.Show();
		auto.Show();
		ready.Show();
		thiz.registerTouchArea(button_bg_auto);
		thiz.registerTouchArea(button_bg_ready);
		thiz.registerTouchArea(danger_banner);
		mPlaceShips = false;
		table_p1.Hide();
		table_p2.Hide();
		p1_txt.setVisible(false);
		p1_txt_h.setVisible(false);
		p2_txt.setVisible(false);
		p2_txt_h.setVisible(false);
		change_player.Hide();
		change_player_txt.Hide();
		
		// Drops the change-player prompt in case the last round ended mid-turn.
		thiz.unregisterTouchArea(change_player_txt);
		
		canPlace = 1;
		canReady = false;
		canOneShoot = false;
		canTwoShoot = false;
		canShoot = false;
		for(int i = 0; i < 10; i++)
			text[i].setVisible(false);
		
		// Passing false keeps the running score for a rematch.
		if(newGame)
		{
			points_p1 = 0;
			points_p2 = 0;
		}
	}
	
	/**
	 * Runs on the engine's update thread so the modifier lists change between frames. Clearing
	 * first stops repeated calls from stacking moves.
	 */
	public static void reanimate()
	{
		MainActivity.mMain.runOnUpdateThread(new Runnable()
		{
			@Override
			public void run()
			{
				bg1.clearEntityModifiers();
				// MoveModifier takes (duration, fromX, toX, fromY, toY, ease). bg1 drops from
				// above to y = 0 over one second with a bounce.
				bg1.registerEntityModifier(new MoveModifier(1.0f,0,0,-bg1.getHeight(), 0, EaseBounceOut.getInstance()));
				
				bg2.clearEntityModifiers();
				// bg2 rises from the bottom edge until it sits just below bg1.
				bg2.registerEntityModifier(new MoveModifier(1.0f,0,0,MainActivity.mCameraH, bg1.getHeight(), EaseBounceOut.getInstance()));
				
				place.clearEntityModifiers();
				// fromX equals toX here, so place stays centred and only drops to y =
				// 90*scaleFactor.
				place.registerEntityModifier(new MoveModifier(1.0f,
						(MainActivity.mCameraW - place.getWidth()) / 2, 
						(MainActivity.mCameraW - place.getWidth()) / 2,
						-place.getHeight(),
						MainActivity.scaleFactor * 90,
						EaseBounceOut.getInstance()));
				
				auto.clearEntityModifiers();
				// auto slides in from off the left edge to x = 169*scaleFactor, at a fixed y of
				// 336*scaleFactor.
				auto.registerEntityModifier(new MoveModifier(1.0f,
						-auto.getWidth(),
						MainActivity.scaleFactor * 169, 
						MainActivity.scaleFactor * 336,
						MainActivity.scaleFactor * 336,
						EaseBounceOut.getInstance()));
				
				button_bg_auto.clearEntityModifiers();
				button_bg_auto.registerEntityModifier(new MoveModifier(1.0f,
						-button_bg_auto.getWidth(),
						MainActivity.scaleFactor * 97, 
						MainActivity.scaleFactor * 230,
						MainActivity.scaleFactor * 230,
						EaseBounceOut.getInstance()));
				
				ready.clearEntityModifiers();
				// ready and its metal backing slide in from the right edge, to x = 635 and x = 574
				// times scaleFactor.
				ready.registerEntityModifier(new MoveModifier(1.0f,
						MainActivity.mCameraW,
						MainActivity.scaleFactor * 635,
						MainActivity.scaleFactor * 386,
						MainActivity.scaleFactor * 386,
						EaseBounceOut.getInstance()));
				
				button_bg_ready.clearEntityModifiers();
				button_bg_ready.registerEntityModifier(new MoveModifier(1.0f,
						MainActivity.mCameraW,
						MainActivity.scaleFactor * 574, 
						MainActivity.scaleFactor * 230,
						MainActivity.scaleFactor * 230,
						EaseBounceOut.getInstance()));
				
				
				danger_banner.clearEntityModifiers();
				// The banner rises from the bottom to the same y as bg2's end point.
				danger_banner.registerEntityModifier(new MoveModifier(1.0f,
						0,
						0, 
						MainActivity.mCameraH,
						bg1.getHeight(),
						EaseBounceOut.getInstance()));
				
			}
		});
	}
	
	/**
	 * Every empty sprite is turned on, then cells with value 2 swap to the miss sprite and cells
	 * with value 3 to the hit sprite. Value-3 marks stay hidden while mPlaceShips is true.
	 */
	public static void showBigFieldsOne()
	{
		for(int i = 0; i<100; i++)
		{
			cell_empty1[i].Show();
			if(mGame.fields1[i] == 2)
			{
				cell_empty1[i].Hide();
				cell_miss1[i].Show();
			}
			else if(mGame.fields1[i] == 3 && mPlaceShips == false)
			{
				cell_empty1[i].Hide();
				cell_shoot1[i].Show();
			}
			
		}
		big_field.Show();
	}
	
	/**
	 * Uses the same big-board sprites as showBigFieldsOne but reads fields2.
	 */
	public static void showBigFieldsTwo()
	{
		for(int i = 0; i<100; i++)
		{
			cell_empty1[i].Show();
			if(mGame.fields2[i] == 2)
			{
				cell_empty1[i].Hide();
				cell_miss1[i].Show();
			}
			else if(mGame.fields2[i] == 3 && mPlaceShips == false)
			{
				cell_empty1[i].Hide();
				cell_shoot1[i].Show();
			}
		}
		big_field.Show();
	}
	
	
	/**
	 * Unlike the big board, this view also shows ship cells (value 1). It draws fields2, and the
	 * code calls it while player 1 fires at fields1.
	 */
	public static void showSmallFiledOne()
	{
		for(int i = 0; i<100; i++)
		{
			cell_empty2[i].Show();
			
			if(mGame.fields2[i] == 1)
			{
				cell_empty2[i].Hide();
				cell_ship2[i].Show();
			}
			else if(mGame.fields2[i] == 2)
			{
				cell_empty2[i].Hide();
				cell_miss2[i].Show();
			}
			else if(mGame.fields2[i] == 3)
			{
				cell_empty2[i].Hide();
				cell_shoot2[i].Show();
			}
		}
		small_field.Show();
	}
	
	public static void showSmallFiledTwo()
	{
		for(int i = 0; i<100; i++)
		{
			cell_empty2[i].Show();
			
			if(mGame.fields1[i] == 1)
			{
				cell_empty2[i].Hide();
				cell_ship2[i].Show();
			}
			else if(mGame.fields1[i] == 2)
			{
				cell_empty2[i].Hide();
				cell_miss2[i].Show();
			}
			else if(mGame.fields1[i] == 3)
			{
				cell_empty2[i].Hide();
				cell_shoot2[i].Show();
			}
		}
		small_field.Show();
	}
	
	/**
	 * The outer loop runs z = 4..1 and the inner loop takes 5 - z ships, giving 1, 2, 3 and 4
	 * ships. This view reads mGame.ships2_*, and placeShip is not read.
	 */
	public static void showShipsOne(boolean placeShip)
	{
		for(int z = 4; z > 0; z--)
			for(int y=0; y<5-z; y++)
			{
				switch (z)//num cells
				{
					case 1:
						int i = mGame.ships2_1.firstCell(y);
						// Uses the same cell-index formula as the big cells, with the width and
						// height of the one-cell ship.
						ship1_1c[y].setPosition((i%10)*ship1_1c[0].getWidth()+ship1_1c[0].getWidth(),
								(i/10)*ship1_1c[0].getHeight()+MainActivity.mCameraH -ship1_1c[0].getHeight()*11);
						ship1_1c[y].Show();
					break;
					case 2:
						i = mGame.ships2_2.firstCell(y);
						boolean h = mGame.ships2_2.isHorizontal(y);
						if(h == false)
						{
							// The pivot at width/4 is the middle of the first cell, if the sprite
							// spans two cells. A 90-degree turn then keeps that cell in place and
							// lays the ship downward; the 3- and 4-cell ships use width/6 and
							// width/8 the same way.
							ship1_2c[y].setRotationCenter(ship1_2c[y].getWidth()/4, (ship1_2c[y].getHeight()/2));
							ship1_2c[y].setRotation(90);
						}
						else ship1_2c[y].setRotation(0);
						ship1_2c[y].setPosition((i%10)*ship1_1c[0].getWidth()+ship1_1c[0].getWidth(),
								(i/10)*ship1_1c[0].getHeight()+MainActivity.mCameraH -ship1_1c[0].getHeight()*11);
						ship1_2c[y].Show();
					break;
					case 3:
						i = mGame.ships2_3.firstCell(y);
						h = mGame.ships2_3.isHorizontal(y);
						if(h == false)
						{
							ship1_3c[y].setRotationCenter(ship1_3c[y].getWidth()/6, (ship1_3c[y].getHeight()/2));
							ship1_3c[y].setRotation(90);
						}
						else ship1_3c[y].setRotation(0);
						ship1_3c[y].setPosition((i%10)*ship1_1c[0].getWidth()+ship1_1c[0].getWidth(),
								(i/10)*ship1_1c[0].getHeight()+MainActivity.mCameraH -ship1_1c[0].getHeight()*11);
						ship1_3c[y].Show();
					break;
					case 4:
						i = mGame.ships2_4.firstCell(y);
						h = mGame.ships2_4.isHorizontal(y);
						if(h == false)
						{
							ship1_4c.setRotationCenter(ship1_4c.getWidth()/8, (ship1_4c.getHeight()/2));
							ship1_4c.setRotation(90);
						}
						else ship1_4c.setRotation(0);
						ship1_4c.setPosition((i%10)*ship1_1c[0].getWidth()+ship1_1c[0].getWidth(),
								(i/10)*ship1_1c[0].getHeight()+MainActivity.mCameraH -ship1_1c[0].getHeight()*11);
						ship1_4c.Show();
					break;
				}
			}
	}
	
	/**
	 * Same placement as showShipsOne, but drawn from mGame.ships1_*.
	 */
	public static void showShipsTwo(boolean placeShip)
	{
		for(int z = 4; z > 0; z--)
			for(int y=0; y<5-z; y++)
			{
				switch (z)//num cells
				{
					case 1:
						int i = mGame.ships1_1.firstCell(y);
						ship1_1c[y].setPosition((i%10)*ship1_1c[0].getWidth()+ship1_1c[0].getWidth(),
								(i/10)*ship1_1c[0].getHeight()+MainActivity.mCameraH -ship1_1c[0].getHeight()*11);
						ship1_1c[y].Show();
					break;
					case 2:
						i = mGame.ships1_2.firstCell(y);
						boolean h = mGame.ships1_2.isHorizontal(y);
						if(h == false)
						{
							ship1_2c[y].setRotationCenter(ship1_2c[y].getWidth()/4, (ship1_2c[y].getHeight()/2));
							ship1_2c[y].setRotation(90);
						}
						else ship1_2c[y].setRotation(0);
						ship1_2c[y].setPosition((i%10)*ship1_1c[0].getWidth()+ship1_1c[0].getWidth(),
								(i/10)*ship1_1c[0].getHeight()+MainActivity.mCameraH -ship1_1c[0].getHeight()*11);
						ship1_2c[y].Show();
					break;
					case 3:
						i = mGame.ships1_3.firstCell(y);
						h = mGame.ships1_3.isHorizontal(y);
						if(h == false)
						{
							ship1_3c[y].setRotationCenter(ship1_3c[y].getWidth()/6, (ship1_3c[y].getHeight()/2));
							ship1_3c[y].setRotation(90);
						}
						else ship1_3c[y].setRotation(0);
						ship1_3c[y].setPosition((i%10)*ship1_1c[0].getWidth()+ship1_1c[0].getWidth(),
								(i/10)*ship1_1c[0].getHeight()+MainActivity.mCameraH -ship1_1c[0].getHeight()*11);
						ship1_3c[y].Show();
					break;
					case 4:
						i = mGame.ships1_4.firstCell(y);
						h = mGame.ships1_4.isHorizontal(y);
						if(h == false)
						{
							ship1_4c.setRotationCenter(ship1_4c.getWidth()/8, (ship1_4c.getHeight()/2));
							ship1_4c.setRotation(90);
						}
						else ship1_4c.setRotation(0);
						ship1_4c.setPosition((i%10)*ship1_1c[0].getWidth()+ship1_1c[0].getWidth(),
								(i/10)*ship1_1c[0].getHeight()+MainActivity.mCameraH -ship1_1c[0].getHeight()*11);
						ship1_4c.Show();
					break;
				}
			}
	}
	
	/**
	 * Walks the same 4+3+2+1 pattern to hide the big ship sprites.
	 */
	public static void hideShips()
	{
		for(int z = 4; z > 0; z--)
			for(int y=0; y<5-z; y++)
			{
				switch (z)//num cells
				{
					case 1:
						ship1_1c[y].Hide();
					break;
					case 2:
						ship1_2c[y].Hide();
					break;
					case 3:
						ship1_3c[y].Hide();
					break;
					case 4:
						ship1_4c.Hide();
					break;
				}
			}
	}
	
	public static void showShipsSmallOne()
	{
		// One scaled one-cell ship gives the small pitch. Ships land at x = col*width + mCameraW/2
		// and y = row*height + 2*height, which is a different grid rule from the small cells.
		final float width = ship1_1cs[0].getWidthScaled();
		final float height = ship1_1cs[0].getHeightScaled();
		for(int z = 4; z > 0; z--)
			for(int y=0; y<5-z; y++)
			{
				switch (z)//num cells
				{
					case 1:
						int i = mGame.ships2_1.firstCell(y);
						ship1_1cs[y].setPosition((i%10)*width+MainActivity.mCameraW/2,
								(i/10)*(height)+(height*2));
						ship1_1cs[y].Show();
					break;
					case 2:
						i = mGame.ships2_2.firstCell(y);
						boolean h = mGame.ships2_2.isHorizontal(y);
						if(h == false)
						{
							// Uses the scaled size, so the pivot stays on the first half-size
							// cell.
							ship1_2cs[y].setRotationCenter(ship1_2cs[y].getWidthScaled()/4, (ship1_2cs[y].getHeightScaled()/2));
							ship1_2cs[y].setRotation(90);
						}
						else ship1_2cs[y].setRotation(0);
						ship1_2cs[y].setPosition((i%10)*width+MainActivity.mCameraW/2,
								(i/10)*(height)+(height*2));
						ship1_2cs[y].Show();
					break;
					case 3:
						i = mGame.ships2_3.firstCell(y);
						h = mGame.ships2_3.isHorizontal(y);
						if(h == false)
						{
							ship1_3cs[y].setRotationCenter(ship1_3cs[y].getWidthScaled()/6, (ship1_3cs[y].getHeightScaled()/2));
							ship1_3cs[y].setRotation(90);
						}
						else ship1_3cs[y].setRotation(0);
						ship1_3cs[y].setPosition((i%10)*width+MainActivity.mCameraW/2,
								(i/10)*(height)+(height*2));
						ship1_3cs[y].Show();
					break;
					case 4:
						i = mGame.ships2_4.firstCell(y);
						h = mGame.ships2_4.isHorizontal(y);
						if(h == false)
						{
							ship1_4cs.setRotationCenter(ship1_4cs.getWidthScaled()/8, (ship1_4cs.getHeightScaled()/2));
							ship1_4cs.setRotation(90);
						}
						else ship1_4cs.setRotation(0);
						ship1_4cs.setPosition((i%10)*width+MainActivity.mCameraW/2,
								(i/10)*(height)+(height*2));
						ship1_4cs.Show();
					break;
				}
			}
	}
	
	/**
	 * Same as showShipsSmallOne, but reads mGame.ships1_*.
	 */
	public static void showShipsSmallTwo()
	{
		final float width = ship1_1cs[0].getWidthScaled();
		final float height = ship1_1cs[0].getHeightScaled();
		
		for(int z = 4; z > 0; z--)
			for(int y=0; y<5-z; y++)
			{
				switch (z)//num cells
				{
					case 1:
						int i = mGame.ships1_1.firstCell(y);
						ship1_1cs[y].setPosition((i%10)*width+MainActivity.mCameraW/2,
								(i/10)*(height)+(height*2));
						ship1_1cs[y].Show();
					break;
					case 2:
						i = mGame.ships1_2.firstCell(y);
						boolean h = mGame.ships1_2.isHorizontal(y);
						if(h == false)
						{
							ship1_2cs[y].setRotationCenter(ship1_2cs[y].getWidthScaled()/4, (ship1_2cs[y].getHeightScaled()/2));
							ship1_2cs[y].setRotation(90);
						}
						else ship1_2cs[y].setRotation(0);
						ship1_2cs[y].setPosition((i%10)*width+MainActivity.mCameraW/2,
								(i/10)*(height)+(height*2));
						ship1_2cs[y].Show();
					break;
					case 3:
						i = mGame.ships1_3.firstCell(y);
						h = mGame.ships1_3.isHorizontal(y);
						if(h == false)
						{
							ship1_3cs[y].setRotationCenter(ship1_3cs[y].getWidthScaled()/6, (ship1_3cs[y].getHeightScaled()/2));
							ship1_3cs[y].setRotation(90);
						}
						else ship1_3cs[y].setRotation(0);
						ship1_3cs[y].setPosition((i%10)*width+MainActivity.mCameraW/2,
								(i/10)*(height)+(height*2));
						ship1_3cs[y].Show();
					break;
					case 4:
						i = mGame.ships1_4.firstCell(y);
						h = mGame.ships1_4.isHorizontal(y);
						if(h == false)
						{
							ship1_4cs.setRotationCenter(ship1_4cs.getWidthScaled()/8, (ship1_4cs.getHeightScaled()/2));
							ship1_4cs.setRotation(90);
						}
						else ship1_4cs.setRotation(0);
						ship1_4cs.setPosition((i%10)*width+MainActivity.mCameraW/2,
								(i/10)*(height)+(height*2));
						ship1_4cs.Show();
					break;
				}
			}
	}
	
	public static void hideShipsSmall()
	{
		for(int z = 4; z > 0; z--)
			for(int y=0; y<5-z; y++)
			{
				switch (z)//num cells
				{
					case 1:
						ship1_1cs[y].Hide();
					break;
					case 2:
						ship1_2cs[y].Hide();
					break;
					case 3:
						ship1_3cs[y].Hide();
					break;
					case 4:
						ship1_4cs.Hide();
					break;
				}
			}
	}
	
	/**
	 * Highlights the active player's table and red name, then fills the count and point slots.
	 */
	public static void showTable()
	{
		if(canOneShoot)
		{
			table_p1.Show();
			p1_txt_h.setVisible(true);
			p1_txt.setVisible(false);
			table_p2.Hide();
			p2_txt_h.setVisible(false);
			p2_txt.setVisible(true);
		}
		else
		{
			table_p1.Hide();
			p1_txt_h.setVisible(false);
			p1_txt.setVisible(true);
			table_p2.Show();
			p2_txt_h.setVisible(true);
			p2_txt.setVisible(false);
		}
		int count = 0;
		
		// For i = 0..3, text[i] gets player 1's kills of size i+1. For i = 4..7, text[i+1] gets
		// player 2's kills of size i-3; for example, i = 7 writes size 4 into text[8]. Slots 4 and
		// 9 are left free for points, and a zero count is shown as "-".
		for(int i = 0; i<8; i++)
			if(i<4)
			{
				count = mGame.wievielKillsShip(1, i+1);
				text[i].setText((count == 0 ?  "-" : count) + "");
			}
			else
			{
				count = mGame.wievielKillsShip(2, i-3);
				text[i+1].setText((count == 0 ?  "-" : count) + "");
			}
		
		text[4].setText(points_p1 + "");
		text[9].setText(points_p2 + "");
		
		for(int i = 0; i<10; i++)
			text[i].setVisible(true);
		
	}
	
	/**
	 * Ignoring updates also freezes the scene's modifiers and timers while it is hidden.
	 */
	public void Hide()
	{
		setVisible(false);
		setIgnoreUpdate(true);
	}
	
	public void Show()
	{
		setVisible(true);
		setIgnoreUpdate(false);
	}


	
	/**
	 * Returns true once a round has begun or either player has points.
	 */
	public static boolean isResume() 
	{
		if(points_p1 > 0 || points_p2 > 0 || mBegins)
			return true;
		else
			return false;
	}
	
	/**
	 * Marks cell i as hit (value 3) on the shooter's target grid. The shooter keeps canShoot, so
	 * the turn continues after a hit.
	 */
	public void hit(int player, int i)
	{
		// The mark is shown before the grid is updated, so it appears even when shootShips is
		// false and no redraw follows.
		cell_empty1[i].Hide();
		cell_shoot1[i].Show();
		switch (player) {
		case 1:
			mGame.fields1[i] = 3;
			// On true, the whole board is redrawn and the kill sound plays; if allShipsKill also
			// passes, the shooter scores and the end-game scene opens.
			if(mGame.shootShips(player))
			{
				showBigFieldsOne();
				SoundManager.play(SoundManager.KILL);
				if(mGame.allShipsKill(player))
				{
					points_p1++;
					GameSceneManager.ShowEndGameScene(2, player);
				}
				showTable();
				
			}
			else
			{
				SoundManager.play(SoundManager.HIT);
			}
			break;
			
		case 2:
			mGame.fields2[i] = 3;
			if(mGame.shootShips(player))
			{
				showBigFieldsTwo();
				SoundManager.play(SoundManager.KILL);
				if(mGame.allShipsKill(player))
				{
					points_p2++;
					GameSceneManager.ShowEndGameScene(2, player);
				}
				showTable();
			}
			else
			{
				SoundManager.play(SoundManager.HIT);
			}
			break;
		}
	}



	/**
	 * Writes 2 into the shooter's target grid and ends the turn.
	 */
	public void miss(int player, int i)
	{
		switch (player)
		{
		case 1:
			mGame.fields1[i] = 2;
			showBigFieldsOne();
			break;
		case 2:
			mGame.fields2[i] = 2;
			showBigFieldsTwo();
			break;
		}
		
		// Shooting stops and the small board and its ships are hidden. The change-player prompt
		// becomes touchable, and play resumes only through that prompt.
		canShoot = false;
		SoundManager.play(SoundManager.MISS);
		hideSmallFiled();
		hideShipsSmall();
		
		change_player.Show();
		change_player_txt.Show();
		thiz.registerTouchArea(change_player_txt);
	}
	
	/**
	 * Handles board touches. ACTION_DOWN picks up a ship while placing, ACTION_MOVE aims or drags,
	 * and ACTION_UP fires, rotates a tapped ship or resets button scales.
	 */
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent)
	{	
		switch(pSceneTouchEvent.getAction())
		{
			case TouchEvent.ACTION_DOWN:
				
				mHitShip = false;
				mTouchTime = -1;
				if(mPlaceShips)
				{
					// This is the board rectangle: x in [w, mCameraW - w) and y in [mCameraH -
					// 11h, mCameraH - h). The per-cell contains test then picks the exact cell, if
					// there is one.
					if(	pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() &&
						pSceneTouchEvent.getX() < MainActivity.mCameraW-cell_empty1[0].getWidth() &&
						pSceneTouchEvent.getY() >= MainActivity.mCameraH -cell_empty1[0].getHeight()*11 &&
						pSceneTouchEvent.getY() < MainActivity.mCameraH - cell_empty1[0].getHeight())
					{
						mTouchTime = System.currentTimeMillis();
						mX = pSceneTouchEvent.getX();
						mY = pSceneTouchEvent.getY();
						
						for(int i = 0; i<100; i++) 
						{
							if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
							{
								// Only the first cell where downShip succeeds is kept; the break
								// stops the scan.
								if(mGame.downShip(i, canPlace))
								{
									mOldPlaceShips = i;
									mHitShip = true;
									break;
								}
							}
						}
					}	
				}
				break;//end:TouchEvent.ACTION_DOWN:
				
			case TouchEvent.ACTION_MOVE:
				// While shooting, a drag only moves the crosshair; firing happens on ACTION_UP.
				if(canShoot)
				{
					//battlefield
					if(	pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() &&
						pSceneTouchEvent.getX() < MainActivity.mCameraW-cell_empty1[0].getWidth() &&
						pSceneTouchEvent.getY() >= MainActivity.mCameraH -cell_empty1[0].getHeight()*11 &&
						pSceneTouchEvent.getY() < MainActivity.mCameraH - cell_empty1[0].getHeight())
					{
						for(int i = 0; i<100; i++) 
						{
							int field = -1;
							if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
							{
								// The vertical line takes the x of the top-row cell in the same
								// column, and the horizontal line the y of the row's first cell.
								// For example, i = 47 uses cell 7's x and cell 40's y.
								aim_h_blue.setPosition(cell_empty1[i%10].getX(), cell_empty1[0].getY());
								aim_w_blue.setPosition(cell_empty1[0].getX(), cell_empty1[i - i%10].getY());
								aim_h_red.setPosition(cell_empty1[i%10].getX(), cell_empty1[0].getY());
								aim_w_red.setPosition(cell_empty1[0].getX(), cell_empty1[i - i%10].getY());
								
								if(canOneShoot)
								{
									field = mGame.fields1[i];
								}
								else
									field = mGame.fields2[i];
								
								// The red pair appears over cells already marked 2 or 3, and the
								// blue pair anywhere else.
								switch (field) 
								{
								case 2:
								case 3:
									aim_h_blue.setVisible(false);
									aim_w_blue.setVisible(false);
									aim_h_red.setVisible(true);
									aim_w_red.setVisible(true);
									break;
								default:
									aim_h_red.setVisible(false);
									aim_w_red.setVisible(false);
									aim_h_blue.setVisible(true);
									aim_w_blue.setVisible(true);
									break;
								}
							}
						}
					}
					else
					{
						aim_w_blue.setVisible(false);
						aim_h_blue.setVisible(false);
						aim_h_red.setVisible(false);
						aim_w_red.setVisible(false);
					}	
				}
				else if(mPlaceShips && mHitShip)
				{
					//battlefield
					if(	pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() &&
						pSceneTouchEvent.getX() < MainActivity.mCameraW-cell_empty1[0].getWidth() &&
						pSceneTouchEvent.getY() >= MainActivity.mCameraH -cell_empty1[0].getHeight()*11 &&
						pSceneTouchEvent.getY() < MainActivity.mCameraH - cell_empty1[0].getHeight())
					{
						for(int i = 0; i<100; i++) 
						{
							if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
							{
								mGame.moveShip(i, mOldPlaceShips, canPlace);
								hideBigFields();
								switch (canPlace) {
								case 1:
									showBigFieldsOne();
									showShipsOne(mPlaceShips);
									break;
								case 2:
									showBigFieldsTwo();
									showShipsTwo(mPlaceShips);
									break;
								}
								break;
							}
						}
					}
				}
				break;//end:TouchEvent.ACTION_MOVE
				
			case TouchEvent.ACTION_UP:
				//off clicked
				button_bg_auto.setScale(Values.BUTTON_UP);
				button_bg_ready.setScale(Values.BUTTON_UP);
				change_player.setScale(Values.BUTTON_UP);
				danger_banner.setScale(Values.BUTTON_UP);
				aim_w_blue.setVisible(false);
				aim_h_blue.setVisible(false);
				aim_w_red.setVisible(false);
				aim_h_red.setVisible(false);
				cant_move.setVisible(false);
				if(canShoot)
				{
				if( pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() &&
					pSceneTouchEvent.getX() < MainActivity.mCameraW-cell_empty1[0].getWidth() &&
					pSceneTouchEvent.getY() >= MainActivity.mCameraH -cell_empty1[0].getHeight()*11 &&
					pSceneTouchEvent.getY() < MainActivity.mCameraH - cell_empty1[0].getHeight())
				{
					for(int i = 0; i<100; i++) 
					{
						if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY()))
						{
							if(canOneShoot)
							{
								// A value of 0 is a miss and 1 is a hit. Anything else has already
								// been shot at, so it only plays the can't-shoot sound and the
								// turn stays.
								switch (mGame.fields1[i]) 
								{
								case 0:
									miss(1, i);
									break;
								case 1:
									hit(1, i);
									break;
	
								default:
									SoundManager.play(SoundManager.CANT_SHOOT);
									break;
								}
							}
							else
							{
								switch (mGame.fields2[i]) 
								{
								case 0:
									miss(2, i);
									break;
								case 1:
									hit(2, i);
									break;
	
								default:
									SoundManager.play(SoundManager.CANT_SHOOT);
									break;
								}
							}
						}
					}
				}
				}
				else
				if(mPlaceShips && mHitShip)
				{
					// a short tap without moving rotates the ship
					long telapsed = System.currentTimeMillis();
					float x = pSceneTouchEvent.getX();
					float y = pSceneTouchEvent.getY();
					
					// It counts as a tap if the touch lasted under 300 ms and moved less than
					// 15*mDensity pixels on each axis. For example, at mDensity 2 that is 30
					// pixels. A tap rotates the grabbed ship and redraws the board.
					if((telapsed - mTouchTime) < 300 &&
						Math.abs(mX - x) < MainActivity.mDensity * 15 &&
						Math.abs(mY - y) < MainActivity.mDensity * 15)
					{
						mGame.rotateShip(canPlace); 
						hideBigFields();
						switch (canPlace) {
						case 1:
							showBigFieldsOne();
							showShipsOne(mPlaceShips);
							break;
						case 2:
							showBigFieldsTwo();
							showShipsTwo(mPlaceShips);
							break;
						}
					}
				}
		}		
		// The superclass then passes the event to the registered touch areas, so the board
		// handling above runs before the button callbacks.
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

}
