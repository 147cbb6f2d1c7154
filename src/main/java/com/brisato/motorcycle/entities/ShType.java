/*
 * Shape kinds a body can take: circle, rectangle or polygon.
 */
package com.brisato.motorcycle.entities;

public enum ShType
{
    CIRCLE,
	RECTANGLE, 
	POLYGON;
 }
