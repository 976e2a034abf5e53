package com.raldavio.seabattle.menu;

import org.andengine.entity.sprite.Sprite;

/** The menu's buttons, for the tests of the game modes. */
public final class SceneMenuButtons {
	public static Sprite withAndroid() {
		return SceneMenu.with_android;
	}

	public static Sprite withFriend() {
		return SceneMenu.with_friend;
	}

	public static Sprite viaBluetooth() {
		return SceneMenu.via_bluetooth;
	}

	public static Sprite removeAds() {
		return SceneMenu.remove_ads;
	}
}
