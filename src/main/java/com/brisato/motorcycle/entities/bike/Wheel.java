/*
 * A BaseEntity built with a caller-chosen shape type, plus a public isGrounded flag that starts
 * true and feeds Bike's grounded checks.
 */
package com.brisato.motorcycle.entities.bike;

import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.BaseEntity;
import com.brisato.motorcycle.entities.ShType;

public class Wheel extends BaseEntity {
	public boolean isGrounded;
	
	public Wheel(WorldContext context, ShType type, String solidImage, float width, float height) {
		super(context, type, solidImage, width, height, null, null);
		isGrounded = true;
	}
}
