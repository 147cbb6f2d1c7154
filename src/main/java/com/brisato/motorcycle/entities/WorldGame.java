/*
 * WorldGame is a scene2d Stage that owns one level: the terrain, the human player, the bots, the
 * AI list, the route map and the UI. Each frame it updates the terrain and UI first and pauses the
 * player and AI while the menu shows. It draws everything inside one sprite batch. reset empties
 * the physics world and rebuilds the player and level counters.
 */
package com.brisato.motorcycle.entities;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.brisato.motorcycle.Tools;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.abstr.IWorld;
import com.brisato.motorcycle.entities.ai.ArtificialIntelligence;
import com.brisato.motorcycle.entities.ai.BotsGenerator;
import com.brisato.motorcycle.entities.ground.StaticWorld;
import com.brisato.motorcycle.entities.userInterface.RouteMap;
import com.brisato.motorcycle.entities.userInterface.UserInterface;

public class WorldGame extends Stage implements IWorld
{
	private WorldContext context;
	public Player player2;
	public Player player;
	public ArtificialIntelligence ai;
	public StaticWorld staticWorld;
	public RouteMap map;
    public UserInterface userInterface;
	private BotsGenerator bots;

	public WorldGame(WorldContext context)
	{
		this.context = context;
	    // This is registered before the children are built, because the Player constructor's
	    // setActive(false) reaches context.worldGame.map and ai, so those two must exist first.
	    context.worldGame = this;

		this.map = new RouteMap(context);
		this.ai = new ArtificialIntelligence(this.context);
     	this.player = new Player(context, "player");
		// The human player's tag keeps it out of the AI list.
		this.player.setActive(true);

		this.bots = new BotsGenerator(context);
	
		this.staticWorld = new StaticWorld(context);
		this.userInterface = new UserInterface(context);

		this.getViewport().setCamera(context.camera);
		this.addActor(this.userInterface);
	}

	@Override
	public void update(float delta)
	{
		this.staticWorld.update(delta);
		this.userInterface.update(delta);
		this.userInterface.setPosition(this.context.camera.position.x, this.context.camera.position.y);

		if(!this.context.menuIsVisible)
		{
		    this.player.update(delta);
			this.ai.update(delta);
		}
		// Bots are updated even while the menu is visible.
		this.bots.update(delta);
	}

	@Override
	public float getX()
	{
		return 0;
	}

	@Override
	public float getY()
	{
		return 0;
	}

	public void setTransform(float x, float y)
	{
		this.setTransform(x, y, 0);
	}

	@Override
	public void setTransform(float x, float y, float angle)
	{
		
	}

	@Override
	public void draw()
	{
		this.context.batch.begin();

		if(!this.context.disableTextures)
		{
		    this.staticWorld.draw();
			// During the start delay only the terrain is drawn.
			if(!this.context.isStartDelay())
			{
		        this.player.draw();
			    this.bots.draw();
			}
		}

		this.userInterface.draw(this.context.batch, 1);
		this.map.draw();

		this.context.batch.end();
		
		this.map.render();
	}
	
	@Override
	public void reset()
	{
		this.context.gameOver = false;
		this.context.resetState();
		this.resetLevel();
	}

	public void resetLevel()
	{
	    // All joints and bodies are cleared before a fresh player is built, since the old player's
	    // parts lived in the same world.
	    Tools.DestroyAllJoints(this.context.world);
	    Tools.DestroyAllBodies(this.context.world);
		
		this.player = new Player(context, "player");
		this.player.setActive(true);

		this.bots.reset();

		this.context.updateCameraPosition();
		// resize rebuilds the terrain and calls player.fullReset, which places the rider and lays
		// its starting brick.
		this.resize(this.context.camera.viewportWidth, this.context.camera.viewportHeight);
		this.context.setStartDelay();
		// The target distance grows by 200 per level, for example level 3 gives 2 * 200 + 1000 =
		// 1400.
		this.context.gameData.remaining = (this.context.gameData.level - 1) * 200 + 1000;
		this.context.gameData.dollarsLevel = this.context.gameData.dollars;
		this.context.gameData.dollarsCrash = this.context.gameData.dollars;
		this.context.gameData.distanceCrash = 0;
		this.context.gameData.timeLevel = 0;
		this.context.gameData.crashes = 0;
		this.context.gameData.flips = 0;

		// Level 4 gives 7 men and level 6 gives 8; above level 6 the count stays at 10.
		this.context.gameData.men = (this.context.gameData.level <= 6) ? 5 + (this.context.gameData.level / 2) : 5 + 5;
	    this.context.gameData.position = 10;
	}
	
	public void resize(float width, float height)
	{
		this.staticWorld = new StaticWorld(this.context);
		this.userInterface.resize(width, height);
		this.player.fullReset();
	}
}
