/*
 * Builds the nine rock templates once, using the level at construction time, so their random tails
 * stay the same for the generator's lifetime. getRandomTemplate either returns one of them scaled
 * by a random factor or builds a new random template.
 */
package com.brisato.motorcycle.entities.ground;

import com.brisato.motorcycle.WorldContext;

import java.util.ArrayList;

public class TemplateGenerator {
	private WorldContext context;
	private ArrayList<Template> templates;
	public TemplateGenerator(WorldContext context ) {
		this.context = context;
		templates=new ArrayList<Template>();
		templates.add(Template.getRock1(context,1f));
		templates.add(Template.getRock2(context,1f));
		templates.add(Template.getRock3(context,1f));
		templates.add(Template.getRock4(context,1f));
		templates.add(Template.getRock5(context,1f));
		templates.add(Template.getRock6(context,1f));
		templates.add(Template.getRock7(context,1f));
		templates.add(Template.getRock8(context,1f));
		templates.add(Template.getRock9(context,1f));
	}
	
	public Template getRandomTemplate() {
		// t ranges over twice the list size, so each stored template has a 1 in 18 chance and a
		// fresh random template has a 1 in 2 chance; stored ones are scaled between 0.5 and 1.
		int t = context.random.nextInt(templates.size()*2);
		return (t>=templates.size()) ? 
		Template.getRandom(context) : templates.get(t).setScale(context.random.nextFloat()/2+0.5f);
	}
}
