// Stand-in for the cross-promotion and ad SDK, which can't be had here: it shows nothing and
// only keeps what it was asked to show.
package com.MoreGames.API;

public class MoreGamesApi {
	public static boolean ready;
	public static boolean banner;
	public static boolean popup;

	public static void init() {
		ready = true;
	}

	public static void showBanner(boolean show) {
		banner = show;
	}

	public static void showPopup(boolean show) {
		popup = show;
	}
}
