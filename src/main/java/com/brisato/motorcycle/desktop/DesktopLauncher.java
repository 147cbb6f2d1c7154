/*
 * Starts the game on the LWJGL3 desktop backend in one window, handing the game a
 * NoAdsRequestHandler as its platform handler.
 */
package com.brisato.motorcycle.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.brisato.motorcycle.MyGdxGame;

/**
 * Opens the game in a desktop window.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Motorcycle");
		// Pixel size of the window; GameScreen keeps 15 world units of height, so this gives 15 ×
		// 960 / 540 ≈ 26.7 units of width.
		config.setWindowedMode(960, 540);
		new Lwjgl3Application(new MyGdxGame(new NoAdsRequestHandler()), config);
	}
}
