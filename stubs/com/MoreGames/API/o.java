// Stand-in for the cross-promotion and ad SDK's lifecycle entry, which can't be had here: it
// shows nothing and only keeps the last lifecycle call it was given.
package com.MoreGames.API;

import android.app.Activity;

public class o {
	public static Activity activity;
	public static String state = "none";

	public static void a(Activity host, boolean testMode) {
		activity = host;
		state = "created";
	}

	public static void b() {
		MoreGamesApi.showBanner(true);
	}

	public static void c() {
		state = "started";
	}

	public static void d() {
		MoreGamesApi.showPopup(true);
	}

	public static void e() {
		state = "paused";
	}

	public static void f() {
		state = "resumed";
	}

	public static void g() {
		state = "finished";
		activity = null;
	}
}
