package com.brisato.motorcycle.abstr;

/**
 * The poses of a rider.
 */
public interface IMan {
	void standUp();

	void setDown();

	void jump();

	/**
	 * Each setter poses one limb; the angle units follow the implementing rider.
	 */
	void setArmAngle(float a);

	void setFootAngle(float a);

	void setBodyAngle(float a);

	void setHeadAngle(float a);
}
