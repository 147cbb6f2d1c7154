/*
 * A parallax background together with a thin static "ground" body. update turns the camera x,
 * scaled by 0.3, into a tile index, and draw then paints two adjacent tiles, each as tall as the
 * viewport. reset rebuilds the fixture at 0.2 high with the "ground" tag.
 */
package com.brisato.motorcycle.entities.ground;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.BaseEntity;
import com.brisato.motorcycle.entities.ShType;

public class Ground extends BaseEntity {

	/**
	 * The background moves at 0.3 of the camera speed.
	 */
	private float scaleBackgroundSpeed = 0.3f;
	private int posIndex;
	private WorldContext context;


	public Ground(WorldContext context, BodyDef.BodyType type, ShType shapeType, Texture texture, Vector2 size) {
		super(context, type, shapeType, texture, new Vector2(1f, 1f), size, null, null);
		
		this.context = context;
		reset();
	}

	@Override
	public void draw() {
		for (int i = 0; i < 2; i++) {
			// Example: camera x 100, tile width 20, offset 0 gives posIndex = int(30 / 20) = 1, so
			// the tiles start at 90 - vw/2 and 110 - vw/2, while the view starts at 100 - vw/2.
			context.batch.draw(texture,
				(posIndex + i) * getWidth() - context.camera.viewportWidth / 2
						+ context.camera.position.x * (1 - scaleBackgroundSpeed),
						context.camera.position.y - context.camera.viewportHeight / 2f, getWidth(),
						context.camera.viewportHeight);
		}
	}

	@Override
	public void update(float offset) {
	posIndex = (int) ((context.camera.position.x * scaleBackgroundSpeed + offset) / getWidth());
	}

	@Override
	public void reset() {
		// The body width is the scaled texture width.
		fixture = setShape(shapeType, getWidth(), 0.2f, 1f, null, null);
		fixture.setUserData("ground");
	}
	
	 
}
