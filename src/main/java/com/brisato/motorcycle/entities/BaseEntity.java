package com.brisato.motorcycle.entities;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.brisato.motorcycle.WorldContext;

/**
 * One physics body with one fixture, drawn with one image at the body's position and angle.
 */
public class BaseEntity {
	private WorldContext context;
	private Body body;
	public Fixture fixture;
	protected ShType shapeType;
	protected Texture texture;
	protected TextureRegion region;
	protected PolygonRegion polygonReg;
	private float width;
	private float height;

	/**
	 * Defaults to a dynamic box body; width and height serve both the box and the drawn image.
	 */
	public BaseEntity(WorldContext context, String image, float width, float height, float[] vertices, short[] triangles) {
		this(context, ShType.RECTANGLE, image, width, height, vertices, triangles);
	}

	public BaseEntity(WorldContext context, ShType shapeType, String image, float width, float height, float[] vertices, short[] triangles) {
		this(context, BodyDef.BodyType.DynamicBody, shapeType, new TextureRegion(new Texture(Gdx.files.internal(image))),
				new Vector2(width, height), vertices, triangles);
	}

	public BaseEntity(WorldContext context, BodyDef.BodyType type, ShType shapeType, Texture texture, Vector2 scale, Vector2 size, float[] vertices, short[] triangles) {
		// size is scaled per axis: size (2, 1) with scale (0.5, 3) gives a 1 x 3 entity.
		this(context, type, shapeType, new TextureRegion(texture), new Vector2(size.x * scale.x, size.y * scale.y), vertices, triangles);
	}

	public BaseEntity(WorldContext context, BodyDef.BodyType type, ShType shapeType, TextureRegion region, Vector2 size, float[] vertices, short[] triangles) {
		this.context = context;
		this.shapeType = shapeType;
		this.region = region;
		this.texture = region.getTexture();
		this.width = size.x;
		this.height = size.y;
		BodyDef def = new BodyDef();
		def.type = type;
		body = context.world.createBody(def);
		// The first fixture has density 1; setShape may later replace it with another density.
		setShape(shapeType, width, height, 1f, vertices, triangles);
	}

	/**
	 * Replaces the body's fixture by a circle of diameter width, a width x height box, or the
	 * polygon of the vertices; with triangles the polygon also gets its textured region.
	 */
	public Fixture setShape(ShType shapeType, float width, float height, float density, float[] vertices, short[] triangles) {
		Shape shape;
		if (shapeType == ShType.CIRCLE) {
			shape = new CircleShape();
			// A circle uses width alone as its diameter; height then matters only for drawing.
			shape.setRadius(width / 2);
		} else {
			PolygonShape polygon = new PolygonShape();
			// vertices are x, y pairs in body coordinates, and Box2D takes 3 to 8 points; POLYGON
			// without vertices falls back to the box.
			if (shapeType == ShType.POLYGON && vertices != null)
				polygon.set(vertices);
			else
				polygon.setAsBox(width / 2, height / 2);
			shape = polygon;
		}
		// The old fixture goes first, so fixture always names the body's one fixture.
		if (fixture != null)
			body.destroyFixture(fixture);
		fixture = body.createFixture(shape, density);
		// A new fixture has the default filter, but libGDX 1.9.12 reuses pooled Fixture objects
		// that still cache the filter of a destroyed one; setting it clears that cache.
		fixture.setFilterData(new Filter());
		// Box2D copies the shape into the fixture, so the shape can be freed at once.
		shape.dispose();
		// Without both arrays polygonReg keeps its earlier value, null at first.
		if (vertices != null && triangles != null)
			polygonReg = new PolygonRegion(region, vertices, triangles);
		return fixture;
	}

	public Body getBody() {
		return body;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public void setHeight(float height) {
		this.height = height;
	}

	/**
	 * libGDX hands back the body's own reused vector; copy it before keeping or changing it.
	 */
	public Vector2 getPosition() {
		return body.getPosition();
	}

	public float getX() {
		return body.getPosition().x;
	}

	public float getY() {
		return body.getPosition().y;
	}

	public float getAngle() {
		return body.getAngle();
	}

	public void setTransform(Vector2 position, float angle) {
		body.setTransform(position, angle);
	}

	public void setTransform(float x, float y, float angle) {
		body.setTransform(x, y, angle);
	}

	/**
	 * The body and fixture must not be used after this.
	 */
	public void destroy() {
		context.world.destroyBody(body);
	}

	public boolean isLefterScreen() {
		return isLefterScreen(0);
	}

	/**
	 * True when the centre is left of the camera's left edge plus offset: camera x 20, width 30,
	 * offset 2 gives x < 7.
	 */
	public boolean isLefterScreen(float offset) {
		return getX() < context.camera.position.x - context.camera.viewportWidth / 2 + offset;
	}

	public void update(float delta) {
	}

	public void reset() {
	}

	public void draw() {
		draw(new Vector2(1, 1), 0);
	}

	public void draw(Vector2 scale, float angle) {
		draw(scale, Vector2.Zero, angle);
	}

	/**
	 * Draws the image scale times the body's size, turned by angle radians more than the body and
	 * shifted by offset in the body's frame.
	 */
	public void draw(Vector2 scale, Vector2 offset, float angle) {
		// Scale 2 on a 1 x 0.5 body draws an image 2 x 1.
		float w = width * scale.x;
		float h = height * scale.y;
		// offset turns with the body before it is added: (1, 0) on a body at 90 degrees lands one
		// unit above its centre.
		Vector2 center = offset.cpy().rotateRad(getAngle()).add(getPosition());
		// The origin at the image's middle spins it about its centre; the batch takes degrees, the
		// body radians.
		context.batch.draw(region, center.x - w / 2, center.y - h / 2, w / 2, h / 2, w, h, 1, 1,
				(getAngle() + angle) * MathUtils.radiansToDegrees);
	}
}
