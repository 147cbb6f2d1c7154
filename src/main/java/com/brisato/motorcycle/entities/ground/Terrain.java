/*
 * An endless track of Bricks chained end to end. update prunes bricks that have left the screen,
 * finds the end point of the rightmost brick, and appends bricks until the track is far enough
 * ahead. setNextBrick alternates between playing back template steps and runs of random bricks,
 * sharing lastBrickPoint, templateCount and counterBricks. update returns at once while the list
 * is empty, so the chain only grows once at least one brick exists.
 */
package com.brisato.motorcycle.entities.ground;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Filter;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.abstr.IWorld;
import com.brisato.motorcycle.entities.ShType;

import java.util.ArrayList;

public class Terrain implements IWorld {
  
	/**
	 * Used both as the slab thickness passed to each Brick and as the starting height of its size.
	 */
	private float brickHeight=0.2f;
	private float maxWidthBrick=5;
	private float maxHeightBrick=0.5f;
	private float maxFront=1;
	private int counterBricks=0;
	public Vector2 lastBrickPoint;
	/**
	 * The flag starts true with an empty template, so the first setNextBrick call adds no brick
	 * and switches to random mode.
	 */
	private boolean useTemplate=true;
	private int countForNextTemplate=10;

	private WorldContext context;
	private TextureRegion texture;
	private ArrayList<Vector2> templateBricks;
	/**
	 * Index of the next template step to place.
	 */
	private int templateCount;
	private TemplateGenerator templateGen;
	public ArrayList<Brick> bricks; 

	public Terrain(WorldContext context, TextureRegion texture) {
		this.context = context;
		this.texture = texture;
		// Maximum slope height grows with level; level 12 gives 6, above 5 * maxFront, so
		// maxWidthBrick is raised to 6.
		maxHeightBrick=context.gameData.level*maxHeightBrick;
		if (maxHeightBrick>(maxWidthBrick*maxFront)) maxWidthBrick=maxHeightBrick/maxFront;
		
		templateGen = new TemplateGenerator(context);
		
		bricks = new ArrayList<Brick>();
		templateBricks = new ArrayList<Vector2>();
		reset();
 	}
	
	/**
	 * The index is decremented after each removal so that the element shifted into slot i is not
	 * skipped.
	 */
	public void destroyLeftBricks() {
		for (int i = 0; i < bricks.size(); i++) {
			Brick brick = bricks.get(i);
			if (brick.isLefterScreen()) {
				bricks.remove(brick);
	 			brick.destroy();
				i--;
				
			}
		}
	}
	
	 
	/**
	 * Returns the start point of the leftmost brick, which is its position minus its width and
	 * height; the list must not be empty.
	 */
	public Vector2 getStartPoint() { 
		Brick startBrick = bricks.get(0);
		for (int i = 0; i < bricks.size(); i++) {
			Brick brick = bricks.get(i); 
			if (brick.getX() < startBrick.getX()) startBrick=brick;	
		}
		Vector2 startBrickPoint = startBrick.getPosition();
		return new Vector2(startBrickPoint.x - startBrick.getWidth(),
				  		   startBrickPoint.y - startBrick.getHeight());
	}
	
	public Brick getNewBrick() {
		return getNewBrick(false);
	}
	
	public Brick getNewBrick(boolean noCollision) {
		Brick brick = new Brick(context,BodyDef.BodyType.StaticBody,
				ShType.POLYGON,
				texture, new Vector2(0.5f,brickHeight), brickHeight);
		bricks.add(brick);
		if (noCollision) {
			Filter filter = new Filter();
			// In Box2D, fixtures sharing the same negative group index never collide with each
			// other; Brick.setNextBrick keeps this filter.
			filter.groupIndex=-1;
			brick.fixture.setFilterData(filter);
		}
		return brick;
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
	public void update(float delta) {
		if (bricks.size() == 0) return;
 
		lastBrickPoint = getLastBrickPoint(); 
		// Nothing more is added once the track reaches one unit before the remaining distance.
		if (lastBrickPoint.x >= context.gameData.remaining-1) return; 
		// Bricks are added until the track reaches 1.5 viewport widths ahead of the camera centre, or
		// the remaining distance, where the last brick ends.
		while ((lastBrickPoint.x) < context.camera.position.x + context.camera.viewportWidth * 1.5f
				&& lastBrickPoint.x < context.gameData.remaining - 1) {
			lastBrickPoint = setNextBrick(lastBrickPoint);
		} 
		 
		if (context.debug) {
			context.gameData.message ="bricks=" +
					  bricks.size() + "\r\ntemplate="+
			templateBricks.size() + "\r\nall bodies=" + context.world.getBodyCount()
						+"\r\ncounter = "+counterBricks+"\r\n" +(useTemplate ? "useTemplate" : "not useTemplate");
		} 
	}

	private Vector2 setNewBrick(Vector2 lastBrickPoint) {
		Brick brick = getNewBrick();
		return setRandomBrick(brick,lastBrickPoint);
	}
	
	
	private Vector2 setNextBrick(Vector2 lastBrickPoint) {
		if (!useTemplate) {
			lastBrickPoint = setRandomBrick(getNewBrick(),lastBrickPoint);
			counterBricks++;
			// After more than countForNextTemplate random bricks, the next template is chosen and
			// the counter restarts.
			if (counterBricks>countForNextTemplate) {
				// The next run of random bricks is 6 to 10 long, because the switch happens only
				// when the counter exceeds the drawn value of 5 to 9.
				countForNextTemplate =  context.random.nextInt(5) + 5;
				counterBricks = 0;
				useTemplate = true;
				templateBricks = templateGen.getRandomTemplate(); 
				countForNextTemplate =  context.random.nextInt(5) + 5;
			} 
		} else {

			// One template step is placed per call. When the steps run out, that call adds no
			// brick and returns the point unchanged; update's loop simply calls again in random
			// mode.
			if (templateCount < templateBricks.size()) {
				float sizeW = templateBricks.get(templateCount).x;
				float sizeH = templateBricks.get(templateCount).y;
				Brick brick = getNewBrick();
				lastBrickPoint = brick.setNextBrick(sizeW, sizeH, lastBrickPoint);
				templateCount++;
			} else {
				useTemplate = false;
				templateCount = 0;
			}
		}
		
		return lastBrickPoint;
	}
	
	private Vector2 setRandomBrick(Brick brick, Vector2 lastBrickPoint) {
		float sizeW = getRandomW(maxWidthBrick);
		float sizeH = getRandomH(maxHeightBrick);
		return brick.setNextBrick(sizeW, sizeH, lastBrickPoint);
	}
	
 
	/**
	 * Returns the position, which is the end point, of the brick with the largest x, and removes
	 * and destroys bricks left of the view along the way.
	 */
	private Vector2 getLastBrickPoint() {
		Brick lastBrick = bricks.get(bricks.size() - 1);
		for (int i = 0; i < bricks.size(); i++) {
			Brick brick = bricks.get(i);
			if (brick.getX() > lastBrick.getX())
				lastBrick = brick;
			float offsetDestroy=0;
			if (brick.isReset) offsetDestroy=-6;
			// The threshold is half a viewport left of the camera, moved 6 units further for
			// flagged bricks.
			if (brick.isLefterScreen(-context.camera.viewportWidth / 2+offsetDestroy)) {
				bricks.remove(brick);
				brick.destroy();
				i--;
			}
		}
		return lastBrick.getPosition();
	}
	
	private float getRandomW(float maxW) {
		// Width is 10% to 100% of the maximum; for example, a maximum of 5 gives 0.5 to 5.
		return ((context.random.nextFloat()*0.9f)+0.1f) * maxW;
	}
	
	private float getRandomH(float maxH) {
		// Height lies within ±max/2; at level 1 the maximum is 0.5, so heights range over ±0.25.
		return (context.random.nextFloat() - 0.5f) * maxH;
	}

	@Override
	public void draw() {
		for (Brick brick : bricks) {
			brick.draw();
		}
	}

	@Override
	public void reset() {
		for (Brick brick : bricks)
			brick.destroy();
		bricks.clear();
		// The bricks leave the world with the list; an empty list stops update until a brick is
		// added.
		lastBrickPoint = new Vector2(context.gameData.distance - context.camera.viewportWidth, context.gameData.height);
		templateBricks.clear();
	}
   
	@Override
	public void setTransform(float x, float y, float d) {
	}

	public void setTransform(float x, float y) {
		setTransform(x, y, 0);
	}







}
