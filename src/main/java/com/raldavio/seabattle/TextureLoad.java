/*
 * Ids 0 to 3 for the four textures whose names carry the LOAD_ prefix.
 */
package com.raldavio.seabattle;

public interface TextureLoad {
	public static final int LOAD_BG_ID = 0;
	public static final int LOAD_POINT_RADAR_ID = 1;
	public static final int LOAD_RADAR_ID = 2;
	public static final int LOAD_TITRE_ID = 3;
}
