package com.brisato.motorcycle.abstr;

/**
 * The controls and readings of a motorcycle.
 */
public interface IBike {
	/**
	 * The scale of input, gas and speed is set by the implementing bike.
	 */
	void accelerate(float input);

	float getGas();

	float getSpeed();
}
