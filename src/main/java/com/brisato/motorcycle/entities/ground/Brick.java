/*
 * A terrain segment that is a static polygon body and is reshaped on each call to setNextBrick.
 * The call clamps the requested width and height, rebuilds the fixture as a slab running from the
 * given start point to a new end point, and moves the body to that end. It then returns the end
 * point, which the caller passes in as the start of the next brick. Filter and user data set on
 * the old fixture carry over to the new one. A brick that is already left of the visible area when
 * placed is flagged through isReset.
 */
package com.brisato.motorcycle.entities.ground;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.BaseEntity;
import com.brisato.motorcycle.entities.ShType;

public class Brick extends BaseEntity {
	private float widthLine;
	/**
	 * Sign used for the next near-flat brick; it flips after each use, so successive near-flat
	 * bricks get -0.05, then 0.05, then -0.05.
	 */
	private boolean switchZ = false;
	private WorldContext context;

	public Brick(WorldContext context, BodyDef.BodyType bodyType, ShType type, TextureRegion region, Vector2 size, float widthLine) {
	super(context, bodyType, type, region, size, null,null);
		this.context = context;
		fixture.setUserData("ground");
		this.widthLine = widthLine;
	}
	
	/**
	 * Terrain moves its removal threshold by -6 for bricks flagged here.
	 */
	public boolean isReset=false;
	long counter =0 ;
	/**
	 * Example: remaining 100, point.x 98, sizeW 5 gives sizeW 2; with point.x 99.5 the width would
	 * be 0.5, so the point is returned unchanged and the fixture is left as it was.
	 */
	public Vector2 setNextBrick(float sizeW, float sizeH, Vector2 point) {
		
		if (point.x + sizeW >= context.gameData.remaining) {
			sizeW = context.gameData.remaining - point.x;
			if (sizeW < 1) return point;
		}
		// Heights of magnitude below 0.05 become ±0.05, so every slab has at least that much
		// vertical offset.
		if (Math.abs(sizeH) < 0.05f) {
			sizeH = ((switchZ) ? 0.05f : -0.05f);
			switchZ = !switchZ;
		}
		// Only the magnitude is checked, so a width of -0.02 becomes 0.05 while a width of -1
		// passes through unchanged.
		if (Math.abs(sizeW)<0.05f) sizeW=0.05f;
		
		setWidth(sizeW);
		setHeight(sizeH);
		
		// slab from the previous end point to this brick's origin, widthLine thick
		float[] vertices = { 
				-sizeW ,  -sizeH ,
				-sizeW ,  -sizeH - widthLine ,
				 0     ,  -        widthLine ,
				 0 		, 0 
		};
 
		// setShape returns a new fixture, so the filter and the "ground" tag are read first and
		// put back afterwards; otherwise a no-collision filter set by Terrain would be lost.
		Filter filter=fixture.getFilterData();
		Object userData=fixture.getUserData();
		// The index array forms two triangles, 0-1-2 and 2-0-3, over the four vertices.
		fixture = setShape(shapeType, sizeW, sizeH, 1f, vertices, 
				new short[]{0,1,2,2,0,3});
		fixture.setUserData(userData);
		fixture.setFilterData(filter);
		 
		// The body origin sits at the end point, so vertex (-sizeW, -sizeH) lands exactly on the
		// previous end point.
		point = new Vector2(point.x + sizeW, point.y + sizeH);
		
		setTransform(point, 0f);
		if (isLefterScreen(-context.camera.viewportWidth/2)){
			isReset=true;}
		return point;
	}

	@Override
	public void draw() {
try{
		context.batch.draw(polygonReg, getX(), getY());
}
catch(Exception es){
	//ignore
}
	}
}
