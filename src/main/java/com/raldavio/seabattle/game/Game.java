/*
 * Holds a two-board sea battle: two ten-by-ten boards stored as 100 ints indexed x + y * 10, plus
 * the deck cells and hit and sunk flags of every ship. During setup a board shows ship cells as 3.
 * They are laid out at random by createField, or dragged and turned after downShip picks a ship,
 * and checkShips validates the result. getFields and generate(String) carry a board and its deck
 * list as a semicolon string. ready then clears 2 to 0, turns 3 into 1 and swaps the boards, after
 * which 0 is unknown, 1 an unhit ship, 2 a miss or ruled-out cell and 3 a hit, tracked by
 * shootShips and allShipsKill. Before ready, fields1 pairs with the ships2 groups and fields2 with
 * ships1; the swap flips this, so shootShips(1) reads fields1 against ships1.
 */
package com.raldavio.seabattle.game;

import android.util.Log;

public class Game {
	/**
	 * Cell 37 is column 7, row 3; before ready it holds the layout stored in ships2, after ready's
	 * swap the one stored in ships1.
	 */
	public int[] fields1 = new int[100];
	/**
	 * Mirror of fields1: the ships1 layout before ready, the ships2 layout after the swap.
	 */
	public int[] fields2 = new int[100];

	/**
	 * Ship(count, size) holds count ships of size decks, so the suffix _1 to _4 is the deck count:
	 * four, three, two and one ships, 20 deck cells per side.
	 */
	Ship ships1_1 = new Ship(4, 1);
	Ship ships1_2 = new Ship(3, 2);
	Ship ships1_3 = new Ship(2, 3);
	Ship ships1_4 = new Ship(1, 4);
	Ship ships2_1 = new Ship(4, 1);
	Ship ships2_2 = new Ship(3, 2);
	Ship ships2_3 = new Ship(2, 3);
	Ship ships2_4 = new Ship(1, 4);

	/**
	 * Selection set by downShip and read by moveShip and rotateShip: the ship group, the chosen
	 * ship's index in it (-1 when none), its deck count, its deck cells as they were when picked,
	 * and whether it lay in one row (set only for multi-deck ships).
	 */
	private Game.Ship mMoveShip;
	private int mNumber;
	private int mNum;
	private int[] mCoordinats;
	private boolean mHorisontal;

	/**
	 * One group of equal-sized ships; each row of the arrays is one ship and each column one deck.
	 */
	public class Ship {
		int[][] decks;//[номер корабля][палуба] - координаты клеток
		/**
		 * A deck turns to 1 when shootShips finds its cell at 3 and is cleared only by newGame.
		 */
		int[][] hitdecks;//[номер корабля][палуба] - попадания
		/**
		 * 0 while ship j floats, 1 once shootShips has seen all its decks hit; newGame resets it.
		 */
		int[] kill;// убит корабль или нет


		/**
		 * Java zero-fills the new arrays, so every ship starts afloat with no hits and every deck
		 * at cell 0 until a layout is written.
		 */
		public Ship(int count, int size) {
			decks = new int[count][size];
			hitdecks = new int[count][size];
			kill = new int[count];

			for (int[] k1 : hitdecks)
				for (int i : k1)
					i = 0;
			for (int i : kill)
				i = 0;

		}

		public int firstCell(int shipNbr) {
			return decks[shipNbr][0];
		}

		public boolean isHorizontal(int shipNbr) {
			// Single-deck ships count as horizontal; otherwise horizontal means the second deck is
			// the cell right after the first, e.g. 34 then 35.
			return decks[shipNbr].length <= 1 || decks[shipNbr][1] == decks[shipNbr][0] + 1;
		}
	}

	/**
	 * True when every kill flag of the player's ten ships is nonzero; the outer loop walks the
	 * four size groups. A player other than 1 or 2 matches no case, so res stays true.
	 */
	public boolean allShipsKill(int player) {
		boolean res =true;
		for (int i = 1; i <= 4; i++) {
			switch (player) {
				case 1:
					switch(i){
						case 1:
							for(int j=0;j<4;j++)
								if(ships1_1.kill[j]==0)res=false;
							break;
						case 2:
							for(int j=0;j<3;j++)
								if(ships1_2.kill[j]==0)res=false;

							break;
						case 3:
							for(int j=0;j<2;j++)
								if(ships1_3.kill[j]==0)res=false;
							break;
						case 4:
							for(int j=0;j<1;j++)
								if(ships1_4.kill[j]==0)res=false;
							break;
						default:
							break;
					}
					break;
				case 2:
					switch(i){
						case 1:
							for(int j=0;j<4;j++)
								if(ships2_1.kill[j]==0)res=false;
							break;
						case 2:
							for(int j=0;j<3;j++)
								if(ships2_2.kill[j]==0)res=false;
							break;
						case 3:
							for(int j=0;j<2;j++)
								if(ships2_3.kill[j]==0)res=false;
							break;
						case 4:
							for(int j=0;j<1;j++)
								if(ships2_4.kill[j]==0)res=false;
							break;
						default:
							break;
					}

			}
		}
		return res;
	}

	/**
	 * Picks a random cell of fields2 still at 0 or 1 and returns {cell, value}, where value is 2
	 * for a miss on an empty cell and 3 for a hit on a ship; fields2 itself is not written here.
	 * Math.random() * 100 truncated gives 0 to 99.
	 */
	public int[]  botShoot() {
		int[] shoot=new int[2];
		shoot[0] = (int) (Math.random() * 100);
		while (fields2[shoot[0]] != 0 && fields2[shoot[0]] != 1) {
			shoot[0] = (int) (Math.random() * 100);
		}
		if (fields2[shoot[0]] == 0)shoot[1]=2;
		if (fields2[shoot[0]] == 1)shoot[1]=3;
		return shoot;

	}

	/**
	 * Places ten ships at random, biggest first: player 1 on fields1 with decks kept in ships2,
	 * player 2 on fields2 with decks kept in ships1. Each try takes a random start cell and
	 * direction and is kept only if freedom accepts every deck cell, so ships never overlap, touch
	 * even diagonally, or leave the board; otherwise it retries. Leftover nonzero cells block
	 * placement, so the board should be cleared first.
	 */
	public void createField(int player){
		switch (player) {
			case 1:
				for (int i = 4; i > 0; i--) {//i-размер корабля
					for (int j = 0; j < 5 - i; j++) {
						int x,y;// начальные координаты корабля
						int kx;
						int ky;
						boolean place = false;
						while (!place) {
							x     = (int) (Math.random() * 10);
							y     = (int) (Math.random() * 10);
							// kx = 1 lays the ship along x (deck k at x + k); kx = 0 gives ky = 1
							// and lays it along y.
							kx    = (int) (Math.random() * 2);//изменения координат - горизонтально
							ky    = kx == 0 ? 1 : 0;//вертикально
							place = true;
							for (int k = 0; k < i; k++) {
								// Checked before any deck is written, so the ship's own cells
								// don't block it; a 3-deck horizontal ship from x = 8 reaches x =
								// 10, which freedom rejects.
								if (!freedom(x + k * kx, y + k * ky, fields1)) place = false;
							}
							if (place) {
								for (int k = 0; k < i; k++) {
									// A vertical 2-deck ship from x 3, y 4 covers cells 43 and 53.
									fields1[x + kx * k + (y + ky * k) * 10] = 3;
									switch (i) {
										case 1:
											ships2_1.decks[j][k] = x + kx * k + (y + ky * k) * 10;
											break;
										case 2:
											ships2_2.decks[j][k] = x + kx * k + (y + ky * k) * 10;
											break;
										case 3:
											ships2_3.decks[j][k] = x + kx * k + (y + ky * k) * 10;
											break;
										case 4:
											ships2_4.decks[j][k] = x + kx * k + (y + ky *
																							 k) * 10;
											break;
										default:
											break;
									}
								}
							}
						}

					}
				}
				break;
			// Same as case 1 but on fields2, with decks stored in ships1.
			case 2:
				for (int i = 4; i > 0; i--) {//i-размер корабля
					for (int j = 0; j < 5 - i; j++) {
						int x,y;// начальные координаты корабля
						int kx = 0;
						int ky = 0;
						boolean place = false;
						while (!place) {
							x     = (int) (Math.random() * 10);
							y     = (int) (Math.random() * 10);
							kx    = (int) (Math.random() * 2);//изменения координат - горизонтально
							ky    = kx == 0 ? 1 : 0;//вертикально
							place = true;
							for (int k = 0; k < i; k++) {
								if (!freedom(x + k * kx, y + k * ky, fields2)) place = false;
							}
							if (place) {
								for (int k = 0; k < i; k++) {
									fields2[x + kx * k + (y + ky * k) * 10] = 3;
									switch (i) {
										case 1:
											ships1_1.decks[j][k] = x + kx * k + (y + ky * k) * 10;
											break;
										case 2:
											ships1_2.decks[j][k] = x + kx * k + (y + ky * k) * 10;
											break;
										case 3:
											ships1_3.decks[j][k] = x + kx * k + (y + ky * k) * 10;
											break;
										case 4:
											ships1_4.decks[j][k] = x + kx * k + (y + ky *
																							 k) * 10;
											break;
										default:
											break;
									}
								}
							}
						}

					}
				}
				break;
		}
	}

	/**
	 * Accepts (x, y) only when it is on the board, still 0, and each of its in-board neighbours is
	 * 0; neighbours past the edge are skipped rather than counted as blocked.
	 */
	public boolean freedom(int x, //горизонталь
						   int y, //вертикаль
						   int[] field) {
		boolean res = false;
		int[][] nearCell = new int[8][];
		nearCell[0] = new int[]{0, 1}; //0,1//y+1
		nearCell[1] = new int[]{1, 0}; //1,0//x+1
		nearCell[2] = new int[]{0, -1};//0,-1//y-1
		nearCell[3] = new int[]{-1, 0};//-1,0//x-1
		nearCell[4] = new int[]{1, 1}; //1,1//x+1,y+1
		nearCell[5] = new int[]{-1, 1};//-1,1//x-1,y+1
		nearCell[6] = new int[]{1, -1};//1,-1//x+1,y-1
		nearCell[7] = new int[]{-1, -1};//-1,-1//x-1,y-1
		if (x >= 0 && x < 10 && y >= 0 && y < 10) {
			if (field[x + y * 10] == 0) {
				res = true;
				for (int k = 0; k < 8; k++) {
					if (x + nearCell[k][0] >= 0 && x + nearCell[k][0] < 10 && y +
							nearCell[k][1] >= 0 && y + nearCell[k][1] < 10 && field[x +
							nearCell[k][0] + (y + nearCell[k][1]) * 10] != 0) {
						res = false;
						break;
					}
				}
			}
		}
		return res;
	}

	/**
	 * Ends setup; with bot set, fields2 and ships1 are first filled at random. Each cell then maps
	 * 2 to 0 and 3 to 1 so only ship cells stay marked, and the two boards trade places.
	 */
	public void ready(boolean bot) {
		if (bot) createField(2);

		for (int i = 0; i < 100; i++) {
			if(fields1[i]==2)fields1[i]=0;
			else if(fields1[i]==3)fields1[i]=1;
			if(fields2[i]==2)fields2[i]=0;
			else if(fields2[i]==3)fields2[i]=1;
			int temp=fields1[i];
			fields1[i]=fields2[i];
			fields2[i]=temp;
		}
	}

	/**
	 * Logs both boards under tag TAG as ten rows of semicolon-separated values.
	 */
	public void show(){
		Log.d("TAG","!!!!!!!!!!!____fields1____!!!!!!!!!!");
		String text="";
		for(int i=0;i<fields1.length;i++){
			if(i%10==0 && i!=0)text+="\n";
			text+=fields1[i]+";";
		}Log.d("TAG",text);
		text="";
		Log.d("TAG","!!!!!!!!!!!____fields2____!!!!!!!!!!");
		for(int i=0;i<fields2.length;i++){
			if(i%10==0 && i!=0)text+="\n";
			text+=fields2[i]+";";
		}Log.d("TAG",text);
	}
	/**
	 * Reads a layout into fields1 and ships2: tokens 0 to 99 are the cells, then 20 deck cells in
	 * size order 4, 3, 2, 1, ship by ship and deck by deck. getFields writes this order after a
	 * leading ready token, which Integer.parseInt would reject, so the text here must start with
	 * the first cell; fewer than 120 tokens or a non-number throws.
	 */
	public void generate(String text) {
		String[] t=text.split(";");
		for(int i=0;i<100;i++)fields1[i]=Integer.parseInt(t[i]);
		// Deck values start right after the 100 cells.
		int m=100;
		for(int j=4;j>0;j--)
			for(int k=0;k<5-j;k++)
				for(int i=0;i<j;i++){
					switch (j) {
						case 1:
							ships2_1.decks[k][i]=Integer.parseInt(t[m++]);//m++ передам m потом увеличиваю
							break;
						case 2:
							ships2_2.decks[k][i]=Integer.parseInt(t[m++]);//m++ передам m потом увеличиваю
							break;
						case 3:
							ships2_3.decks[k][i]=Integer.parseInt(t[m++]);//m++ передам m потом увеличиваю
							break;
						case 4:
							ships2_4.decks[k][i]=Integer.parseInt(t[m++]);//m++ передам m потом увеличиваю
							break;

					}
				}
	}
	/**
	 * Clears only the given player's board, then lays a fresh random fleet; the deck arrays need
	 * no clearing because createField overwrites every entry.
	 */
	public void generate(int player) {
		for (int i = 0; i < 100; i++) {
			switch (player) {
				case 1:
					fields1[i] = 0;

					break;
				case 2:
					fields2[i] = 0;
					break;
			}

		}
		createField(player);
	}

	/**
	 * Produces "ready;c0;...;c99;d0;...;d19" from fields2 and the ships1 decks, in the size 4 to 1
	 * order that generate(String) reads.
	 */
	public String getFields(){
		String data="ready";
		for(int i:fields2)data+=";"+i;
		for(int j=4;j>0;j--)
			for(int k=0;k<5-j;k++)
				for(int i=0;i<j;i++){
					data+=";";
					switch (j) {
						case 1:
							data+=""+ships1_1.decks[k][i];
							break;
						case 2:
							data+=""+ships1_2.decks[k][i];
							break;
						case 3:
							data+=""+ships1_3.decks[k][i];
							break;
						case 4:
							data+=""+ships1_4.decks[k][i];
							break;

					}
				}

		return data;
	}


		/**
		 * Sets each empty in-board neighbour of every deck to 2 and leaves cells at 1 or 3 alone;
		 * a single deck at 0 touches only 1, 10 and 11.
		 */
		public void missAroundShip(int[] deck, int[] field) {
			int[][] nearCell = new int[8][];
			nearCell[0] = new int[]{0, 1}; //0,1//y+1
			nearCell[1] = new int[]{1, 0}; //1,0//x+1
			nearCell[2] = new int[]{0, -1};//0,-1//y-1
			nearCell[3] = new int[]{-1, 0};//-1,0//x-1
			nearCell[4] = new int[]{1, 1}; //1,1//x+1,y+1
			nearCell[5] = new int[]{-1, 1};//-1,1//x-1,y+1
			nearCell[6] = new int[]{1, -1};//1,-1//x+1,y-1
			nearCell[7] = new int[]{-1, -1};//-1,-1//x-1,y-1
			for (int i = 0; i < deck.length; i++) {
				int x = deck[i] % 10;
				int y = deck[i] / 10;
				for (int k = 0; k < 8; k++) {
					if (x + nearCell[k][0] >= 0 && x + nearCell[k][0] < 10 && y +
							nearCell[k][1] >= 0 && y + nearCell[k][1] < 10)
						if (field[x + nearCell[k][0] + (y + nearCell[k][1]) * 10] == 0)
							field[x + nearCell[k][0] + (y + nearCell[k][1]) * 10] = 2;

				}
			}
		}

		/**
		 * Zeros both boards and every hit and kill flag; deck positions stay until a new layout
		 * writes them.
		 */
		public void newGame() {
			for (int i = 0; i < 100; i++) {//чищу поля
				fields1[i] = 0;
				fields2[i] = 0;
			}
			for (int i = 4; i > 0; i--) {//i-размер корабля
				for (int j = 0; j < 5 - i; j++) {
					switch (i) {
						case 1:
							for(int k=0;k<i;k++){
								ships1_1.hitdecks[j][k]=0;
								ships2_1.hitdecks[j][k]=0;
							}
							ships1_1.kill[j]=0;
							ships2_1.kill[j]=0;
							break;
						case 2:
							for(int k=0;k<i;k++){
								ships1_2.hitdecks[j][k]=0;
								ships2_2.hitdecks[j][k]=0;
							}
							ships1_2.kill[j]=0;
							ships2_2.kill[j]=0;
							break;
						case 3:
							for(int k=0;k<i;k++){
								ships1_3.hitdecks[j][k]=0;
								ships2_3.hitdecks[j][k]=0;
							}
							ships1_3.kill[j]=0;
							ships2_3.kill[j]=0;
							break;
						case 4:
							for(int k=0;k<i;k++){
								ships1_4.hitdecks[j][k]=0;
								ships2_4.hitdecks[j][k]=0;
							}
							ships1_4.kill[j]=0;
							ships2_4.kill[j]=0;
							break;
					}
				}
			}
		}

		/**
		 * Records hits for the player's ships from cells at 3 on that player's board. It returns
		 * true only when it finds a ship newly sunk: it then sets kill, rings the ship with 2s and
		 * returns at once, so one call reports at most one ship. False means no new sinking.
		 */
		public boolean shootShips(int player) {
			boolean hit = true;
			switch (player) {
				case 1:
					for (int i = 4; i > 0; i--) {//i-размер корабля
						for (int j = 0; j < 5 - i; j++) {
							switch (i) {
								case 1:
									for (int k = 0; k < i; k++)
										if (fields1[ships1_1.decks[j][k]] == 3) //попадание есть
											ships1_1.hitdecks[j][k]=1;
									// hit is reset for each ship and cleared by any deck still
									// unhit.
									hit = true;
									for (int k = 0; k < i; k++) {
										if(ships1_1.hitdecks[j][k]==0)hit=false;
									}
									// The kill test keeps a ship already sunk from being reported
									// again on later calls.
									if (hit && ships1_1.kill[j] == 0) {
										ships1_1.kill[j]=1;
										missAroundShip(ships1_1.decks[j], fields1);
										return true;
									}
									break;
								case 2:
									for (int k = 0; k < i; k++)
										if (fields1[ships1_2.decks[j][k]] == 3) //попадание есть
											ships1_2.hitdecks[j][k]=1;
									hit = true;
									for (int k = 0; k < i; k++) {
										if(ships1_2.hitdecks[j][k]==0)hit=false;
									}
									if (hit && ships1_2.kill[j] == 0) {
										ships1_2.kill[j]=1;
										missAroundShip(ships1_2.decks[j], fields1);
										return true;
									}
									break;
								case 3:
									for (int k = 0; k < i; k++)
										if (fields1[ships1_3.decks[j][k]] == 3) //попадание есть
											ships1_3.hitdecks[j][k]=1;
									hit = true;
									for (int k = 0; k < i; k++) {
										if(ships1_3.hitdecks[j][k]==0)hit=false;
									}
									if (hit && ships1_3.kill[j] == 0) {
										ships1_3.kill[j]=1;
										missAroundShip(ships1_3.decks[j], fields1);
										return true;
									}
									break;
								case 4:
									for (int k = 0; k < i; k++)
										if (fields1[ships1_4.decks[j][k]] == 3) //попадание есть
											ships1_4.hitdecks[j][k]=1;
									hit = true;
									for (int k = 0; k < i; k++) {
										if(ships1_4.hitdecks[j][k]==0)hit=false;
									}
									if (hit && ships1_4.kill[j] == 0) {
										ships1_4.kill[j]=1;
										missAroundShip(ships1_4.decks[j], fields1);
										return true;
									}
									break;
							}
						}
					}
					break;
				case 2:
					for (int i = 4; i > 0; i--) {//i-размер корабля
						for (int j = 0; j < 5 - i; j++) {
							switch (i) {
								case 1:
									for (int k = 0; k < i; k++)
										if (fields2[ships2_1.decks[j][k]] == 3) //попадание есть
											ships2_1.hitdecks[j][k]=1;
									hit = true;
									for (int k = 0; k < i; k++) {
										if(ships2_1.hitdecks[j][k]==0)hit=false;
									}
									if (hit && ships2_1.kill[j] == 0) {
										ships2_1.kill[j]=1;
										missAroundShip(ships2_1.decks[j], fields2);
										return true;
									}
									break;
								case 2:
									for (int k = 0; k < i; k++)
										if (fields2[ships2_2.decks[j][k]] == 3) //попадание есть
											ships2_2.hitdecks[j][k]=1;
									hit = true;
									for (int k = 0; k < i; k++) {
										if(ships2_2.hitdecks[j][k]==0)hit=false;
									}
									if (hit && ships2_2.kill[j] == 0) {
										ships2_2.kill[j]=1;
										missAroundShip(ships2_2.decks[j], fields2);
										return true;
									}
									break;
								case 3:
									for (int k = 0; k < i; k++)
										if (fields2[ships2_3.decks[j][k]] == 3) //попадание есть
											ships2_3.hitdecks[j][k]=1;
									hit = true;
									for (int k = 0; k < i; k++) {
										if(ships2_3.hitdecks[j][k]==0)hit=false;
									}
									if (hit && ships2_3.kill[j] == 0) {
										ships2_3.kill[j]=1;
										missAroundShip(ships2_3.decks[j], fields2);
										return true;
									}
									break;
								case 4:
									for (int k = 0; k < i; k++)
										if (fields2[ships2_4.decks[j][k]] == 3) //попадание есть
											ships2_4.hitdecks[j][k]=1;
									hit = true;
									for (int k = 0; k < i; k++) {
										if(ships2_4.hitdecks[j][k]==0)hit=false;
									}
									if (hit && ships2_4.kill[j] == 0) {
										ships2_4.kill[j]=1;
										missAroundShip(ships2_4.decks[j], fields2);
										return true;
									}
									break;
							}
						}
					}
					break;


			}

			return false;
		}

		/**
		 * Counts the player's ships of the given deck count (1 to 4) still afloat, i.e. with kill
		 * 0; ship 3 checks two flags. An unknown player or size returns 0.
		 */
		public int wievielKillsShip(int player,int ship){
			int k=0;
			switch (player) {
				case 1:
					switch(ship){
						case 1:
							for(int j=0;j<4;j++)
								if(ships1_1.kill[j]==0)k++;
							break;
						case 2:
							for(int j=0;j<3;j++)
								if(ships1_2.kill[j]==0)k++;
							break;
						case 3:
							for(int j=0;j<2;j++)
								if(ships1_3.kill[j]==0)k++;
							break;
						case 4:
							for(int j=0;j<1;j++)
								if(ships1_4.kill[j]==0)k++;
							break;
					}
					break;
				case 2:
					switch(ship){
						case 1:
							for(int j=0;j<4;j++)
								if(ships2_1.kill[j]==0)k++;
							break;
						case 2:
							for(int j=0;j<3;j++)
								if(ships2_2.kill[j]==0)k++;
							break;
						case 3:
							for(int j=0;j<2;j++)
								if(ships2_3.kill[j]==0)k++;
							break;
						case 4:
							for(int j=0;j<1;j++)
								if(ships2_4.kill[j]==0)k++;
							break;
					}
			}
			return k;
		}


		/**
		 * Finds the ship covering cell place during setup, searching ships2 for player 1 and
		 * ships1 for player 2, matching createField's pairing. On a match it records group, index
		 * and size, copies the decks into mCoordinats, notes the orientation for longer ships and
		 * returns true. Otherwise the selection stays cleared and it returns false.
		 */
		public boolean downShip(int place, int player) {
			mMoveShip = null;
			mNumber   = -1;
			switch (player) {
				case 1:
					// The loop conditions end the search once a ship is found; the inner break
					// only leaves the deck loop.
					for (int i = 4; i > 0 && (mNumber == -1 || mMoveShip == null); i--)
						for (int j = 0; j < 5 - i && (mNumber == -1 || mMoveShip ==
								null); j++)
							switch (i) {
								case 1:
									for (int k = 0; k < i; k++)
										if (place == ships2_1.decks[j][k]) {
											mMoveShip = ships2_1;
											mNumber   = j;
											mNum      = i;
											break;
										}
									break;
								case 2:
									for (int k = 0; k < i; k++)
										if (place == ships2_2.decks[j][k]) {
											mMoveShip = ships2_2;
											mNumber   = j;
											mNum      = i;
											break;
										}
									break;
								case 3:
									for (int k = 0; k < i; k++)
										if (place == ships2_3.decks[j][k]) {
											mMoveShip = ships2_3;
											mNumber   = j;
											mNum      = i;
											break;
										}
									break;
								case 4:
									for (int k = 0; k < i; k++)
										if (place == ships2_4.decks[j][k]) {
											mMoveShip = ships2_4;
											mNumber   = j;
											mNum      = i;
											break;
										}
									break;
							}
					break;
				case 2:
					for (int i = 4; i > 0 && (mNumber == -1 || mMoveShip == null); i--)
						for (int j = 0; j < 5 - i && (mNumber == -1 || mMoveShip ==
								null); j++)
							switch (i) {
								case 1:
									for (int k = 0; k < i; k++)
										if (place == ships1_1.decks[j][k]) {
											mMoveShip = ships1_1;
											mNumber   = j;
											mNum      = i;
											break;
										}
									break;
								case 2:
									for (int k = 0; k < i; k++)
										if (place == ships1_2.decks[j][k]) {
											mMoveShip = ships1_2;
											mNumber   = j;
											mNum      = i;
											break;
										}
									break;
								case 3:
									for (int k = 0; k < i; k++)
										if (place == ships1_3.decks[j][k]) {
											mMoveShip = ships1_3;
											mNumber   = j;
											mNum      = i;
											break;
										}
									break;
								case 4:
									for (int k = 0; k < i; k++)
										if (place == ships1_4.decks[j][k]) {
											mMoveShip = ships1_4;
											mNumber   = j;
											mNum      = i;
											break;
										}
									break;
							}
					break;
			}
			if (mNumber == -1 || mMoveShip == null)return false;
			else {
				// Keeping the cells as picked lets moveShip shift from the same base on every call
				// instead of adding up offsets.
				mCoordinats = new int[mNum];
				for (int i = 0; i < mNum; i++) {
					mCoordinats[i] = mMoveShip.decks[mNumber][i];
				}
				if (mNum > 1) {
					mHorisontal = isHorisontal();
				}
				return true;
			}
		}
		/**
		 * Shifts the picked ship by place - findPlace from where it was when picked, then redraws
		 * the board. The move is dropped if any deck would leave 0 to 99 or, for longer ships,
		 * wrap rows or columns: 7, 8, 9 shifted by 1 gives 8, 9, 10, and 10 / 10 = 1 is not row 0.
		 * Overlap and touching are left to checkShips.
		 */
		public void moveShip(int place, int findPlace, int player) {
			if (mNumber == -1 || mMoveShip == null) {
				return;
			}//Корабль не выбран
			for (int i = 0; i < mNum; i++) {
				if (mCoordinats[i] + place - findPlace < 0 || mCoordinats[i] + place -
						findPlace >= 100) {
					return;
				}//за границами поля
			}
			boolean can = true;
			// A single deck needs only the range test, since one cell cannot wrap.
			if (mNum > 1) {
				if (mHorisontal) {
					int num = (mCoordinats[0] + place - findPlace) / 10;
					for (int k = 1; k < mNum; k++) {
						if (num != (mCoordinats[k] + place - findPlace) / 10) {
							can = false;
							break;
						}
					}
				} else {
					int num = (mCoordinats[0] + place - findPlace) % 10;
					for (int k = 1; k < mNum; k++) {
						if (num != (mCoordinats[k] + place - findPlace) % 10) {
							can = false;
							break;
						}
					}
				}
			}
			if (can) { //есть куда ставить корабль
				for (int i = 0; i < mNum; i++) {
					mMoveShip.decks[mNumber][i] = mCoordinats[i] + place - findPlace;
				}
				createFieldFromShips(player);
			}
		}

		/**
		 * Turns the picked ship about its first deck and redraws the board; it needs a prior
		 * successful downShip, and single-deck ships are left unchanged.
		 */
		public void rotateShip(int player) {
			synchronized (mMoveShip) {
				if (mNum > 1) {
					boolean horisontal = isHorisontal();
					// From horizontal, each deck goes 10 below the previous one; from vertical, 1
					// to the right.
					for (int i = 1; i < mNum; i++) {
						if (horisontal)
							mMoveShip.decks[mNumber][i] = mMoveShip.decks[mNumber][i -
									1] + 10;
						else
							mMoveShip.decks[mNumber][i] = mMoveShip.decks[mNumber][i -
									1] + 1;

					}
					boolean outside = false;
					// Now horizontal: if decks spill into the next row, the ship is pushed left so
					// its last deck sits in column 9 of the first deck's row, e.g. 18, 19, 20
					// becomes 17, 18, 19.
					if (!horisontal) {
						int num = mMoveShip.decks[mNumber][0] / 10;
						for (int k = 1; k < mNum; k++) {
							if (num != mMoveShip.decks[mNumber][k] / 10) {
								outside = true;
								break;
							}
						}
						if (outside) {
							for (int i = mMoveShip.decks[mNumber].length - 1; i >= 0;
								 i--) {
								mMoveShip.decks[mNumber][i] = num * 10 + 9 - (
										mMoveShip.decks[mNumber].length - 1 - i) * 1;
							}
						}
					} else {
						// Now vertical: any deck past 99 moves the ship up so its last deck sits
						// in row 9 of the same column; 2 decks from 95 give 95, 105, then 85, 95.
						for (int k = 0; k < mNum; k++) {
							if (mMoveShip.decks[mNumber][k] > 99) outside = true;
						}
						int num = mMoveShip.decks[mNumber][0] % 10;
						if (outside) {
							for (int i = mMoveShip.decks[mNumber].length - 1; i >= 0;
								 i--)
								mMoveShip.decks[mNumber][i] = num + 90 -
										(mMoveShip.decks[mNumber].length - 1 - i) * 10;
						}
					}
					createFieldFromShips(player);
				}
			}
		}

		/**
		 * Horizontal here means the first two decks share a row, e.g. 42 and 43.
		 */
		private boolean isHorisontal() {
			return mMoveShip.decks[mNumber][0] / 10 == mMoveShip.decks[mNumber][1] / 10;
		}

		/**
		 * Rebuilds a board from the ship list alone: every cell is cleared, including 2 marks,
		 * then each deck is set to 3, ships2 onto fields1 and ships1 onto fields2.
		 */
		private void createFieldFromShips(int player) {
			switch (player) {
				case 1:
					for (int i = 0; i < fields1.length; i++) fields1[i] = 0;
					for (int i = 4; i > 0; i--)
						for (int j = 0; j < 5 - i; j++)
							switch (i) {
								case 1:
									for (int k = 0; k < i; k++)
										fields1[ships2_1.decks[j][k]] = 3;
									break;
								case 2:
									for (int k = 0; k < i; k++)
										fields1[ships2_2.decks[j][k]] = 3;
									break;
								case 3:
									for (int k = 0; k < i; k++)
										fields1[ships2_3.decks[j][k]] = 3;
									break;
								case 4:
									for (int k = 0; k < i; k++)
										fields1[ships2_4.decks[j][k]] = 3;
									break;
							}
					break;
				case 2:
					for (int i = 0; i < fields2.length; i++) fields2[i] = 0;
					for (int i = 4; i > 0; i--)
						for (int j = 0; j < 5 - i; j++)
							switch (i) {
								case 1:
									for (int k = 0; k < i; k++)
										fields2[ships1_1.decks[j][k]] = 3;
									break;
								case 2:
									for (int k = 0; k < i; k++)
										fields2[ships1_2.decks[j][k]] = 3;
									break;
								case 3:
									for (int k = 0; k < i; k++)
										fields2[ships1_3.decks[j][k]] = 3;
									break;
								case 4:
									for (int k = 0; k < i; k++)
										fields2[ships1_4.decks[j][k]] = 3;
									break;
							}
					break;
			}
		}

		/**
		 * Unlike the (x, y) overload, ignores the cell's own value and fails only if an in-board
		 * neighbour holds 3; any place from 0 to 99 passes the range test.
		 */
		public boolean freedom(int place, //позиция
							   int[] field) {
			boolean res = false;
			int x = place % 10;    //горизонталь
			int y = place / 10;    //вертикаль
			int[][] nearCell = new int[8][];
			nearCell[0] = new int[]{0, 1}; //0,1//y+1
			nearCell[1] = new int[]{1, 0}; //1,0//x+1
			nearCell[2] = new int[]{0, -1};//0,-1//y-1
			nearCell[3] = new int[]{-1, 0};//-1,0//x-1
			nearCell[4] = new int[]{1, 1}; //1,1//x+1,y+1
			nearCell[5] = new int[]{-1, 1};//-1,1//x-1,y+1
			nearCell[6] = new int[]{1, -1};//1,-1//x+1,y-1
			nearCell[7] = new int[]{-1, -1};//-1,-1//x-1,y-1
			if (x >= 0 && x < 10 && y >= 0 && y < 10) {
				res = true;
				for (int k = 0; k < 8; k++) {
					if (x + nearCell[k][0] >= 0 && x + nearCell[k][0] < 10 && y +
							nearCell[k][1] >= 0 && y + nearCell[k][1] < 10 &&
							field[x + nearCell[k][0] + (y + nearCell[k][1]) * 10] == 3) {
						res = false;
						break;
					}
				}
			}
			return res;
		}

		/**
		 * True only when the board has exactly 20 cells at 3 and no ship touches another ship.
		 * The loops stop at the first failure.
		 */
		public boolean checkShips(int player) {
			// Each ship is first set to 2 so its own decks don't count as neighbours; each deck is
			// then tested for a 3 around it, and the cells go back to 3.
			boolean res   = false;
			boolean place = true;
			int num=0;
			switch (player) {
				case 1:
					for (int i = 4; i > 0 && place; i--) {
						for (int j = 0; j < 5 - i && place; j++)

							switch (i) {
								case 1:
									for (int k = 0; k < i; k++)
										fields1[ships2_1.decks[j][k]] = 2;    //ставлю
									for (int k = 0; k < i; k++) {
										if (!freedom(ships2_1.decks[j][k], fields1)) {
											place = false;
											break;
										}
									}
									for (int k = 0; k < i; k++)
										fields1[ships2_1.decks[j][k]] = 3;    //обратно
									break;
								case 2:
									for (int k = 0; k < i; k++)
										fields1[ships2_2.decks[j][k]] = 2;
									for (int k = 0; k < i; k++) {
										if (!freedom(ships2_2.decks[j][k], fields1)) {
											place = false;
											break;
										}
									}
									for (int k = 0; k < i; k++)
										fields1[ships2_2.decks[j][k]] = 3;
									break;
								case 3:
									for (int k = 0; k < i; k++)
										fields1[ships2_3.decks[j][k]] = 2;
									for (int k = 0; k < i; k++) {
										if (!freedom(ships2_3.decks[j][k], fields1)) {
											place = false;
											break;
										}
									}
									for (int k = 0; k < i; k++)
										fields1[ships2_3.decks[j][k]] = 3;
									break;
								case 4:
									for (int k = 0; k < i; k++)
										fields1[ships2_4.decks[j][k]] = 2;
									for (int k = 0; k < i; k++) {
										if (!freedom(ships2_4.decks[j][k], fields1)) {
											place = false;
											break;
										}
									}
									for (int k = 0; k < i; k++)
										fields1[ships2_4.decks[j][k]] = 3;
									break;
							}
					}
					// A full fleet with no shared cells covers 4 + 6 + 6 + 4 = 20 cells; two ships
					// sharing one cell leave 19.
					for(int i:fields1)if(i==3)num++;

					break;
				case 2:
					for (int i = 4; i > 0 && place; i--) {
						for (int j = 0; j < 5 - i && place; j++)

							switch (i) {
								case 1:
									for (int k = 0; k < i; k++)
										fields2[ships1_1.decks[j][k]] = 2;
									for (int k = 0; k < i; k++) {
										if (!freedom(ships1_1.decks[j][k], fields2)) {
											place = false;
											break;
										}
									}
									for (int k = 0; k < i; k++)
										fields2[ships1_1.decks[j][k]] = 3;
									break;
								case 2:
									for (int k = 0; k < i; k++)
										fields2[ships1_2.decks[j][k]] = 2;
									for (int k = 0; k < i; k++) {
										if (!freedom(ships1_2.decks[j][k], fields2)) {
											place = false;
											break;
										}
									}
									for (int k = 0; k < i; k++)
										fields2[ships1_2.decks[j][k]] = 3;
									break;
								case 3:
									for (int k = 0; k < i; k++)
										fields2[ships1_3.decks[j][k]] = 2;
									for (int k = 0; k < i; k++) {
										if (!freedom(ships1_3.decks[j][k], fields2)) {
											place = false;
											break;
										}
									}
									for (int k = 0; k < i; k++)
										fields2[ships1_3.decks[j][k]] = 3;
									break;
								case 4:
									for (int k = 0; k < i; k++)
										fields2[ships1_4.decks[j][k]] = 2;
									for (int k = 0; k < i; k++) {
										if (!freedom(ships1_4.decks[j][k], fields2)) {
											place = false;
											break;
										}
									}
									for (int k = 0; k < i; k++)
										fields2[ships1_4.decks[j][k]] = 3;
									break;
							}
					}
					for(int i:fields2)if(i==3)num++;
					break;
			}
			// An unknown player leaves num at 0 and yields false.
			if(place && num==20)res=true;
			return res;
		}




}
