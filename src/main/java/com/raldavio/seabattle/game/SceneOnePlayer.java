/*
 * Runs a single-player sea battle screen on an AndEngine CameraScene. The player arranges a fleet
 * on the large grid; after that the fleet moves to the small grid and the large grid becomes the
 * target. Every sprite is built once in the constructor and kept in static fields. Each screen
 * change shows or hides those sprites to match the shared Game's cell arrays fields1 and fields2,
 * where the code treats 0 as untouched, 1 as ship, 2 as miss and 3 as hit. A miss hands the turn
 * to botShoot, which keeps rescheduling itself on engine timers while it hits; canShoot is the
 * turn flag both sides share.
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

/**
 * Scene state is held in static fields, so the static helpers can redraw from anywhere. The
 * instance stored in thiz is the one newGame registers touch areas on, which means a single live
 * instance is assumed.
 */
public class SceneOnePlayer extends CameraScene {
	/**
	 * Set only by the auto button and cleared by newGame, so the ready button refuses to start a
	 * battle until a placement has been generated.
	 */
	static boolean canReady = false;
	static MySprite auto,ready;
	static MySprite place;
	static MySprite bg1,bg2;
	static SceneOnePlayer thiz;
	static MySprite button_bg_auto;
	static MySprite button_bg_ready;
	static MySprite danger_banner;
	
	static StrokeFont font;
	static StrokeFont font_red;
	static MySprite big_field, small_field;
	static MySprite table_p1, table_p2;
	
	static MySprite aim_h_blue, aim_w_blue;
	static MySprite aim_h_red, aim_w_red;
	static MySprite cant_move;
	
	/**
	 * One sprite per cell for each look (empty, ship, miss, hit), indexed row*10+column. The
	 * layers overlap at the same spot, and a cell's state is drawn by choosing which layer is
	 * visible.
	 */
	static MySprite[] cell_empty1 = new MySprite[100], cell_empty2 = new MySprite[100];
	static MySprite[] cell_miss1 = new MySprite[100], cell_miss2 = new MySprite[100];
	static MySprite[] cell_ship1 = new MySprite[100], cell_ship2 = new MySprite[100];
	static MySprite[] cell_shoot1 = new MySprite[100], cell_shoot2 = new MySprite[100];
	/**
	 * Ship sprites of one to four cells for the large grid, with a matching set for the small
	 * grid. The array sizes 4, 3, 2 and 1 match the counts that showShips and showShipsSmall loop
	 * over.
	 */
	static MySprite[] ship1_1c = new MySprite[4], ship1_2c = new MySprite[3];
	static MySprite[] ship1_3c = new MySprite[2], ship1_1cs = new MySprite[4];
	static MySprite[] ship1_2cs = new MySprite[3], ship1_3cs = new MySprite[2];
	static MySprite ship1_4c,ship1_4cs;
	static Game mGame;
	/**
	 * Finger position and time at ACTION_DOWN, compared at ACTION_UP to tell a tap from a drag.
	 */
	private float mX, mY;
	private long mTouchTime;
	/**
	 * True between the auto button and a successful ready, while ships on the large grid can be
	 * dragged or rotated.
	 */
	private static boolean mPlaceShips = false;
	/**
	 * Set on ACTION_DOWN only when the touched cell is accepted by mGame.downShip. ACTION_MOVE and
	 * ACTION_UP act on a ship only when it is set.
	 */
	private static boolean mHitShip = false;
	/**
	 * Cell index where the current drag began; every later moveShip call receives it unchanged.
	 */
	private static int mOldPlaceShips;
	
	public SceneOnePlayer(final Camera camera) {
		super(camera);
		thiz = this;

		// Game is created here, so any static helper that reads mGame needs this constructor to
		// have run first.
		this.setBackground(new Background(0f, 0f, 0f));
		mGame = new Game();
		// Menu sprites start at x = mCameraW, off the right edge; reanimate later slides each one
		// to its place.
		bg1 = new MySprite(MainActivity.mCameraW, 0,
				Textures.bg_game1_TR);
		bg2 = new MySprite(MainActivity.mCameraW, 0,
				Textures.bg_game2_TR);
		auto = new MySprite(MainActivity.mCameraW, 0,
				Textures.auto_TR);
		ready = new MySprite( MainActivity.mCameraW, 0,
				Textures.ready_TR);
		this.attachChild(bg1);
		this.attachChild(bg2);
		
		
		place = new MySprite(MainActivity.mCameraW, 0, Textures.place_TR);

		button_bg_auto = new MySprite(MainActivity.mCameraW, 0,
				Textures.metal_button_TR) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean flag = false;
				// Pressing shrinks the button. The normal scale comes back in the scene's
				// ACTION_UP handler and not here, so the button still recovers when the finger is
				// lifted off it.
				if (pSceneTouchEvent.isActionDown()) {
					flag = true;
					setScale(Values.BUTTON_DOWN);
				} else if (pSceneTouchEvent.isActionUp()) {
					flag = true;
					SoundManager.play(SoundManager.BUTTON);

					// Fills a fresh placement and switches to placement mode. The large grid is
					// redrawn and the ships are drawn from the ships2_* sets, because showShips
					// receives true.
					mGame.generate(1);
					mPlaceShips=true;

					hideBigFields();
					showBigFields();
					canReady=true;
					showShips(mPlaceShips);
				}
				return flag;
			}
		};
		button_bg_ready = new MySprite(MainActivity.mCameraW,
				0, Textures.metal_button_TR) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean flag = false;
				if (pSceneTouchEvent.isActionDown()) {
					flag = true;
					setScale(Values.BUTTON_DOWN);
				} else if (pSceneTouchEvent.isActionUp()) {
					flag = true;
					SoundManager.play(SoundManager.BUTTON);
					// A battle can start only after auto has run and mGame.checkShips(1) accepts
					// the layout. Otherwise the player gets the cant_move overlay with a toast, or
					// just a toast when nothing has been placed yet.
					if(canReady){
						if(mGame.checkShips(1))
						{
							mPlaceShips=false;
							mGame.ready(true);
									place.Hide();
									auto.Hide();
									ready.Hide();
									button_bg_auto.Hide();
									button_bg_ready.Hide();
									SoundManager.stopMusic();
									// Marking the battle as begun makes isResume report true.
									// Setting canShoot gives the player the first shot.
									mBegins=true;
									canShoot=true;
									table_p1.setVisible(true);

									hideBigFields();
									// The two buttons stop taking touches once they are hidden.
									// danger_banner is left registered.
									unregisterTouchArea(button_bg_auto);
									unregisterTouchArea(button_bg_ready);
									showBigFields();
									// The small grid now shows fields2 and the small ship sprites,
									// while the large grid becomes the target that shows only
									// misses and hits.
									showSmallFields();
									showTable();
									hideShips();
									showShipsSmall();
									for(int i=0;i<10;i++)
										text[i].setVisible(true);
						}
						else {
							cantMove();
							// The toast is created and shown inside a Runnable posted with
							// runOnUiThread, not directly in this touch callback.
							MainActivity.mMain.runOnUiThread(new Runnable() {

								@Override
								public void run() {

									final Toast toast = Toast.makeText(MainActivity.mMain,

											MainActivity.mMain.getString(R.string.replace_ships), Toast.LENGTH_SHORT);

					    				
					    			toast.show();

					    			}

					    	});

						}
					}else
					{
						MainActivity.mMain.runOnUiThread(new Runnable() {

							@Override
							public void run() {

								final Toast toast = Toast.makeText(MainActivity.mMain,

										MainActivity.mMain.getString(R.string.at_first_place_the_ships), Toast.LENGTH_SHORT);

				    			toast.show();

				    			}

				    	});
					}
				}
				return flag;
			}
		};

		danger_banner = new MySprite(MainActivity.mCameraW,
				0, Textures.danger_banner_TR) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				boolean flag = false;
				if (pSceneTouchEvent.isActionDown()) {
					flag = true;
					setScale(Values.BUTTON_DOWN);
				} else if (pSceneTouchEvent.isActionUp()) {
					flag = true;
					SoundManager.play(SoundManager.BUTTON);
					// Calls showBubble on a MainActivity field; this scene does nothing else with
					// it.
					MainActivity.appnext.showBubble();
					
				}
				return flag;
			}
		};

		this.attachChild(button_bg_auto);
		this.attachChild(button_bg_ready);
		this.attachChild(danger_banner);
		this.attachChild(place);
		this.attachChild(auto);
		this.attachChild(ready);

		// The large-grid frame is anchored to the bottom edge: y = mCameraH - its own height.
		big_field = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.big_field_TR);
		big_field.setPosition(0,MainActivity.mCameraH-big_field.getHeight());
		
		small_field = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.small_field_TR);
		// Hand-placed coordinates are multiplied by scaleFactor, so they scale with the screen.
		small_field.setPosition(540*MainActivity.scaleFactor,89*MainActivity.scaleFactor);
		table_p1 = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.table_p1_TR);
		table_p1.setPosition(92*MainActivity.scaleFactor,90*MainActivity.scaleFactor);
		table_p2 = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.table_p2_TR);
		table_p2.setPosition(92*MainActivity.scaleFactor,90*MainActivity.scaleFactor);
		this.attachChild(big_field);
		this.attachChild(small_field);
		this.attachChild(table_p1);
		this.attachChild(table_p2);
		
		big_field.Hide();
		small_field.Hide();


		for(int i = 0; i<100; i++){
			cell_empty1[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.row1_0_TR);
			// Column i%10 and row i/10, shifted one cell in from the left and starting eleven
			// cells above the bottom. For i = 23 (row 2, column 3) with cell size w×h, that gives
			// x = 4w and y = mCameraH - 9h.
			cell_empty1[i].setPosition(i%10*cell_empty1[i].getWidth()+cell_empty1[i].getWidth(),i/10*cell_empty1[i].getHeight()+MainActivity.mCameraH-cell_empty1[i].getHeight()*11);
			this.attachChild(cell_empty1[i]);
			
			cell_ship1[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.row1_1_TR);
			cell_ship1[i].setPosition(i%10*cell_ship1[i].getWidth()+cell_ship1[i].getWidth(),i/10*cell_ship1[i].getHeight()+MainActivity.mCameraH-cell_ship1[i].getHeight()*11);
			this.attachChild(cell_ship1[i]);
			cell_ship1[i].setVisible(false);
			
			cell_miss1[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.row1_2_TR);
			cell_miss1[i].setPosition(i%10*cell_miss1[i].getWidth()+cell_miss1[i].getWidth(),i/10*cell_miss1[i].getHeight()+MainActivity.mCameraH-cell_miss1[i].getHeight()*11);
			this.attachChild(cell_miss1[i]);
			cell_miss1[i].setVisible(false);
			
			cell_shoot1[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.row1_3_TR);
			cell_shoot1[i].setPosition(i%10*cell_shoot1[i].getWidth()+cell_shoot1[i].getWidth(),i/10*cell_shoot1[i].getHeight()+MainActivity.mCameraH-cell_shoot1[i].getHeight()*11);
			this.attachChild(cell_shoot1[i]);
			cell_shoot1[i].setVisible(false);
			//second field
			cell_empty2[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.row2_0_TR);
			// Small-grid cells are 45*scaleFactor square, with their origin at (540,
			// 90)*scaleFactor. For i = 23 the position is (675, 180)*scaleFactor.
			cell_empty2[i].setPosition(i%10*45*MainActivity.scaleFactor+540*MainActivity.scaleFactor,i/10*45*MainActivity.scaleFactor+90*MainActivity.scaleFactor);
			this.attachChild(cell_empty2[i]);
			
			cell_ship2[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.row2_1_TR);
			cell_ship2[i].setPosition(i%10*45*MainActivity.scaleFactor+540*MainActivity.scaleFactor,i/10*45*MainActivity.scaleFactor+90*MainActivity.scaleFactor);
			this.attachChild(cell_ship2[i]);
			cell_ship2[i].setVisible(false);
			
			cell_miss2[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.row2_2_TR);
			cell_miss2[i].setPosition(i%10*45*MainActivity.scaleFactor+540*MainActivity.scaleFactor,i/10*45*MainActivity.scaleFactor+90*MainActivity.scaleFactor);
			this.attachChild(cell_miss2[i]);
			cell_miss2[i].setVisible(false);
		}
		for(int i=0;i<4;i++){
			ship1_1c[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship1_TR);
			// The scale center is the top-left corner, so a scaled or rotated ship keeps its
			// anchor on the first cell given to setPosition.
			ship1_1c[i].setScaleCenter(0, 0);
			this.attachChild(ship1_1c[i]);
			ship1_1c[i].Hide();
		}
		
		for(int i=0;i<3;i++){
			ship1_2c[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship2_TR);
			ship1_2c[i].setScaleCenter(0, 0);
			this.attachChild(ship1_2c[i]);
			ship1_2c[i].Hide();
		}
		
		for(int i=0;i<2;i++){
			ship1_3c[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship3_TR);
			ship1_3c[i].setScaleCenter(0, 0);
			this.attachChild(ship1_3c[i]);
			ship1_3c[i].Hide();
		}
		
		
			ship1_4c = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship4_TR);
			ship1_4c.setScaleCenter(0, 0);
			this.attachChild(ship1_4c);
			ship1_4c.Hide();
			
		
		
		for(int i=0;i<4;i++){
			ship1_1cs[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship1_TR);
			this.attachChild(ship1_1cs[i]);
			ship1_1cs[i].Hide();
			ship1_1cs[i].setScaleCenter(0, 0);
			// Half-size copies for the small grid. Because of the (0,0) scale center they shrink
			// toward their top-left corner, which is then placed on the 45-unit small cells.
			ship1_1cs[i].setScale(0.5f);
		}
		
		for(int i=0;i<3;i++){
			ship1_2cs[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship2_TR);
			this.attachChild(ship1_2cs[i]);
			ship1_2cs[i].Hide();
			ship1_2cs[i].setScaleCenter(0, 0);
			ship1_2cs[i].setScale(0.5f);
		}
		
		for(int i=0;i<2;i++){
			ship1_3cs[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship3_TR);
			this.attachChild(ship1_3cs[i]);
			ship1_3cs[i].Hide();
			ship1_3cs[i].setScaleCenter(0, 0);
			ship1_3cs[i].setScale(0.5f);
		}
		
		ship1_4cs = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.ship4_TR);
		this.attachChild(ship1_4cs);
		ship1_4cs.Hide();
		ship1_4cs.setScaleCenter(0, 0);
		ship1_4cs.setScale(0.5f);
		
		// These hit sprites are created after the small ship sprites, so they are drawn over the
		// ships on the small grid.
		for(int i = 0; i<100; i++){
			cell_shoot2[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.row2_3_TR);
			cell_shoot2[i].setPosition(i%10*45*MainActivity.scaleFactor+540*MainActivity.scaleFactor,i/10*45*MainActivity.scaleFactor+90*MainActivity.scaleFactor);
			this.attachChild(cell_shoot2[i]);
			cell_shoot2[i].setVisible(false);
		}


		// Each font gets its own 256×256 atlas. Both use bold text at mCameraH/25 with a stroke
		// width of mCameraW/200 and a black fill; the first has a white stroke and the second a
		// red one.
		ITexture strokeFontTexture = new BitmapTextureAtlas(MainActivity.mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		ITexture strokeFontTextureRed = new BitmapTextureAtlas(MainActivity.mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR);
		font = new StrokeFont(MainActivity.mMain.getFontManager(), strokeFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), MainActivity.mCameraH/25f, true, Color.BLACK, MainActivity.mCameraW/200, Color.WHITE);
		font.load();
		font_red = new StrokeFont(MainActivity.mMain.getFontManager(), strokeFontTextureRed, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), MainActivity.mCameraH/25f, true, Color.BLACK, MainActivity.mCameraW/200, Color.RED);
		font_red.load();
		// Each player label exists twice, in the plain and the red font, at the same spot.
		// showTable shows exactly one of each pair to mark whose turn it is.
		p1_txt = new Text(.0f, .0f, font,"1", MainActivity.mMain.getVertexBufferObjectManager());
		p1_txt_h = new Text(.0f, .0f, font_red,"1", MainActivity.mMain.getVertexBufferObjectManager());
		p2_txt = new Text(.0f, .0f, font,"2", MainActivity.mMain.getVertexBufferObjectManager());
		p2_txt_h = new Text(.0f, .0f, font_red,"2", MainActivity.mMain.getVertexBufferObjectManager());
		p1_txt.setPosition(250*MainActivity.scaleFactor,90*MainActivity.scaleFactor);
		p1_txt_h.setPosition(250*MainActivity.scaleFactor,90*MainActivity.scaleFactor);
		p2_txt.setPosition(425*MainActivity.scaleFactor,90*MainActivity.scaleFactor);
		p2_txt_h.setPosition(425*MainActivity.scaleFactor,90*MainActivity.scaleFactor);
		p1_txt.setVisible(false);
		p1_txt_h.setVisible(false);
		p2_txt.setVisible(false);
		p2_txt_h.setVisible(false);
		this.attachChild(p1_txt);
		this.attachChild(p1_txt_h);
		this.attachChild(p2_txt);
		this.attachChild(p2_txt_h);
		
		// Ten table cells in two columns of five, spaced 85*scaleFactor apart: indices 0–4 at x =
		// 250 for player 1 and 5–9 at x = 425 for player 2. The last cell of each column holds
		// points.
		for(int i=0; i<10; i++){
			text[i] = new Text(.0f, .0f, font,"  ", MainActivity.mMain.getVertexBufferObjectManager());
			if(i<5){
				text[i].setPosition(250*MainActivity.scaleFactor,170*MainActivity.scaleFactor+i*(85)*MainActivity.scaleFactor);}
			else
			text[i].setPosition(425*MainActivity.scaleFactor,170*MainActivity.scaleFactor+(i-5)*(85)*MainActivity.scaleFactor);
			this.attachChild(text[i]);
			text[i].setVisible(false);
		}
		
		aim_h_blue = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.aim_h_blue_TR);
		aim_w_blue = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.aim_w_blue_TR);
		aim_h_blue.setVisible(false);
		aim_w_blue.setVisible(false);
		this.attachChild(aim_h_blue);
		this.attachChild(aim_w_blue);
		aim_h_red = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.aim_h_red_TR);
		aim_w_red = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.aim_w_red_TR);
		aim_h_red.setVisible(false);
		aim_w_red.setVisible(false);
		this.attachChild(aim_h_red);
		this.attachChild(aim_w_red);

		cant_move = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.cant_move_TR);
		cant_move.setVisible(false);
		// The overlay is pinned to the top-left cell of the large grid.
		cant_move.setPosition(cell_empty1[0].getX(), cell_empty1[0].getY());
		this.attachChild(cant_move);
	}
	
	/**
	 * Shows the placement-error overlay for 2.2 seconds. A one-shot TimerHandler on the engine
	 * hides it, and it is also hidden early by the next ACTION_UP.
	 */
	public void cantMove(){
		
		cant_move.setVisible(true);
		final TimerHandler spriteTimerHandler = new TimerHandler(2.2f, new ITimerCallback()
		{                      
		      @Override
		      public void onTimePassed(final TimerHandler pTimerHandler)
		      {
		    	  // The handler unregisters itself, so it fires only once.
		    	  MainActivity.mMain.getEngine().unregisterUpdateHandler(pTimerHandler);
		    	  cant_move.setVisible(false);
		      }
		});
		MainActivity.mMain.getEngine().registerUpdateHandler(spriteTimerHandler);
	}
	
	/**
	 * Hides all four cell layers and the frame of the large grid. Callers follow with
	 * showBigFields to redraw from current data, which clears leftovers of the previous state
	 * first.
	 */
	public static void hideBigFields(){
		for(int i=0;i<100;i++){
			cell_empty1[i].Hide();
			cell_ship1[i].Hide();
			cell_miss1[i].Hide();
			cell_shoot1[i].Hide();
		}
		big_field.Hide();
	}
	
	public static void hideSmallFields(){
		for(int i=0;i<100;i++){
			cell_empty2[i].Hide();
			cell_ship2[i].Hide();
			cell_miss2[i].Hide();
			cell_shoot2[i].Hide();
		}
		small_field.Hide();
	}

	/**
	 * Returns the screen to the placement menu. When clearPoints is false the scores are kept
	 * across rounds.
	 */
	public static void newGame(boolean clearPoints) {
		// Ads are hidden through setVisibleAds unless the purchased flag is set.
		if(!MainActivity.mMain.purchased)
			MainActivity.setVisibleAds(false, false);

		
		mGame.newGame();
		hideSmallFields();
		hideBigFields();
		hideShipsSmall();
		hideShips();
		// Menu sprites slide in again from off-screen. The Show calls below only make them
		// visible.
		reanimate();
		showBigFields();

		button_bg_auto.Show();
		button_bg_ready.Show();
		danger_banner.Show();
		place.Show();
		auto.Show();
		ready.Show();
		// Touch areas are registered each time a new round starts. The ready handler unregisters
		// the two buttons when a battle begins.
		thiz.registerTouchArea(button_bg_auto);
		thiz.registerTouchArea(button_bg_ready);
		thiz.registerTouchArea(danger_banner);

		mPlaceShips = false;
		canShoot = false;
		// The bot goes back to random shots with no remembered hit.
		lastShoot = -1;
		stateShoot = 1;
		table_p1.Hide();
		table_p2.Hide();
		p1_txt.setVisible(false);
		p1_txt_h.setVisible(false);
		p2_txt.setVisible(false);
		p2_txt_h.setVisible(false);
		// Ready refuses until auto has been pressed again.
		canReady=false;
		for(int i=0;i<10;i++)
		text[i].setVisible(false);
		
		if(clearPoints){
		points_p1 = 0;
		points_p2 = 0;
		}
	}
	
	/**
	 * Runs on the update thread so that entity modifiers are changed off the UI thread. Existing
	 * modifiers are cleared first, so a repeated call restarts the slides instead of stacking
	 * them. Each MoveModifier runs for one second with a bounce ease and takes (duration, fromX,
	 * toX, fromY, toY).
	 */
	public static void reanimate(){
		MainActivity.mMain.runOnUpdateThread(new Runnable() {
            @Override  
            public void run() {
            	bg1.clearEntityModifiers();
            	// bg1 drops from just above the screen to y = 0. bg2 rises from the bottom edge to
            	// y = bg1's height, stacking right under bg1.
            	bg1.registerEntityModifier(new MoveModifier(1f, 0, 0, -bg1.getHeight(), 0, EaseBounceOut.getInstance()));
            	bg2.clearEntityModifiers();
            	bg2.registerEntityModifier(new MoveModifier(1f, 0, 0, MainActivity.mCameraH, bg1.getHeight(), EaseBounceOut.getInstance()));
            	danger_banner.clearEntityModifiers();
            	danger_banner.registerEntityModifier(new MoveModifier(1f, 0, 0, MainActivity.mCameraH, bg1.getHeight(), EaseBounceOut.getInstance()));
            	place.clearEntityModifiers();
            	// Centered horizontally and dropping to y = 90*scaleFactor.
            	place.registerEntityModifier(new MoveModifier(1f, (MainActivity.mCameraW-place.getWidth())/2, (MainActivity.mCameraW-place.getWidth())/2, -place.getHeight(), 90*MainActivity.scaleFactor, EaseBounceOut.getInstance()));
            	auto.clearEntityModifiers();
            	// The auto label and its button enter from the left edge; the ready label and its
            	// button enter from the right.
            	auto.registerEntityModifier(new MoveModifier(1f, -auto.getWidth(), 169*MainActivity.scaleFactor, 336*MainActivity.scaleFactor, 336*MainActivity.scaleFactor, EaseBounceOut.getInstance()));
            	button_bg_auto.clearEntityModifiers();
            	button_bg_auto.registerEntityModifier(new MoveModifier(1f, -button_bg_auto.getWidth(), 97*MainActivity.scaleFactor, 230*MainActivity.scaleFactor, 230*MainActivity.scaleFactor, EaseBounceOut.getInstance()));
            	ready.clearEntityModifiers();
            	ready.registerEntityModifier(new MoveModifier(1f, MainActivity.mCameraW, 635*MainActivity.scaleFactor, 386*MainActivity.scaleFactor, 386*MainActivity.scaleFactor, EaseBounceOut.getInstance()));
            	button_bg_ready.clearEntityModifiers();
            	button_bg_ready.registerEntityModifier(new MoveModifier(1f, MainActivity.mCameraW, 574*MainActivity.scaleFactor, 230*MainActivity.scaleFactor, 230*MainActivity.scaleFactor, EaseBounceOut.getInstance()));
            }
    });
	}
	
	/**
	 * The parameter shadows the static field of the same name: true reads the ships2_* sets and
	 * false reads ships1_*. The outer loop runs ship length i from 4 down to 1 and the inner loop
	 * runs 5-i ships, which gives 1, 2, 3 and 4 ships of lengths 4, 3, 2 and 1. Each ship is
	 * placed at its first cell.
	 */
	public static void showShips(boolean mPlaceShips){
		for(int i=4;i>0;i--)
			for(int y=0; y<5-i;y++){
			switch (i) {
				case 1:
					int g=0;
					if(mPlaceShips==true)
						g = mGame.ships2_1.firstCell(y);
					else
						g = mGame.ships1_1.firstCell(y);
					// Large-grid ships use a 90*scaleFactor cell with its origin at (90,
					// 930)*scaleFactor. For first cell 23 that is x = (3*90+90) = 360 and y =
					// (2*90+930) = 1110, both times scaleFactor.
					ship1_1c[y].setPosition((g%10)*90*MainActivity.scaleFactor+(90*MainActivity.scaleFactor), g/10*90*MainActivity.scaleFactor+(930*MainActivity.scaleFactor));
					ship1_1c[y].Show();
					break;
				case 2:
					int u=0;
					boolean rotate = false;
					if(mPlaceShips==true){
						u = mGame.ships2_2.firstCell(y);
						rotate=mGame.ships2_2.isHorizontal(y);
					}
					else {
						u = mGame.ships1_2.firstCell(y);
						rotate=mGame.ships1_2.isHorizontal(y);
					}
					// A ship that is not horizontal turns 90° about a point at width/4 across and
					// mid-height. For a two-cell sprite that is the middle of its first cell, so
					// the ship pivots onto the column below that cell. Three- and four-cell ships
					// use width/6 and width/8 for the same reason.
					if(rotate==false){
						ship1_2c[y].setRotationCenter(ship1_2c[y].getWidth()/4, ship1_2c[y].getHeight()/2);
						ship1_2c[y].setRotation(90f);
					}else
						{ship1_2c[y].setRotation(0f);}
					ship1_2c[y].setPosition((u%10)*90*MainActivity.scaleFactor+(90*MainActivity.scaleFactor), u/10*90*MainActivity.scaleFactor+(930*MainActivity.scaleFactor));
					ship1_2c[y].Show();
					break;
				case 3:
					int h=0;
					boolean rotate1 = false;
					if(mPlaceShips==true){
						h = mGame.ships2_3.firstCell(y);
						rotate1 =mGame.ships2_3.isHorizontal(y);}
					else {
						h = mGame.ships1_3.firstCell(y);
						rotate1 =mGame.ships1_3.isHorizontal(y);}
					if(rotate1==false){
						ship1_3c[y].setRotationCenter(ship1_3c[y].getWidth()/6, ship1_3c[y].getHeight()/2);
						ship1_3c[y].setRotation(90f);
					}else
						{ship1_3c[y].setRotation(0f);}	
					ship1_3c[y].setPosition((h%10)*90*MainActivity.scaleFactor+(90*MainActivity.scaleFactor), h/10*90*MainActivity.scaleFactor+(930*MainActivity.scaleFactor));
					ship1_3c[y].Show();
					break;
				case 4:
					int r=0;
					boolean rotate2=false;
					if(mPlaceShips==true){
						 r = mGame.ships2_4.firstCell(y);
						 rotate2 = mGame.ships2_4.isHorizontal(y);}
					else{
						r = mGame.ships1_4.firstCell(y);
						 rotate2 = mGame.ships1_4.isHorizontal(y);}
					if(rotate2==false){
						ship1_4c.setRotationCenter(ship1_4c.getWidth()/8, ship1_4c.getHeight()/2);
						ship1_4c.setRotation(90f);
					}else{
						ship1_4c.setRotation(0f);}
					ship1_4c.setPosition((r%10)*90*MainActivity.scaleFactor+(90*MainActivity.scaleFactor), r/10*90*MainActivity.scaleFactor+(930*MainActivity.scaleFactor));
					ship1_4c.Show();
					break;
				}
			}
	}
	
	/**
	 * Walks the same length/count loop as showShips, so exactly the sprites that method can show
	 * get hidden.
	 */
	public static void hideShips(){
		for(int i=4;i>0;i--)
			for(int y=0; y<5-i;y++){
			switch (i) {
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
	/**
	 * Small-grid copy of showShips, always drawn from the ships2_* sets onto 45*scaleFactor cells
	 * with origin (540, 90)*scaleFactor.
	 */
	public static void showShipsSmall(){
		for(int i=4;i>0;i--)
			for(int y=0; y<5-i;y++){
			switch (i) {
				case 1:
					int g = mGame.ships2_1.firstCell(y);
					ship1_1cs[y].setPosition((g%10)*45*MainActivity.scaleFactor+(MainActivity.scaleFactor*540), g/10*45*MainActivity.scaleFactor+(MainActivity.scaleFactor*90));
					ship1_1cs[y].Show();
					break;
				case 2:
					int u = mGame.ships2_2.firstCell(y);
					boolean rotate =mGame.ships2_2.isHorizontal(y);
					if(rotate==false){
						// The pivot uses the scaled size because these sprites are drawn at half
						// scale.
						ship1_2cs[y].setRotationCenter(ship1_2cs[y].getWidthScaled()/4, ship1_2cs[y].getHeightScaled()/2);
						ship1_2cs[y].setRotation(90f);
						
					}else
					 {ship1_2cs[y].setRotation(0f);}
					ship1_2cs[y].setPosition((u%10)*45*MainActivity.scaleFactor+(MainActivity.scaleFactor*540), u/10*45*MainActivity.scaleFactor+(MainActivity.scaleFactor*90));
					ship1_2cs[y].Show();
					break;
				case 3:
					int h = mGame.ships2_3.firstCell(y);
					boolean rotate1 =mGame.ships2_3.isHorizontal(y);
					if(rotate1==false){
						ship1_3cs[y].setRotationCenter(ship1_3cs[y].getWidthScaled()/6, ship1_3cs[y].getHeightScaled()/2);
						ship1_3cs[y].setRotation(90f);
					}else
						{ship1_3cs[y].setRotation(0f);}	
					ship1_3cs[y].setPosition((h%10)*45*MainActivity.scaleFactor+(MainActivity.scaleFactor*540), h/10*45*MainActivity.scaleFactor+(MainActivity.scaleFactor*90));
					ship1_3cs[y].Show();
					break;
				case 4:
					int r = mGame.ships2_4.firstCell(y);
					boolean rotate2 = mGame.ships2_4.isHorizontal(y);
					if(rotate2==false){
						ship1_4cs.setRotationCenter(ship1_4cs.getWidthScaled()/8, ship1_4cs.getHeightScaled()/2);
						ship1_4cs.setRotation(90f);	
					}else{
						ship1_4cs.setRotation(0f);}
					ship1_4cs.setPosition((r%10)*45*MainActivity.scaleFactor+(MainActivity.scaleFactor*540), r/10*45*MainActivity.scaleFactor+(MainActivity.scaleFactor*90));
					ship1_4cs.Show();
					break;
				}
			}
	}
	
	public static void hideShipsSmall(){
		for(int i=4;i>0;i--)
			for(int y=0; y<5-i;y++){
			switch (i) {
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
	 * Every cell starts as empty, then misses are drawn. Hits are drawn only outside placement
	 * mode. Value 1 is never shown here, so ship cells on the large grid look empty unless ship
	 * sprites are drawn over them.
	 */
	public static void showBigFields(){
		for(int i=0;i<100;i++){
			cell_empty1[i].Show();
			if(mGame.fields1[i] ==2 ){
				cell_empty1[i].Hide();
				cell_miss1[i].Show();
			}
			else if(mGame.fields1[i] ==3 && !mPlaceShips){
				cell_empty1[i].Hide();
				cell_shoot1[i].Show();
			}
		}
		big_field.Show();
	}
	/**
	 * Unlike the large grid, the small grid also draws value 1 as a ship cell, so the player's
	 * whole fleet and the bot's marks are visible.
	 */
	public static void showSmallFields(){
		for(int i=0;i<100;i++){
			cell_empty2[i].Show();
			if(mGame.fields2[i]==1){
				cell_empty2[i].Hide();
				cell_ship2[i].Show();
			}
			else if(mGame.fields2[i] ==2 ){
				cell_empty2[i].Hide();
				cell_miss2[i].Show();
			}
			else if(mGame.fields2[i] ==3){
				cell_empty2[i].Hide();
				cell_shoot2[i].Show();
			}
		}
		small_field.Show();
	}
	/**
	 * canShoot selects the highlighted player: the table background and the red label for player 1
	 * on their turn, for player 2 otherwise.
	 */
	public static void showTable (){
		if(canShoot){
			table_p1.Show();
			p1_txt_h.setVisible(true);
			p1_txt.setVisible(false);
			table_p2.Hide();
			p2_txt_h.setVisible(false);
			p2_txt.setVisible(true);
		}
		else{
			table_p1.Hide();
			p1_txt_h.setVisible(false);
			p1_txt.setVisible(true);
			table_p2.Show();
			p2_txt_h.setVisible(true);
			p2_txt.setVisible(false);
		}
		// The loop fills text[0..3] with wievielKillsShip(1, 1..4) and text[5..8] with
		// wievielKillsShip(2, 1..4); zero is shown as "-". For i = 4 the call is (2, 1) and lands
		// in text[5], which leaves text[4] and text[9] free for points.
		for(int i =0; i<8;i++){
			if(i<4){
				int y=mGame.wievielKillsShip(1, i+1);
				text[i].setText((y==0?"-":y)+"");}
			else {
				int y=mGame.wievielKillsShip(2, i-3);
				text[i+1].setText((y==0?"-":y)+"");
			}
		}
		text[4].setText(points_p1+"");
		text[9].setText(points_p2+"");
		for(int i=0;i<10;i++)
			text[i].setVisible(true);
	}
	/**
	 * Along with hiding, update calls on this scene are ignored, so its modifiers and children
	 * stop advancing until Show.
	 */
	public void Hide() {
		setVisible(false);
		setIgnoreUpdate(true);
	}

	public void Show() {
		setVisible(true);
		setIgnoreUpdate(false);
	}

	static int points_p1, points_p2;
	
	static Text p1_txt,p1_txt_h, p2_txt,p2_txt_h ;
	static Text[] text = new Text[10];
	private static boolean mBegins = false;
	public static boolean canShoot = false;
	/**
	 * True once either score is above zero or a battle has started through the ready button.
	 */
	public static boolean isResume(){
		if(points_p1>0 || points_p2>0 || mBegins)
			return true;
		else return false;
	}
	/**
	 * Bot targeting state: xShoot and yShoot are the next target, lastShoot is the hit that
	 * started the chase, dir1Shoot is the axis (0 vertical, 1 horizontal) and dir2Shoot is the
	 * side (-1 not chosen, 0 toward lower index, 1 toward higher).
	 */
	static int xShoot=-1, yShoot=-1,
	lastShoot, stateShoot, dir1Shoot, dir2Shoot;
	
	// stateShoot: 1 - random shot, 2 - probe around the last hit, 3 - follow the hit ship's axis
	public void botShoot(float time){
		// Fires one bot shot after `time` seconds on a one-shot engine timer. A miss gives the
		// turn back by setting canShoot and redrawing the table. A hit schedules the next shot
		// with a new call, unless every ship is sunk, in which case points_p2 rises and the end
		// scene for winner 2 is shown.
		final TimerHandler spriteTimerHandler = new TimerHandler(time, new ITimerCallback()
		{                      
		      @Override
		      public void onTimePassed(final TimerHandler pTimerHandler)
		      {
		    	  MainActivity.mMain.getEngine().unregisterUpdateHandler(pTimerHandler);
		    	 switch(stateShoot){
		    	 case 1:
		    		 // won[0] is the cell index and won[1] the result: 2 for miss and 3 for hit.
		    		 // This method writes that result into fields2 itself.
		    		 int[] won = mGame.botShoot();
		    		 if(won[1]==2 ){
		    			 SoundManager.play(SoundManager.MISS);
		    			 cell_empty2[won[0]].setVisible(false);
			    		 cell_miss2[won[0]].setVisible(true);
			    		 mGame.fields2[won[0]]=2;
			    		 canShoot=true;
			    		 showTable();
		    		 } 
		    		 else if(won[1]==3){
		    			 cell_shoot2[won[0]].setVisible(true);
		    			 mGame.fields2[won[0]]=3;
		    			 lastShoot=won[0];
		                    // When a ship is sunk the bot returns to random shots and the whole
		                    // small grid is redrawn. Otherwise it starts probing the neighbours of
		                    // lastShoot.
		                    if(mGame.shootShips(2)){
		                    	showSmallFields();
		                    	SoundManager.play(SoundManager.KILL);
		                        stateShoot = 1;
		                        showTable();
		                    }else{
		                    	SoundManager.play(SoundManager.HIT);
		                    	stateShoot=2;
		                    }
		                    if(mGame.allShipsKill(2)){
		                        points_p2++;
		                        GameSceneManager.ShowEndGameScene(1, 2);
		                    }else botShoot(0.7f);
		    		 }
		    		 break;
		    	 case 2:
		    		 // Offsets (dx, dy): w=0 is row+1, w=1 is column+1, w=2 is row-1, w=3 is
		    		 // column-1. For lastShoot 37 (column 7, row 3) and w=1 the target is 38.
		    		 int[][] d={{0,1},{1,0},{0,-1},{-1,0}};
		    		 boolean flag=true;
		    		 int w;
		    		 // Retries random sides until it picks an in-bounds cell that has not been
		    		 // shot (value 0 or 1). Neighbours already marked 2 or 3 and off-board picks
		    		 // are drawn again.
		    		 while(flag){
		    		 w=(int) (Math.random()*4);
		    		 xShoot=lastShoot%10+d[w][0];
		    		 yShoot=lastShoot/10+d[w][1];
		    			if(xShoot>=0 && xShoot<10 && yShoot>=0 && yShoot<10){
		    				if(mGame.fields2[xShoot+yShoot*10]==0){
		    					 SoundManager.play(SoundManager.MISS);
				    			 cell_empty2[xShoot+yShoot*10].setVisible(false);
					    		 cell_miss2[xShoot+yShoot*10].setVisible(true);
					    		 mGame.fields2[xShoot+yShoot*10]=2;
					    		 canShoot=true;
					    		 showTable();
					    		 flag=false;
				    		 } 
		    				else if(mGame.fields2[xShoot+yShoot*10]==1){
		    					 cell_shoot2[xShoot+yShoot*10].setVisible(true);
		    					 mGame.fields2[xShoot+yShoot*10]=3;
			                    if(mGame.shootShips(2)){
			                    	showSmallFields();
			                    	SoundManager.play(SoundManager.KILL);
			                        stateShoot = 1;
			                        showTable();
			                    }else{SoundManager.play(SoundManager.HIT);
			                    	stateShoot=3;
			                    	dir2Shoot=-1;};
			                    // The side that hit fixes the axis: a vertical probe (w 0 or 2)
			                    // gives axis 0, a horizontal one gives axis 1.
			                    if(w==0 || w== 2 )
			                    	dir1Shoot=0;
			                    else if(w==1 || w==3)
			                    	dir1Shoot=1;
			                    if(mGame.allShipsKill(2)){
			                        points_p2++;
			                        GameSceneManager.ShowEndGameScene(1, 2);
			                    }else botShoot(0.4f);
			                    flag=false;
		    				}
		    			}
		    		 }
		    		 break;
		    	 case 3: switch(dir1Shoot){
		    	 		case 0:
		    	 			// On the first step along the axis, the bot restarts from lastShoot
		    	 			// and picks a random side. With lastShoot 34 and side 0 the target
		    	 			// becomes 24; with side 1 it becomes 44.
		    	 			if(dir2Shoot==-1){
		    	 				xShoot=lastShoot%10;
				    			yShoot=lastShoot/10;
				    			dir2Shoot=(int)(Math.random()*2);
				    			if(dir2Shoot==0) yShoot--; else yShoot++;
		    	 			}
		    	 			// Out-of-bounds targets skip the inner switch and fall through to the
		    	 			// reversal after it.
		    	 			if(xShoot>=0 && xShoot<10 && yShoot>=0 && yShoot<10){
				    			switch(mGame.fields2[xShoot+yShoot*10]){
		    						case 0:
		    							SoundManager.play(SoundManager.MISS);
		    							cell_empty2[xShoot+yShoot*10].setVisible(false);
		    							cell_miss2[xShoot+yShoot*10].setVisible(true);
		    							mGame.fields2[xShoot+yShoot*10]=2;
		    							// A miss turns back by two rows, which lands on the far
		    							// side of the original hit. For example, after missing at
		    							// 24 from lastShoot 34 the next target is 44 and the side
		    							// becomes 1. When the last step had moved past the first
		    							// hit, the new target can be an already hit cell, and case
		    							// 3 then steps past it.
		    							if(dir2Shoot==0)
		    								{yShoot+=2;dir2Shoot=1;}
		    							else
		    								{yShoot-=2;dir2Shoot=0;}
		    							canShoot=true;
		    					        showTable();
		    						break;
		    						case 1:
		    							cell_shoot2[xShoot+yShoot*10].setVisible(true);
			    						mGame.fields2[xShoot+yShoot*10]=3;
			    						if(mGame.shootShips(2)){
					                    	showSmallFields();
					                    	SoundManager.play(SoundManager.KILL);
					                        stateShoot = 1;
					                        showTable();
					                    }else{SoundManager.play(SoundManager.HIT);
					                    	stateShoot=3;
					                    	}
			    						// After a hit the target advances one more cell the same
			    						// way and the bot keeps the turn. This also happens on a
			    						// sink; stateShoot is then 1, so the next shot is random
			    						// and the stale target is unused.
			    						if(dir2Shoot==0)
											yShoot--;
										else
											yShoot++;
			    						if(mGame.allShipsKill(2)){
					                        points_p2++;
					                        GameSceneManager.ShowEndGameScene(1, 2);
					                    }else botShoot(0.7f); break;
		    						case 2:
		    							// A cell that was already missed costs no turn: the side
		    							// reverses and a new timer fires immediately.
		    							if(dir2Shoot==0)
		    								{yShoot+=2;dir2Shoot=1;}
		    							else
		    								{yShoot-=2;dir2Shoot=0;}
		    							botShoot(0.7f); break;
		    						case 3:
		    							// A cell that was already hit is stepped over in the same
		    							// direction, and the shot is rescheduled.
		    							if(dir2Shoot==0)
											yShoot--;
										else
											yShoot++;
		    							
		    							botShoot(0.7f); break;
		    					}
		    						break;
		    						}
    						// Reached only when the target left the board: reverse by two and
    						// retry without using a turn.
    						if(dir2Shoot==0)
    								{yShoot+=2;dir2Shoot=1;}
    						else
    								{yShoot-=2;dir2Shoot=0;}
		    						botShoot(0.7f);
		    	 			break;
		    	 		case 1:
		    	 			// Horizontal copy of the vertical chase: the same steps applied to
		    	 			// xShoot instead of yShoot.
		    	 			if(dir2Shoot==-1){
		    	 				xShoot=lastShoot%10;
				    			yShoot=lastShoot/10;
				    			dir2Shoot=(int)(Math.random()*2);
				    			if(dir2Shoot==0) xShoot--; else xShoot++;
		    	 			}
		    	 			if(xShoot>=0 && xShoot<10 && yShoot>=0 && yShoot<10){
				    			switch(mGame.fields2[xShoot+yShoot*10]){
		    						case 0:
		    							SoundManager.play(SoundManager.MISS);
		    							cell_empty2[xShoot+yShoot*10].setVisible(false);
		    							cell_miss2[xShoot+yShoot*10].setVisible(true);
		    							mGame.fields2[xShoot+yShoot*10]=2;
		    							if(dir2Shoot==0)
		    								{xShoot+=2;dir2Shoot=1;}
		    							else
		    								{xShoot-=2;dir2Shoot=0;}
		    							canShoot=true;
		    					        showTable();
		    						break;
		    						case 1:
		    							cell_shoot2[xShoot+yShoot*10].setVisible(true);
			    						mGame.fields2[xShoot+yShoot*10]=3;
			    						if(mGame.shootShips(2)){
					                    	showSmallFields();
					                    	SoundManager.play(SoundManager.KILL);
					                        stateShoot = 1;
					                        showTable();
					                    }else{SoundManager.play(SoundManager.HIT);
					                    	stateShoot=3;
					                    	}
			    						if(dir2Shoot==0)
											xShoot--;
										else
											xShoot++;
			    						if(mGame.allShipsKill(2)){
					                        points_p2++;
					                        GameSceneManager.ShowEndGameScene(1, 2);
					                    }else botShoot(0.7f); break;
		    						case 2:
		    							if(dir2Shoot==0)
		    								{xShoot+=2;dir2Shoot=1;}
		    							else
		    								{xShoot-=2;dir2Shoot=0;}
		    							botShoot(0.7f); break;
		    						case 3:
		    							if(dir2Shoot==0)
											xShoot--;
										else
											xShoot++;
		    							
		    							botShoot(0.7f); break;
		    					}
		    						break;
		    						}
    						if(dir2Shoot==0)
    								{xShoot+=2;dir2Shoot=1;}
    						else
    								{xShoot-=2;dir2Shoot=0;}
		    						botShoot(0.7f);
		    	 			break;
    	 			}
		    		 
		    		 break;
		    	 }
		      }
		});
		MainActivity.mMain.getEngine().registerUpdateHandler(spriteTimerHandler);
	}
	
	

	/**
	 * The player's shot hit a ship cell on fields1. canShoot stays true, so the player shoots
	 * again. On a sink the large grid is redrawn; if every ship is gone, the ship sprites are
	 * hidden, points_p1 rises and the end scene for winner 1 is shown.
	 */
	public void hit(int i){
		cell_empty1[i].Hide();
		cell_shoot1[i].Show();
		mGame.fields1[i]=3;
		if(mGame.shootShips(1)){
			showBigFields();
			SoundManager.play(SoundManager.KILL);
			if(mGame.allShipsKill(1)){
				hideShips();
				hideShipsSmall();
				points_p1++;
				GameSceneManager.ShowEndGameScene(1, 1);
			}
			showTable();
		}else
			SoundManager.play(SoundManager.HIT);
		canShoot=true;
		
	}
	/**
	 * Marks a miss on the large grid. The caller has already cleared canShoot before calling, so
	 * showTable highlights player 2 while the bot's turn is scheduled.
	 */
	public void miss(int i){
		cell_empty1[i].Hide();
		cell_miss1[i].Show();
		mGame.fields1[i]=2;
		SoundManager.play(SoundManager.MISS);
		showTable();
	}
	@Override
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		switch (pSceneTouchEvent.getAction()) {
		case TouchEvent.ACTION_DOWN:
			mHitShip = false;
			mTouchTime = -1;
			// Touches are acted on only inside the large grid's rectangle: x from one cell width
			// to mCameraW minus one, y from eleven cell heights above the bottom to one above it.
			if(mPlaceShips && pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() && pSceneTouchEvent.getX() < MainActivity.mCameraW-cell_empty1[0].getWidth() &&
					pSceneTouchEvent.getY() >= MainActivity.mCameraH-cell_empty1[0].getHeight()*11 && pSceneTouchEvent.getY() < MainActivity.mCameraH-cell_empty1[0].getHeight()){
				mTouchTime = System.currentTimeMillis();
				mX = pSceneTouchEvent.getX();
				mY = pSceneTouchEvent.getY();
				for(int i =0;i<100;i++){
					// The first cell under the finger that downShip accepts becomes the drag
					// origin. When no cell is accepted, mHitShip stays false and the gesture
					// neither moves nor rotates.
					if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())
							&& mGame.downShip(i,1)){
						mOldPlaceShips = i;
						mHitShip = true;
						break;
					}
				}
			}
			break;
		case TouchEvent.ACTION_UP:
			// All press scales, crosshairs and the overlay are reset on every release, wherever it
			// lands.
			button_bg_auto.setScale(Values.BUTTON_UP);
			button_bg_ready.setScale(Values.BUTTON_UP);
			danger_banner.setScale(Values.BUTTON_UP);
			aim_w_blue.setVisible(false);
			aim_h_blue.setVisible(false);
			aim_w_red.setVisible(false);
			aim_h_red.setVisible(false);
			cant_move.setVisible(false);
			
			if(canShoot){
				if(pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() && pSceneTouchEvent.getX() < MainActivity.mCameraW-cell_empty1[0].getWidth() &&
						pSceneTouchEvent.getY() >= MainActivity.mCameraH-cell_empty1[0].getHeight()*11 && pSceneTouchEvent.getY() < MainActivity.mCameraH-cell_empty1[0].getHeight())
				for(int i =0;i<100;i++){
					
					if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){						
						// An untouched cell is a miss that passes the turn and starts the bot
						// after 0.7 s. A ship cell is a hit. Cells already shot play CANT_SHOOT
						// and keep the player's turn.
						if(mGame.fields1[i] ==0){
							canShoot=false;
							miss(i);
							botShoot(0.7f);
						}
						else if(mGame.fields1[i] ==1)
							hit(i);						
						else{
							canShoot=true;
							SoundManager.play(SoundManager.CANT_SHOOT);}
						break;
					}				
				}
			return super.onSceneTouchEvent(pSceneTouchEvent);
			
			}
			else
			{
				if(mPlaceShips && mHitShip){
				// A release counts as a rotate tap when it comes under 300 ms after the press and
				// within 15*mDensity px on each axis. A 120 ms press that drifts 5 px rotates; a
				// 400 ms press does not.
				long curTime = System.currentTimeMillis();
				float mx = pSceneTouchEvent.getX();
				float my = pSceneTouchEvent.getY();
				// a short tap on a ship rotates it
				if(curTime - mTouchTime < 300 &&
						Math.abs(mX - mx) < 15*MainActivity.mDensity &&
						Math.abs(mY - my) < 15*MainActivity.mDensity){
					// The board is cleared and then redrawn so the rotated ship's sprites replace
					// the old ones.
					mGame.rotateShip(1);
					hideBigFields();
					hideShips();
					
					showBigFields();
					showShips(mPlaceShips);
				}
				}
			}
			return super.onSceneTouchEvent(pSceneTouchEvent);
		case TouchEvent.ACTION_MOVE:
			// Moves leave the switch to reach the crosshair and drag handling below.
			break;
		default:
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		if(canShoot)
		{
			if(pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() && pSceneTouchEvent.getX() < MainActivity.mCameraW-cell_empty1[0].getWidth() &&
					pSceneTouchEvent.getY() >= MainActivity.mCameraH-cell_empty1[0].getHeight()*11 && pSceneTouchEvent.getY() < MainActivity.mCameraH-cell_empty1[0].getHeight())
					for(int i =0;i<100;i++){
						if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){	
						// The vertical crosshair takes the column of cell i%10 in the top row, and
						// the horizontal one takes the row start cell i-i%10. For i = 47 these are
						// cells 7 and 40.
						aim_h_blue.setPosition(cell_empty1[i%10].getX(), cell_empty1[0].getY());
						aim_w_blue.setPosition(cell_empty1[0].getX(), cell_empty1[i-i%10].getY());
						aim_h_red.setPosition(cell_empty1[i%10].getX(), cell_empty1[0].getY());
						aim_w_red.setPosition(cell_empty1[0].getX(), cell_empty1[i-i%10].getY());
						// Red marks a cell already shot (2 or 3); blue marks a cell that can still
						// be fired at.
						if(mGame.fields1[i] ==2 || mGame.fields1[i] ==3){
							aim_h_blue.setVisible(false);
							aim_w_blue.setVisible(false);
							aim_h_red.setVisible(true);
							aim_w_red.setVisible(true);	
						}
						else{
							aim_h_red.setVisible(false);
							aim_w_red.setVisible(false);
							aim_h_blue.setVisible(true);
							aim_w_blue.setVisible(true);}
						}
					}
			else{
				aim_w_blue.setVisible(false);
				aim_h_blue.setVisible(false);
				aim_h_red.setVisible(false);
				aim_w_red.setVisible(false);}
		}else {
			if(mPlaceShips && mHitShip){
			if(pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() && pSceneTouchEvent.getX() < MainActivity.mCameraW-cell_empty1[0].getWidth() &&
					pSceneTouchEvent.getY() >= MainActivity.mCameraH-cell_empty1[0].getHeight()*11 && pSceneTouchEvent.getY() < MainActivity.mCameraH-cell_empty1[0].getHeight())
						for(int i =0;i<100;i++){
							if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){						
								// Called with the cell now under the finger and the cell where the
								// drag began, then the board and ships are redrawn. One move event
								// can cause this several times as the finger crosses cells.
								mGame.moveShip(i,mOldPlaceShips,1);
								hideBigFields();
								hideShips();
								
								showBigFields();
								showShips(mPlaceShips);
								
								
								break;}	
						}
			}
			
			return super.onSceneTouchEvent(pSceneTouchEvent);
		}
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}

}
