package com.brisato.motorcycle.entities;

import com.brisato.motorcycle.WorldContext;

/**
 * An object of the game world with a size of its own.
 */
public abstract class BaseObject {
	protected WorldContext context;

	public BaseObject(WorldContext context) {
		this.context = context;
	}

	/**
	 * Each subclass reports its own size; none is stored here.
	 */
	public abstract float getWidth();

	public abstract float getHeight();
}
