package com.brisato.motorcycle.abstr;

/**
 * Something that lives in the game world: it is updated and drawn each frame, reset, and placed.
 */
public interface IWorld {
	/**
	 * delta is the frame time in seconds, as the screen's render passes it on.
	 */
	void update(float delta);

	void draw();

	void reset();

	float getX();

	float getY();

	void setTransform(float x, float y, float angle);
}
