/*
 * Builds the level scenery: a background Ground scaled to the viewport height and a Terrain drawn
 * with a gray texture. update, draw and reset forward to both objects, the background first.
 * Position getters return 0 and setTransform does nothing.
 */
package com.brisato.motorcycle.entities.ground;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.brisato.motorcycle.Tools;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.abstr.IWorld;
import com.brisato.motorcycle.entities.ShType;

public class StaticWorld implements IWorld{

	public Ground ground;
	public Terrain terrain;
	public StaticWorld(WorldContext context) {
		// background 
		Texture backgroundTexture = new Texture(Gdx.files.internal("background.jpg"));
		// Example: viewport height 10 and texture height 1000 give scale 0.01, so a texture 2000
		// wide becomes 20 world units.
		float scale = context.camera.viewportHeight / backgroundTexture.getHeight();
		ground = new Ground(context, BodyDef.BodyType.StaticBody, 
				ShType.RECTANGLE, backgroundTexture, 
				new Vector2(backgroundTexture.getWidth() * scale,0.2f));
		// The background body sits 10 units below the level height.
		ground.setTransform(0,context.gameData.height -10 ,0);

		Texture texture = Tools.makeTextureBox(Color.GRAY);
		TextureRegion textureGround = new TextureRegion(texture);
		terrain = new Terrain(context, textureGround);
	}
	
	@Override
	public void update(float delta) {
		// The background gets no extra offset, so its tile index depends only on the camera.
		ground.update(0);
		terrain.update(delta);
	}

	@Override
	public void draw() {
		// Terrain is drawn after the background so it appears on top.
		ground.draw();
		terrain.draw();
	}

	@Override
	public void reset() {
		ground.reset();
		terrain.reset();
	}
	@Override
	public float getX() {
		return 0;
	}
	@Override
	public float getY() {
		return 0;
	}
	@Override
	public void setTransform(float x, float y, float d) {
	}

	public void setTransform(float x, float y) {
		setTransform(x, y, 0);
	}
	
}
