package com.raldavio.seabattle.util;

public class Values {
    public static final float BUTTON_UP = 1.0F;
    /**
     * Ten percent below BUTTON_UP: 0.9 against 1.0.
     */
    public static final float BUTTON_DOWN = 0.9F;
}
