/*
 * Draws a dial: a background image with a needle that setValue rotates in proportion to a value
 * within a configurable range.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class Indicator extends Group {
	public Image background,arrow;
	private float valueRel; //relative value of input value from 0 to 1
	private float realGrad; //relative to range value or real rotation grads for arrow
	public float arrowWidth=0.1f;
	private float valueMax=100.0f,valueMin=0.0f,gradMin=-135,gradMax=+135;
	
	public Indicator(Drawable backgr,Drawable arrow){
		super();
		background=new Image(backgr);
		this.arrow=new Image(arrow);
		addActor(background);
		addActor(this.arrow);
	}
	
	public void setSize(float width, float height){
		super.setSize(width, height);
		background.setSize(width, height);
		arrow.setSize(arrowWidth, height/2);
		// The needle pivots at its bottom centre, which setPosition places at the dial's centre;
		// setPosition reads the width, so call setSize first.
		arrow.setOrigin(arrowWidth/2, 0);
		
	}
	
	public void setPosition(float x, float y){
		super.setPosition(x, y);
		arrow.setPosition(-arrowWidth/2+getWidth()/2, getHeight()/2);

	}
	
	public void setValue(float value){
		if(value>valueMax)
			value=valueMax;
		if(value<valueMin)
			value=valueMin;
		// With the defaults, 50 maps to 0.5 and 0 degrees, and 100 to 135 and a rotation of -135,
		// i.e. clockwise. valueMax must differ from valueMin.
		valueRel=(value-valueMin)/(valueMax-valueMin);
		realGrad=(gradMax-gradMin)*valueRel+gradMin;
		arrow.setRotation(-realGrad);
	}

	/**
	 * A new range takes effect only at the next setValue.
	 */
	public void setRange(float valueMin, float valueMax){
		this.valueMin=valueMin;
		this.valueMax=valueMax;
	}

	public void setGradRange(float gradMin, float gradMax){
		this.gradMin=gradMin;
		this.gradMax=gradMax;
	}

}
