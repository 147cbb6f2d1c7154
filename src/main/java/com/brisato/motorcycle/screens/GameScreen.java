package com.brisato.motorcycle.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.abstr.IActivityRequestHandler;
import com.brisato.motorcycle.entities.WorldGame;

/**
 * The one screen of the game. The camera works in world units: a fixed height in which the
 * tallest menu fits, and the width that the window's aspect gives.
 */
public class GameScreen extends ScreenAdapter {
	private static final float VIEWPORT_HEIGHT = 15;
	public WorldContext context;
	public WorldGame worldGame;

	public GameScreen(IActivityRequestHandler handler) {
		context = new WorldContext(handler);
		// StaticWorld reads the viewport, so it is set before the world is built.
		setViewport(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		worldGame = new WorldGame(context);
	}

	private void setViewport(int width, int height) {
		context.camera.viewportHeight = VIEWPORT_HEIGHT;
		// A 960x540 window gives 15 * 960 / 540 = 26.67 units wide.
		context.camera.viewportWidth = VIEWPORT_HEIGHT * width / height;
		// Both ratios come to height / 15, 36 pixels a unit for a 540-pixel window.
		context.ppmX = width / context.camera.viewportWidth;
		context.ppmY = height / context.camera.viewportHeight;
	}

	@Override
	public void resize(int width, int height) {
		setViewport(width, height);
		// The UI viewport takes the new world size before update, so it follows the new aspect.
		worldGame.getViewport().setWorldSize(context.camera.viewportWidth, context.camera.viewportHeight);
		worldGame.getViewport().update(width, height);
		worldGame.resize(context.camera.viewportWidth, context.camera.viewportHeight);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Updates come before drawing, so each frame shows the state computed in it.
		worldGame.update(delta);
		context.update(delta);
		worldGame.draw();
	}
}
