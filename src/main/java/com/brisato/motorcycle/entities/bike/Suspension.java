/*
 * The arm Bike joins to the back wheel and the frame: a BaseEntity whose last two constructor
 * arguments are null.
 */
package com.brisato.motorcycle.entities.bike;

import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.BaseEntity;

public class Suspension extends BaseEntity{
	
	public Suspension(WorldContext context, String solidImage, float width, float height) {
		super(context, solidImage, width, height, null, null);
	}
}
