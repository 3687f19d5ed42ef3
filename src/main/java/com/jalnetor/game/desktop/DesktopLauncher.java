package com.jalnetor.game.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.jalnetor.game.JalneTorGame;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle(JalneTorGame.TITLE);
		config.setWindowedMode(JalneTorGame.WIDTH, JalneTorGame.HEIGHT);
		// A null resolver selects the game's own console stand-in for Google Play Games.
		new Lwjgl3Application(new JalneTorGame(null), config);
	}
}
