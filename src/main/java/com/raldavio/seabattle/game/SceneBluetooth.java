/*
 * Runs one round of a two-player sea-battle game played over a Bluetooth message link. The
 * constructor builds every sprite, grid cell and label once, and the static methods later only
 * move them or change their visibility. The round moves from ship placement (mode 1) to shooting
 * (mode 2). Almost all state is static and is shared with the Game model in mGame, whose fields2
 * array drives the big 10x10 grid and fields1 the small one, with cell values 0 empty, 1 ship, 2
 * miss and 3 hit. Own shots go out as "shoot;<cell>" through MainActivity.sendMessage, and the
 * opponent's shots come back in through shootBluetooth, while canShoot says whose turn it is.
 */
package com.raldavio.seabattle.game;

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

public class SceneBluetooth extends CameraScene{
	/**
	 * Static handle to the single scene instance, so that static methods such as newGame can
	 * register touch areas on it.
	 */
	static SceneBluetooth thiz;
	static Game mGame;
	
	/**
	 * Cell sprites for the two grids, indexed row*10+column. The "1" arrays belong to the big grid
	 * and the "2" arrays to the small grid, with one sprite per cell state so a redraw only
	 * toggles visibility.
	 */
	static MySprite[] cell_empty1 = new MySprite[100]; 
	static MySprite[] cell_empty2 = new MySprite[100];
	static MySprite[] cell_miss1 = new MySprite[100];
	static MySprite[] cell_miss2 = new MySprite[100];
	static MySprite[] cell_ship1 = new MySprite[100];
	static MySprite[] cell_ship2 = new MySprite[100];
	static MySprite[] cell_shoot1 = new MySprite[100];	
	static MySprite[] cell_shoot2 = new MySprite[100];
	
	/**
	 * Ship sprites for the big grid, grouped by the loop index i in showShips: four of ship1,
	 * three of ship2, two of ship3 and one of ship4. The "s" variants below are the same textures
	 * at half scale for the small grid.
	 */
	static MySprite[] ship1_1c = new MySprite[4];
	static MySprite[] ship1_2c = new MySprite[3];
	static MySprite[] ship1_3c = new MySprite[2];
	static MySprite ship1_4c;
	static MySprite[] ship1_1cs = new MySprite[4];
	static MySprite[] ship1_2cs = new MySprite[3];
	static MySprite[] ship1_3cs = new MySprite[2];
	static MySprite ship1_4cs;
		
    static MySprite danger_banner; 
    static MySprite button_bg_auto;
	static MySprite button_bg_ready;
	static MySprite auto,ready,place,bg1,bg2;
	static MySprite big_field,small_field,table_p1,table_p2,aim_w_blue,aim_h_blue,aim_w_red,aim_h_red,cant_move;
	static StrokeFont font,font_red;
	/**
	 * Labels for the player numbers, in normal and red highlighted versions that share one
	 * position, plus the notice shown while the other player is not yet ready.
	 */
	static Text p1_txt,p2_txt,p1_txt_h,p2_txt_h,waitForOtherPlayer;
	
	/**
	 * Time and position of the ACTION_DOWN that grabbed a ship, used on ACTION_UP to tell a tap
	 * (rotate) from a drag.
	 */
	private long mTouchTime;
	private float mX,mY;
	static int points_p1, points_p2;
	private static boolean mPlaceShips;
	/**
	 * Cell index where the grabbed ship was picked up; every move event passes it to moveShip.
	 */
	private static int mOldPlaceShips;
	private static boolean mHitShip, mReady;
	static boolean canReady, canShoot;
	
	/**
	 * 1 while ships are being placed, 2 once shooting has begun; the buttons react only in mode 1.
	 */
	public static int mode;
	public static boolean mBlueToothReady = false;
	
    /**
     * Score table: entries 0..3 and 5..8 hold per-ship counts, and 4 and 9 hold the two players'
     * points (see showTable).
     */
    static Text []text=new Text[10];
		
	public SceneBluetooth(Camera camera) {	
		super(camera);
		thiz = this;
		
		setBackground(new Background(255f, 255f, 255f));
		
		mGame = new Game();
		
		bg1 = new MySprite(MainActivity.mCameraW, 0, Textures.bg_game1_TR);
		bg2 = new MySprite(MainActivity.mCameraW, 0, Textures.bg_game2_TR);
		auto = new MySprite(MainActivity.mCameraW, 0, Textures.auto_TR);
		ready = new MySprite(MainActivity.mCameraW, 0, Textures.ready_TR);
				
		this.attachChild(bg1);
		this.attachChild(bg2);
			
		place = new MySprite(MainActivity.mCameraW, 0, Textures.place_TR);
				
		// Auto-place button: it shrinks on press, and on release in mode 1 it lets Game generate a
		// layout, enables Ready and enters drag placement. Any other action returns false, so the
		// event is not consumed.
		button_bg_auto = new MySprite(MainActivity.mCameraW, 0, Textures.metal_button_TR) {
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                boolean res = true;
				if (pTouchEvent.isActionDown()) {
					this.setScale(Values.BUTTON_DOWN);		
				} else if (pTouchEvent.isActionUp()) {
					SoundManager.play(SoundManager.BUTTON);
					if(mode == 1){
						mGame.generate(2);						
						showBigFields();
						canReady = true;
						mPlaceShips = true;
						// mPlaceShips was just set true, so this always passes false and draws the
						// ships1_* layout.
						showShips(mPlaceShips ? false : true);	
					}					
				} else {
                    res = false;
                }
				return res;
			}
		};
		// Ready button: it accepts the layout only if checkShips(2) approves it. It then removes
		// the placement UI and its touch areas and sends the fields to the other device.
		button_bg_ready = new MySprite(MainActivity.mCameraW, 0, Textures.metal_button_TR) {
			public boolean onAreaTouched(final TouchEvent pTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                boolean res = true;
				if (pTouchEvent.isActionDown()) {
					this.setScale(Values.BUTTON_DOWN);					
				} else if (pTouchEvent.isActionUp()) {
					SoundManager.play(SoundManager.BUTTON);
					if(mode == 1 && canReady){
						if(mGame.checkShips( 2)){
							canReady = false;
							place.Hide();
							auto.Hide();
							ready.Hide();
							button_bg_auto.Hide();
							button_bg_ready.Hide();
							mPlaceShips = false;
							hideShips();
							unregisterTouchArea(button_bg_auto);
							unregisterTouchArea(button_bg_ready);
							// The score labels are turned on here; the waiting branch below hides
							// them again until loadFields starts the round.
							for (int i = 0; i < 10 ; i ++)text[i].setVisible(true);
							
							sendFields();
							// If mBlueToothReady is already true, the round starts here. Otherwise
							// mReady records that this side is waiting, and loadFields starts the
							// round when the other side's fields arrive.
							if(mBlueToothReady){
								mode = 2;								
								mGame.ready(false);								
								showSmallFields();
								showBigFields();
								showShipsSmall();
								// MainActivity.TYPE picks who moves first: with 0 this device
								// shoots first and its table is highlighted, with 1 it waits for
								// the opponent.
								if(MainActivity.TYPE == 0){
									canShoot = true;
									showTable(1);
								} else
								if(MainActivity.TYPE == 1){
									canShoot = false;
									showTable(2);
								}
							} else {
								mReady = true;
								for (int i = 0; i < 10 ; i ++)text[i].setVisible(false);
								waitForOtherPlayer.setVisible(true);
							}
						} else {
							// A layout that checkShips rejects flashes the cant_move overlay and
							// shows a toast. A Toast must be created on the Android UI thread, so
							// it is posted with runOnUiThread because touch handling runs on the
							// engine thread.
							cantMove();
							MainActivity.mMain.runOnUiThread(new Runnable(){ 
								@Override
								public void run() {
									Toast.makeText(MainActivity.mMain, MainActivity.mMain.getString(R.string.replace_ships), 
											Toast.LENGTH_SHORT).show();
								}
							});
						}
					} else {
						MainActivity.mMain.runOnUiThread(new Runnable(){ 
			                @Override
			                public void run() {
			                	Toast.makeText(MainActivity.mMain, "At first, place the ships!", 
			                			Toast.LENGTH_SHORT).show();
			                }
			            });
					}
					
					
				} else {
				    res = false;
                }
				return res;
			}
		};
		// Banner button: on release it only plays the click sound and calls showBubble.
		danger_banner = new MySprite(MainActivity.mCameraW, 0, Textures.danger_banner_TR) {
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {				
				boolean res = true;
				if (pSceneTouchEvent.isActionDown()) {
				    setScale(Values.BUTTON_DOWN);					
				} else if (pSceneTouchEvent.isActionUp()) {		
					SoundManager.play(SoundManager.BUTTON);					
					MainActivity.appnext.showBubble();
				} else {
				    res = false;
                }
				return res;
			}
		};		
				
		this.attachChild(button_bg_auto);
		this.attachChild(button_bg_ready);
		this.attachChild(danger_banner);
		this.attachChild(place);
		this.attachChild(auto);
		this.attachChild(ready);
					
		big_field = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.big_field_TR);
		// Shifts the big field up so its bottom edge lines up with the bottom of the camera.
		big_field.setPosition(0, MainActivity.mCameraH  - big_field.getHeight());
		
		small_field = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.small_field_TR);
		small_field.setPosition(540*MainActivity.scaleFactor,89*MainActivity.scaleFactor);
		
		table_p1 = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.table_p1_TR);
		table_p1.setPosition(92*MainActivity.scaleFactor,90*MainActivity.scaleFactor);

		table_p2 = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH, Textures.table_p2_TR);
		table_p2.setPosition(92*MainActivity.scaleFactor,90*MainActivity.scaleFactor);
		
		this.attachChild(big_field);
		this.attachChild(small_field);
		this.attachChild(table_p1);
		this.attachChild(table_p2);
		
		// Big grid cell i sits at x = w + (i%10)*w, y = camH - 11h + (i/10)*h, where w and h are
		// the cell size. This leaves one cell of margin on the left and at the bottom. Example:
		// i=23 gives column 3 and row 2, so x=4w and y=camH-9h.
		for(int i=0; i<100; i++){
			cell_empty1[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.row1_0_TR);
			cell_empty1[i].setPosition(	cell_empty1[i].getWidth() + i%10*cell_empty1[i].getWidth(), 
										MainActivity.mCameraH - 11*cell_empty1[i].getHeight() + i/10*cell_empty1[i].getHeight());		
			this.attachChild(cell_empty1[i]);			
			
			cell_ship1[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.row1_1_TR);
			cell_ship1[i].setPosition(	cell_ship1[i].getWidth() + i%10*cell_ship1[i].getWidth(), 
										MainActivity.mCameraH - 11*cell_ship1[i].getHeight() + i/10*cell_ship1[i].getHeight());		
			this.attachChild(cell_ship1[i]);	
			cell_ship1[i].setVisible(false);
			
			cell_miss1[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.row1_2_TR);
			cell_miss1[i].setPosition(	cell_miss1[i].getWidth() + i%10*cell_miss1[i].getWidth(), 
										MainActivity.mCameraH - 11*cell_miss1[i].getHeight() + i/10*cell_miss1[i].getHeight());		
			this.attachChild(cell_miss1[i]);
			cell_miss1[i].setVisible(false);
			
			cell_shoot1[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.row1_3_TR);
			cell_shoot1[i].setPosition(	cell_shoot1[i].getWidth() + i%10*cell_shoot1[i].getWidth(), 
										MainActivity.mCameraH - 11*cell_shoot1[i].getHeight() + i/10*cell_shoot1[i].getHeight());		
			this.attachChild(cell_shoot1[i]);
			cell_shoot1[i].setVisible(false);
			
			cell_empty2[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.row2_0_TR);
			// Small grid cells are 45*scaleFactor apart from the origin (540, 90)*scaleFactor.
			// Example: i=23 lands at (675, 180)*scaleFactor.
			cell_empty2[i].setPosition( i%10*45*MainActivity.scaleFactor + (540)*MainActivity.scaleFactor, 
										i/10*45*MainActivity.scaleFactor + 90*MainActivity.scaleFactor);		
			this.attachChild(cell_empty2[i]);			
			
			cell_ship2[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.row2_1_TR);
			cell_ship2[i].setPosition(	i%10*45*MainActivity.scaleFactor + (540)*MainActivity.scaleFactor, 
										i/10*45*MainActivity.scaleFactor + 90*MainActivity.scaleFactor);		
			this.attachChild(cell_ship2[i]);	
			cell_ship2[i].setVisible(false);

			cell_miss2[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.row2_2_TR);
			cell_miss2[i].setPosition(	i%10*45*MainActivity.scaleFactor + (540)*MainActivity.scaleFactor, 
										i/10*45*MainActivity.scaleFactor + 90*MainActivity.scaleFactor);		
			this.attachChild(cell_miss2[i]);
			cell_miss2[i].setVisible(false);
			
		}
		
		// Scale centre (0,0) keeps the sprite's top-left corner fixed when it is scaled. The
		// half-size copies below rely on this, so that their position is their top-left corner.
		for(int i = 0; i < 4; i++) {
			ship1_1c[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.ship1_TR);			
			ship1_1c[i].setScaleCenter(0, 0);			
			this.attachChild(ship1_1c[i]);
			ship1_1c[i].Hide();
		}
		
		for(int i = 0; i < 3; i++) {
			ship1_2c[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.ship2_TR);			
			ship1_2c[i].setScaleCenter(0, 0);			
			this.attachChild(ship1_2c[i]);
			ship1_2c[i].Hide();
		}
		
		for(int i = 0; i < 2; i++) {
			ship1_3c[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.ship3_TR);			
			ship1_3c[i].setScaleCenter(0, 0);			
			this.attachChild(ship1_3c[i]);
			ship1_3c[i].Hide();
		}
		
		ship1_4c = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.ship4_TR);			
		ship1_4c.setScaleCenter(0, 0);			
		this.attachChild(ship1_4c);						
		ship1_4c.Hide();
		
		for(int i = 0; i < 4; i++) {
			ship1_1cs[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.ship1_TR);
			this.attachChild(ship1_1cs[i]);
			ship1_1cs[i].Hide();
			ship1_1cs[i].setScaleCenter(0, 0);
			ship1_1cs[i].setScale(0.5f);
		}
		
		for(int i = 0; i < 3; i++) {
			ship1_2cs[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.ship2_TR);
			this.attachChild(ship1_2cs[i]);
			ship1_2cs[i].Hide();
			ship1_2cs[i].setScaleCenter(0, 0);
			ship1_2cs[i].setScale(0.5f);
		}
		
		for(int i = 0; i < 2; i++) {
			ship1_3cs[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.ship3_TR);
			this.attachChild(ship1_3cs[i]);
			ship1_3cs[i].Hide();
			ship1_3cs[i].setScaleCenter(0, 0);
			ship1_3cs[i].setScale(0.5f);
		}
		
		ship1_4cs = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.ship4_TR);
		this.attachChild(ship1_4cs);						
		ship1_4cs.Hide();
		ship1_4cs.setScaleCenter(0, 0);
		ship1_4cs.setScale(0.5f);

		// The small-grid hit markers are attached after the small ship sprites, so they draw on
		// top of them, because AndEngine draws children in attach order.
		for(int i=0; i<100; i++){
			cell_shoot2[i] = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.row2_3_TR);
			cell_shoot2[i].setPosition( i%10*45*MainActivity.scaleFactor + (540)*MainActivity.scaleFactor, 
										i/10*45*MainActivity.scaleFactor + 90*MainActivity.scaleFactor);		
			this.attachChild(cell_shoot2[i]);
			cell_shoot2[i].setVisible(false);
		}
		
		final ITexture strokeFontTexture = new BitmapTextureAtlas(MainActivity.mMain.getTextureManager(), 512, 2048, TextureOptions.BILINEAR);
		final ITexture strokeFontTextureRed = new BitmapTextureAtlas(MainActivity.mMain.getTextureManager(), 256, 256, TextureOptions.BILINEAR);

		// Both fonts are bold, sized at a 25th of the camera height, with a black fill and a
		// stroke of camW/200. The stroke is white for font and red for font_red.
		font = new StrokeFont(MainActivity.mMain.getFontManager(), strokeFontTexture, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), MainActivity.mCameraH / 25f, true, 0xFF000000, MainActivity.mCameraW / 200, 0xFFFFFFFF);
		font.load();
		
		font_red = new StrokeFont(MainActivity.mMain.getFontManager(), strokeFontTextureRed, Typeface.create(Typeface.DEFAULT, Typeface.BOLD), MainActivity.mCameraH / 25f, true, 0xFF000000, MainActivity.mCameraW / 200, 0xFFFF0000);
		font_red.load();

		p1_txt = new Text(0,0, font, "1", MainActivity.mMain.getVertexBufferObjectManager());
		p1_txt_h = new Text(0,0, font_red, "1", MainActivity.mMain.getVertexBufferObjectManager());
		p2_txt = new Text(0,0, font, "2", MainActivity.mMain.getVertexBufferObjectManager());
		p2_txt_h = new Text(0,0, font_red, "2", MainActivity.mMain.getVertexBufferObjectManager());
		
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
		// Labels 0..4 form a column at x=250*scaleFactor and labels 5..9 a column at
		// x=425*scaleFactor, with rows 85*scaleFactor apart starting at y=170*scaleFactor.
		for (int i = 0; i < 10 ; i ++) {	
			text[i] = new Text(0,0, font,"  ", MainActivity.mMain.getVertexBufferObjectManager());
			if(i<5) text[i].setPosition(250*MainActivity.scaleFactor,170*MainActivity.scaleFactor + i*85*MainActivity.scaleFactor);
			else text[i].setPosition(425*MainActivity.scaleFactor,170*MainActivity.scaleFactor + (i-5)*85*MainActivity.scaleFactor);			
			this.attachChild(text[i]);
			text[i].setVisible(false);
		}
						
		aim_h_blue = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.aim_h_blue_TR);			
		aim_w_blue = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.aim_w_blue_TR);						
		aim_h_blue.setVisible(false);
		aim_w_blue.setVisible(false);
		this.attachChild(aim_h_blue);
		this.attachChild(aim_w_blue);
		
		aim_h_red = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.aim_h_red_TR);			
		aim_w_red = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.aim_w_red_TR);							
		aim_h_red.setVisible(false);
		aim_w_red.setVisible(false);
		this.attachChild(aim_h_red);
		this.attachChild(aim_w_red);
		cant_move = new MySprite(MainActivity.mCameraH, MainActivity.mCameraH,Textures.cant_move_TR);						
		cant_move.setVisible(false);
		// The cant_move overlay is anchored at the top-left cell of the big grid.
		cant_move.setPosition(cell_empty1[0].getX(), cell_empty1[0].getY());
		this.attachChild(cant_move);
		waitForOtherPlayer = new Text(MainActivity.mCameraW/8f,MainActivity.mCameraH/10f, font, MainActivity.mMain.getString(R.string.bluetooth_waiting), MainActivity.mMain.getVertexBufferObjectManager());
		waitForOtherPlayer.setVisible(false);
		this.attachChild(waitForOtherPlayer);
	}
	
	
	/**
	 * Shows the cant_move overlay for 2.2 seconds. The TimerHandler unregisters itself when it
	 * fires, so it runs once and then stops being updated by the engine.
	 */
	public void cantMove() {
		cant_move.setVisible(true);
		
		final TimerHandler spriteTimerHandler;
	    float mEffectSpawnDelay = 2.2f;
		
	    spriteTimerHandler = new TimerHandler(mEffectSpawnDelay, new ITimerCallback(){
	    @Override
	    public void onTimePassed(final TimerHandler pTimerHandler) {
	    	MainActivity.mMain.getEngine().unregisterUpdateHandler(pTimerHandler);
	    	cant_move.setVisible(false);
	    }});
	 
	    MainActivity.mMain.getEngine().registerUpdateHandler(spriteTimerHandler);
	}
	
	/**
	 * Handles the opponent's field data: Game parses the received string, and if this side already
	 * pressed Ready (mReady), the round starts here with the same steps the Ready button uses. If
	 * this side is not yet ready, only the data is stored.
	 */
	public static void loadFields(String from) {
		mGame.generate(from);
		
		if(mReady) {
			waitForOtherPlayer.setVisible(false);
			
			mode = 2;
			mGame.ready(false);						
			showSmallFields();				
			showShipsSmall();
			showBigFields();
			if(MainActivity.TYPE == 0){
				canShoot = true;
				showTable(1);
			} else
			if(MainActivity.TYPE == 1){
				canShoot = false;
				showTable(2);
			}
		}	
	}
	
	/**
	 * Sends the local layout in the string form that Game.getFields produces; the other device
	 * feeds it to loadFields.
	 */
	private void sendFields() {
		MainActivity.sendMessage(mGame.getFields());		
	}
	
	/**
	 * Hides all four state sprites of every big-grid cell plus the frame. showBigFields calls this
	 * first, so exactly one state sprite per cell ends up visible.
	 */
	public static void hideBigFields() {
		for (int i=0; i<100; i++) {				
			cell_empty1[i].Hide();
			cell_ship1[i].Hide();
			cell_miss1[i].Hide();
			cell_shoot1[i].Hide();
		}	
		big_field.Hide();
	}
	
	public static void hideSmallFields() {
		for (int i=0; i<100; i++) {				
			cell_empty2[i].Hide();
			cell_ship2[i].Hide();
			cell_miss2[i].Hide();
			cell_shoot2[i].Hide();
		}	
		small_field.Hide();
	}
	
	/**
	 * The outer loop index i picks the ship group and j runs over 5-i ships: i=4 gives 1 ship, i=3
	 * gives 2, i=2 gives 3 and i=1 gives 4, matching the array sizes. Each ship's top-left goes on
	 * its first cell using the same formula as the big-grid cells, with ship1_1c[0]'s size as the
	 * cell size. p=true reads the ships2_* layout and p=false reads ships1_*.
	 */
	public static void showShips(boolean p) {
		for(int i = 4; i > 0; i--){			
			for(int j = 0; j < 5 - i; j++){
				switch (i){
				case 1:
					int  x1_1 = 0;
					if(p) x1_1 = mGame.ships2_1.firstCell(j);
					else x1_1 = mGame.ships1_1.firstCell(j);
										
					ship1_1c[j].setPosition(ship1_1c[0].getWidth() + x1_1%10*ship1_1c[0].getWidth(), 
										MainActivity.mCameraH - 11*ship1_1c[0].getHeight() + x1_1/10*ship1_1c[0].getHeight());								
					ship1_1c[j].Show();
											
					break;
				case 2:
					int  x2_1 = 0;
					boolean x2_2 = true;
					if(p) {
						x2_1 = mGame.ships2_2.firstCell(j);
						x2_2 = mGame.ships2_2.isHorizontal(j);						
					} else {
						x2_1 = mGame.ships1_2.firstCell(j);
						x2_2 = mGame.ships1_2.isHorizontal(j);
					}
					
					// A vertical ship is rotated 90° around a point at width/4 and mid-height.
					// That is the middle of the first cell if the sprite is two cells long, so
					// that end stays on the anchor cell. The longer ships use width/6 and width/8
					// for the same effect.
					if(!x2_2) {
						ship1_2c[j].setRotationCenter(ship1_2c[j].getWidth()/4, ship1_2c[j].getHeight()/2);
						ship1_2c[j].setRotation(90);		
					} else {
						ship1_2c[j].setRotation(0);		
					}
					
					ship1_2c[j].setPosition(ship1_1c[0].getWidth() + x2_1%10*ship1_1c[0].getWidth(), 
										MainActivity.mCameraH - 11*ship1_1c[0].getHeight() + x2_1/10*ship1_1c[0].getHeight());								
					ship1_2c[j].Show();
											
					break;
				case 3:
					int  x3_1 = 0;
					boolean x3_2 = true;
					if(p) {
						x3_1 = mGame.ships2_3.firstCell(j);
						x3_2 = mGame.ships2_3.isHorizontal(j);						
					} else {
						x3_1 = mGame.ships1_3.firstCell(j);
						x3_2 = mGame.ships1_3.isHorizontal(j);
					}
					
					if(!x3_2) {
						ship1_3c[j].setRotationCenter(ship1_3c[j].getWidth()/6, ship1_3c[j].getHeight()/2);
						ship1_3c[j].setRotation(90);		
					} else {
						ship1_3c[j].setRotation(0);		
					}
					
					ship1_3c[j].setPosition(ship1_1c[0].getWidth() + x3_1%10*ship1_1c[0].getWidth(), 
										MainActivity.mCameraH - 11*ship1_1c[0].getHeight() + x3_1/10*ship1_1c[0].getHeight());								
					ship1_3c[j].Show();
											
					break;
				case 4:
					int x4_1 = 0;
					boolean x4_2 = true;
					if(p) {
						x4_1 = mGame.ships2_4.firstCell(j);
						x4_2 = mGame.ships2_4.isHorizontal(j);						
					} else {
						x4_1 = mGame.ships1_4.firstCell(j);
						x4_2 = mGame.ships1_4.isHorizontal(j);
					}
					
					if(!x4_2) {
						ship1_4c.setRotationCenter(ship1_4c.getWidth()/8, ship1_4c.getHeight()/2);
						ship1_4c.setRotation(90);		
					} else {
						ship1_4c.setRotation(0);		
					}
					
					ship1_4c.setPosition(ship1_1c[0].getWidth() + x4_1%10*ship1_1c[0].getWidth(), 
										MainActivity.mCameraH - 11*ship1_1c[0].getHeight() + x4_1/10*ship1_1c[0].getHeight());								
					ship1_4c.Show();
											
					break;	
				}
			}		
		}
	}
	
	/**
	 * Hides the big-grid ship sprites, walking the same i/j pattern as showShips.
	 */
	public static void hideShips() {
		for(int i = 4; i > 0; i--){			
			for(int j = 0; j < 5 - i; j++){
				switch (i){
				case 1: ship1_1c[j].Hide(); 
						break;
				case 2: ship1_2c[j].Hide(); 
						break;
				case 3: ship1_3c[j].Hide(); 
						break;
				case 4: ship1_4c.Hide(); 
						break;}}}
	}
	
	/**
	 * Draws the ships1_* layout at half scale, without taking a side flag. The cell size is the
	 * scaled size of a one-cell ship, and the grid origin is (camW/2, 2h). Example: cell 23 with
	 * w=h=20 lands at (camW/2+60, 80).
	 */
	public static void showShipsSmall() {
		float w = ship1_1cs[0].getWidthScaled();
		float h = ship1_1cs[0].getHeightScaled();
		
		for(int i = 4; i > 0; i--){			
			for(int j = 0; j < 5 - i; j++){
				switch (i){
				case 1:
					int  x1_1 = mGame.ships1_1.firstCell(j);
										
					ship1_1cs[j].setPosition(x1_1%10*w + MainActivity.mCameraW/2, 
										h * 2 + x1_1/10*h);								
					ship1_1cs[j].Show();
											
					break;
				case 2:
					int  x2_1 = mGame.ships1_2.firstCell(j);
					boolean x2_2 = mGame.ships1_2.isHorizontal(j);						
										
					if(!x2_2) {
						// Scaled sizes are used for the pivot because these sprites were shrunk to
						// 0.5.
						ship1_2cs[j].setRotationCenter(ship1_2cs[j].getWidthScaled()/4, ship1_2cs[j].getHeightScaled()/2);
						ship1_2cs[j].setRotation(90);		
					} else {
						ship1_2cs[j].setRotation(0);		
					}
					
					ship1_2cs[j].setPosition(x2_1%10*w+ MainActivity.mCameraW/2, 
										h * 2 + x2_1/10*h);								
					ship1_2cs[j].Show();
											
					break;
				case 3:
					int  x3_1 = mGame.ships1_3.firstCell(j);
					boolean x3_2 = mGame.ships1_3.isHorizontal(j);						
										
					if(!x3_2) {
						ship1_3cs[j].setRotationCenter(ship1_3cs[j].getWidthScaled()/6, ship1_3cs[j].getHeightScaled()/2);
						ship1_3cs[j].setRotation(90);		
					} else {
						ship1_3cs[j].setRotation(0);		
					}					
					ship1_3cs[j].setPosition(x3_1%10*w + MainActivity.mCameraW/2, 
										h * 2 + x3_1/10*h);								
					ship1_3cs[j].Show();
											
					break;
				case 4:
					int x4_1 = mGame.ships1_4.firstCell(j);
					boolean x4_2 = mGame.ships1_4.isHorizontal(j);
										
					if(!x4_2) {
						ship1_4cs.setRotationCenter(ship1_4cs.getWidthScaled()/8, ship1_4cs.getHeightScaled()/2);
						ship1_4cs.setRotation(90);		
					} else {
						ship1_4cs.setRotation(0);		
					}
					
					ship1_4cs.setPosition(x4_1%10*w+ MainActivity.mCameraW/2, 
										h * 2 + x4_1/10*h);								
					ship1_4cs.Show();
											
					break;	
				}
			}		
		}
	}
	
	/**
	 * Hides the half-scale ship sprites, walking the same i/j pattern as showShipsSmall.
	 */
	public static void hideShipsSmall() {
		
		for(int i = 4; i > 0; i--){			
			for(int j = 0; j < 5 - i; j++){
				switch (i){
				case 1: ship1_1cs[j].Hide(); 
						break;
				case 2: ship1_2cs[j].Hide(); 
						break;
				case 3: ship1_3cs[j].Hide(); 
						break;
				case 4: ship1_4cs.Hide(); 
						break;}}}
	}
	
	/**
	 * Resets the scene for a new placement round: the model is reset, all grids and ships are
	 * hidden, an empty big grid is shown, the placement UI animates back in and its touch areas
	 * are registered again. Scores are cleared only when points is true, so a rematch can keep
	 * them.
	 */
	public static void newGame(boolean points) {
		if(!MainActivity.mMain.purchased) MainActivity.setVisibleAds(false, false);
		mGame.newGame();
		
		hideSmallFields();
		hideBigFields();
		hideShips();
		hideShipsSmall();
		showBigFields();
		reanimate();
		button_bg_auto.Show();
		button_bg_ready.Show();
		danger_banner.Show();
		place.Show();
		auto.Show();
		ready.Show();
		
		thiz.registerTouchArea(button_bg_auto);
		thiz.registerTouchArea(button_bg_ready);
		thiz.registerTouchArea(danger_banner);
		
		table_p1.Hide();
		table_p2.Hide();
		p1_txt.setVisible(false);
		p1_txt_h.setVisible(false);
		p2_txt.setVisible(false);
		p2_txt_h.setVisible(false);
		
		waitForOtherPlayer.setVisible(false);
		
		// mode 1 together with mPlaceShips=false means ship dragging stays off until Auto has
		// produced a layout.
		mode = 1;
		mPlaceShips = false;
		
		canReady = false;
		canShoot = false;
		mReady = false;
		
		for (int i = 0; i < 10 ; i ++)text[i].setVisible(false);
		
		if(points) {
			points_p1 = 0;
			points_p2 = 0;
		}
	}
	
	/**
	 * Posts the entry animations to the engine update thread. Each sprite has its old modifiers
	 * cleared and is then given a one-second bounce move, for example auto sliding in from
	 * x=-width to 169*scaleFactor at a fixed y.
	 */
	public static void reanimate(){				
		MainActivity.mMain.runOnUpdateThread(new Runnable(){
	         @Override
	         public void run(){

	     			bg1.clearEntityModifiers();
					bg1.registerEntityModifier(new MoveModifier(1, 0, 0, -bg1.getHeight(), 0, EaseBounceOut.getInstance()));
					bg2.clearEntityModifiers();
					// bg2 rises from below the screen to y = bg1's height, so it ends stacked
					// right under bg1.
					bg2.registerEntityModifier(new MoveModifier(1, 0, 0, MainActivity.mCameraH, bg1.getHeight(), EaseBounceOut.getInstance()));

					place.clearEntityModifiers();
					place.registerEntityModifier(new MoveModifier(1, (MainActivity.mCameraW - place.getWidth())/2, (MainActivity.mCameraW - place.getWidth())/2, -place.getHeight(), 90f * MainActivity.scaleFactor, EaseBounceOut.getInstance()));
					auto.clearEntityModifiers();
					auto.registerEntityModifier(new MoveModifier(1,  -auto.getWidth(), 169f * MainActivity.scaleFactor, 336f * MainActivity.scaleFactor, 336f * MainActivity.scaleFactor, EaseBounceOut.getInstance()));
					button_bg_auto.clearEntityModifiers();
					button_bg_auto.registerEntityModifier(new MoveModifier(1, -button_bg_auto.getWidth(), 97f * MainActivity.scaleFactor, 230f * MainActivity.scaleFactor, 230f * MainActivity.scaleFactor, EaseBounceOut.getInstance()));

					ready.clearEntityModifiers();
					ready.registerEntityModifier(new MoveModifier(1, MainActivity.mCameraW, 635f * MainActivity.scaleFactor, 386f * MainActivity.scaleFactor, 386f * MainActivity.scaleFactor, EaseBounceOut.getInstance()));
					button_bg_ready.clearEntityModifiers();
					button_bg_ready.registerEntityModifier(new MoveModifier(1, MainActivity.mCameraW, 574f * MainActivity.scaleFactor, 230f * MainActivity.scaleFactor, 230f * MainActivity.scaleFactor, EaseBounceOut.getInstance()));
			
					danger_banner.clearEntityModifiers();
					danger_banner.registerEntityModifier(new MoveModifier(1, 0, 0, MainActivity.mCameraH, bg1.getHeight(), EaseBounceOut.getInstance()));
			
	         }
		});
	}
	
	/**
	 * Redraws the big grid from fields2: a 2 shows a miss, and a 3 shows a hit only outside
	 * placement. Every other value, including 1, stays drawn as empty, so the grid never shows the
	 * opponent's ships.
	 */
	public static void showBigFields() {
		hideBigFields();
		
		for (int i=0; i<100; i++) {
			cell_empty1[i].Show();
			
			if(mGame.fields2[i] == 2) {
				cell_empty1[i].Hide();
				cell_miss1[i].Show();
			} else 
			if(mGame.fields2[i] == 3 && !mPlaceShips) {
				cell_empty1[i].Hide();
				cell_shoot1[i].Show();
			}										
		}
		big_field.Show();
	}
	
	/**
	 * Redraws the small grid from fields1: 1 ship, 2 miss, 3 hit, anything else empty.
	 */
	public static void showSmallFields() {
		hideSmallFields();
		
		for (int i=0; i<100; i++) {
			cell_empty2[i].Show();
			if(mGame.fields1[i] == 1) {
				cell_empty2[i].Hide();
				cell_ship2[i].Show();
			} else 
			if(mGame.fields1[i] == 2) {
				cell_empty2[i].Hide();
				cell_miss2[i].Show();
			} else 			
			if(mGame.fields1[i] == 3) {
				cell_empty2[i].Hide();
				cell_shoot2[i].Show();
			}			
		}
		small_field.Show();
	}
	
	/**
	 * who=1 shows table_p1 with a red "1", and who=2 shows table_p2 with a red "2". The rest fills
	 * the score labels.
	 */
	public static void showTable(int who) {
		switch (who) {
		case 1:
			table_p1.Show();
			p1_txt_h.setVisible(true);
			p1_txt.setVisible(false);
			table_p2.Hide();
			p2_txt_h.setVisible(false);
			p2_txt.setVisible(true);
			break;
		case 2:
			table_p1.Hide();
			p1_txt_h.setVisible(false);
			p1_txt.setVisible(true);
			table_p2.Show();
			p2_txt_h.setVisible(true);
			p2_txt.setVisible(false);
			break;
		}
		
		
		int c = 0;
	    // n=0..3 puts wievielKillsShip(2, 1..4) into text[0..3], and n=4..7 puts
	    // wievielKillsShip(1, 1..4) into text[5..8]. This skips text[4], which holds player 1's
	    // points. A count of 0 shows as "-".
	    for (int n = 0; n < 8; n++) {
	    	if(n<4) {
	    	  c = mGame.wievielKillsShip(2, n + 1);
	    	  text[n].setText("" + (c == 0 ? "-" : c));
	    	} else {
	    	  c = mGame.wievielKillsShip(1, n - 3);
	    	  text[n + 1].setText("" + (c == 0 ? "-" : c));
	    	}
	    }

		text[4].setText(""+points_p1);
		text[9].setText(""+points_p2);		
		
		for (int i = 0; i < 10 ; i ++)text[i].setVisible(true);		
	}

	
	/**
	 * Hides the scene and stops its updates; Show reverses both.
	 */
	public void Hide() {
		this.setVisible(false);
		this.setIgnoreUpdate(true);
	}
	
	public void Show() {
		this.setVisible(true);
		this.setIgnoreUpdate(false);
	}

	/**
	 * Applies a hit. pole 1 is the local shot on the big grid, which is also sent to the other
	 * device, and pole 2 is an incoming shot on the small grid. Unlike miss, it never calls
	 * changePlayer, so a hit keeps the turn.
	 */
	public static void hit(int pole, int p) {
		switch (pole) {
		case 1:			
			mGame.fields2[p]=3;
			showBigFields();
			MainActivity.sendMessage("shoot;" + p);
			// When shootShips(2) reports true, the kill sound plays. If allShipsKill also holds,
			// player 1 scores and the end-game scene opens with (3,1). Otherwise the plain hit
			// sound plays.
			if(mGame.shootShips(2)){				
				showBigFields();
				SoundManager.play(SoundManager.KILL);
				if(mGame.allShipsKill( 2)){
					hideShips();
					hideShipsSmall();
					points_p1++;
					GameSceneManager.ShowEndGameScene(3,1);	
				}
			} else {
				SoundManager.play(SoundManager.HIT);
			}
			
			break;
		case 2:
			mGame.fields1[p]=3;
			showSmallFields();
			showShipsSmall();
			if(mGame.shootShips(1)) {
				showSmallFields();
				SoundManager.play(SoundManager.KILL);
				if(mGame.allShipsKill(1)) {
					hideShips();
					hideShipsSmall();
					points_p2++;						
					GameSceneManager.ShowEndGameScene(3,2);	
				}
			} else {
				SoundManager.play(SoundManager.HIT);
			}
			break;
		}
		
		// Highlights the shooter's table and refreshes the counts after the hit.
		showTable(pole);
	}
	
	/**
	 * Applies a miss with the same pole meaning as hit, then passes the turn through changePlayer.
	 */
	public static void miss(int pole, int p) {
		switch (pole) {
		case 1:			
			mGame.fields2[p]=2;
			showBigFields();
			MainActivity.sendMessage("shoot;" + p);
						
			break;
		case 2:
			mGame.fields1[p]=2;
			showSmallFields();
			
			break;
		}
		SoundManager.play(SoundManager.MISS);
		changePlayer();
	}
	
	/**
	 * If it was this device's turn, table 2 is highlighted and canShoot becomes false; otherwise
	 * table 1 is highlighted and canShoot becomes true.
	 */
	private static void changePlayer() {		
		if(canShoot){
			table_p1.Hide();
			p1_txt_h.setVisible(false);
			p1_txt.setVisible(true);
			table_p2.Show();
			p2_txt_h.setVisible(true);
			p2_txt.setVisible(false);					
		} else {
			table_p1.Show();
			p1_txt_h.setVisible(true);
			p1_txt.setVisible(false);
			table_p2.Hide();
			p2_txt_h.setVisible(false);
			p2_txt.setVisible(true);
		}
		
		canShoot = !canShoot ? true : false;
	}
	
	/**
	 * Handles a shot received from the other device on the local fields1 grid. Only 0 and 1 are
	 * handled, so a cell already at 2 or 3 leaves the board and the turn unchanged.
	 */
	public static void shootBluetooth(int x_xy) {
		switch (mGame.fields1[x_xy]) {
		
		case 0: 
			miss(2, x_xy);
				break;
			case 1:
			hit(2, x_xy);			    
				break;
			} 	
		
	}
	
	
	@Override
	public boolean onSceneTouchEvent(TouchEvent pSceneTouchEvent) {
		float lastX, lastY;
		
		// DOWN and UP each return inside the switch, and other actions go straight to the
		// superclass. Only ACTION_MOVE breaks out to the aim and drag code after the switch.
		switch(pSceneTouchEvent.getAction()) {
        case TouchEvent.ACTION_DOWN:
        	// mTouchTime=-1 and mHitShip=false mark that nothing has been grabbed yet. The UP and
        	// MOVE handling depends on mHitShip, so a press outside the grid or off a ship cannot
        	// rotate or move anything.
        	mHitShip = false;
        	mTouchTime = -1;
        	if(mPlaceShips) {
        		// The grid bounds are x in [w, camW - w) and y in [camH - 11h, camH - h), which is
        		// the rectangle covered by the 10x10 cells.
        		if(pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() && pSceneTouchEvent.getX() < MainActivity.mCameraW - cell_empty1[0].getWidth() &&
        			pSceneTouchEvent.getY() >= MainActivity.mCameraH - 11*cell_empty1[0].getHeight() && pSceneTouchEvent.getY() < MainActivity.mCameraH - cell_empty1[0].getHeight()) {
        			mTouchTime = System.currentTimeMillis();
        			mX = pSceneTouchEvent.getX();
        			mY = pSceneTouchEvent.getY();
        			for(int i = 0; i < 100; i++) {
        				if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
        					
        					// downShip reports whether cell i holds a ship that can be picked up.
        					// The first such cell is stored as the drag origin.
        					if(mGame.downShip(i, 2)) {
        						mOldPlaceShips = i;
        						mHitShip = true;
        						break;
        					}
        				}
        				
        			}
        		}
        	}
            break;
            
        case TouchEvent.ACTION_UP:   	        	
        	// The button handlers only scale down on press, so every release restores all three to
        	// normal size here, even when the finger was lifted elsewhere.
        	button_bg_auto.setScale(Values.BUTTON_UP);
    		button_bg_ready.setScale(Values.BUTTON_UP);
    		danger_banner.setScale(Values.BUTTON_UP);
    		
    		aim_w_blue.setVisible(false); 
			aim_h_blue.setVisible(false);
			aim_w_red.setVisible(false); 
			aim_h_red.setVisible(false);
			cant_move.setVisible(false);
			
        	if(canShoot) {
        		// если случился клик в зоне клеток
    			if(pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() && pSceneTouchEvent.getX() < MainActivity.mCameraW - cell_empty1[0].getWidth() &&
        			pSceneTouchEvent.getY() >= MainActivity.mCameraH - 11*cell_empty1[0].getHeight() && pSceneTouchEvent.getY() < MainActivity.mCameraH - cell_empty1[0].getHeight())
        		{
        			for(int i = 0; i < 100; i++) {
        				if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
		    				// 0 is a miss and 1 is a hit; a cell already at 2 or 3 only plays the
		    				// can't-shoot sound and does not use up the turn.
		    				switch (mGame.fields2[i]) {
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
        			}
        		}
        		return super.onSceneTouchEvent(pSceneTouchEvent);
        	}
        	
    		if(mPlaceShips && mHitShip) {        		
        		
        		long thisTouchTime = System.currentTimeMillis();
        		
        		lastX = pSceneTouchEvent.getX();
        		lastY = pSceneTouchEvent.getY();
        		
        		// A tap rotates the grabbed ship: under 300 ms and under 15*density pixels of
        		// movement on each axis. Example: with density 2 the limit is 30 px, so a release
        		// 200 ms later and 10 px away rotates it.
        		if(thisTouchTime - mTouchTime < 300 && Math.abs(mX - lastX) < 15 * MainActivity.mDensity && Math.abs(mY - lastY) < 15 * MainActivity.mDensity) { 
			        		mGame.rotateShip(2);
			        		hideBigFields(); 
			        		showBigFields(); 
			        		showShips(mPlaceShips ? false : true);
        		}
        	}
        	
        	return super.onSceneTouchEvent(pSceneTouchEvent);
        case TouchEvent.ACTION_MOVE:        	
        	
        	break;
        default:
             return super.onSceneTouchEvent(pSceneTouchEvent);
		}

		// While it is this device's turn, dragging shows a crosshair over the cell under the
		// finger. The vertical bar is placed at that column's top cell (index i%10) and the
		// horizontal bar at that row's first cell (i - i%10), so cell 37 uses cells 7 and 30.
		if(canShoot){
    		if(pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() && pSceneTouchEvent.getX() < MainActivity.mCameraW - cell_empty1[0].getWidth() &&
        			pSceneTouchEvent.getY() >= MainActivity.mCameraH - 11*cell_empty1[0].getHeight() && pSceneTouchEvent.getY() < MainActivity.mCameraH - cell_empty1[0].getHeight())
        		{    			
        			for(int i = 0; i < 100; i++) {
    					if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){					    	
		    				
        					aim_h_blue.setPosition(cell_empty1[i%10].getX(), cell_empty1[0].getY());
        					aim_w_blue.setPosition(cell_empty1[0].getX(), cell_empty1[i-i%10].getY());
        					
        					aim_h_red.setPosition(cell_empty1[i%10].getX(), cell_empty1[0].getY());
        					aim_w_red.setPosition(cell_empty1[0].getX(), cell_empty1[i-i%10].getY());
		    					    				        				
        					// Blue means the cell can still be shot; red means it already holds a
        					// miss or hit.
        					if(mGame.fields2[i] != 2 && mGame.fields2[i] != 3) {
        						aim_h_red.setVisible(false);
        	        			aim_w_red.setVisible(false); 
        	        			
        						aim_h_blue.setVisible(true);
        	        			aim_w_blue.setVisible(true); 
        	        			
        					} else {
        						aim_h_blue.setVisible(false);
        	        			aim_w_blue.setVisible(false); 
        	        			
        						aim_h_red.setVisible(true);
        	        			aim_w_red.setVisible(true); 
        					}
    					}	
        			}
        		} else {
        			aim_w_blue.setVisible(false); 
        			aim_h_blue.setVisible(false);
        			aim_h_red.setVisible(false);
        			aim_w_red.setVisible(false);
        		}
			 
    	} else 
    	if(mPlaceShips && mHitShip) {
        	if(pSceneTouchEvent.getX() >= cell_empty1[0].getWidth() && pSceneTouchEvent.getX() < MainActivity.mCameraW - cell_empty1[0].getWidth() &&
    			pSceneTouchEvent.getY() >= MainActivity.mCameraH - 11*cell_empty1[0].getHeight() && pSceneTouchEvent.getY() < MainActivity.mCameraH - cell_empty1[0].getHeight()) { 		
    				for(int i = 0; i < 100; i++) {
	    				if(cell_empty1[i].contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())){
	    					mGame.moveShip(i, mOldPlaceShips, 2);
	    	        		hideBigFields();              		
	    	        		showBigFields();              		   					    
	    	        		showShips(mPlaceShips ? false : true);
	    					break;
	    				}
    				}
    		}
    	}
    	
		return super.onSceneTouchEvent(pSceneTouchEvent);
	}
	
}
