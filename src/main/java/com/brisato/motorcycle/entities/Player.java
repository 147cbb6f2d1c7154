/*
 * Player couples a bike and a rider in the Box2D world and drives both from one update per frame.
 * That update clamps and applies the throttle, feeds a damped tilt torque to the rider, runs a
 * jump pulse, and then bends the rider's joint limits from the larger of the torque and the jump
 * power. A crash flag, held off by a countdown timer, loosens those limits and destroys every
 * joint whose user data is this player's tag plus "destroy". The tag "player" marks the human
 * rider: it uses collision group -1, while every other tag uses -2 and also joins the AI list.
 */
package com.brisato.motorcycle.entities;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJoint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.brisato.motorcycle.Tools;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.abstr.IPlayer;
import com.brisato.motorcycle.abstr.IWorld;
import com.brisato.motorcycle.entities.bike.Bike;
import com.brisato.motorcycle.entities.ground.Brick;
import com.brisato.motorcycle.entities.man.Man;

public class Player extends BaseObject implements IPlayer, IWorld
{
    public Bike bike;
    public Man man;
	private Joint footJoint;
    private Joint armJoint;
	private Vector2 position;
	private float velocity;
	/**
	 * When true, an accepted crash moves both the bike and the rider into collision group -1.
	 */
	private boolean filterCrash = true;
	private float torque;
	private WorldContext context;
	private boolean activated;
	private boolean crash = false;
	private float torqueScale = 5;
	/**
	 * Resting value; jump() raises it to 10, and setJump lowers it by jumpDec per second back to
	 * -10.
	 */
	private float jumpPower = -10;
    private float powerJumpScale = 80f;
	private float velocityScale = 1f;
	private float corrTorqScale = 1.2f;
	private float jumpDec = 20f;
	private String tag = "";
	private boolean destroyed;
	public Filter filter;
	/**
	 * Seconds after fullReset during which setCrash is ignored.
	 */
	private float crashDelay = 2;
	public float contactFrontDelay;
	public float contactBackDelay;
	public boolean contactFrontDelayRun;
	public boolean contactBackDelayRun;
	public boolean isFront;
	public boolean isJump;
	private float timerCrash;

	public Player(WorldContext context, String tag)
	{
		super(context);
		this.context = context;
		this.tag = tag;

		this.filter = new Filter(); 
		// In Box2D, fixtures that share a negative group never collide, so bots (-2) pass through
		// each other.
		this.filter.groupIndex = (short)((tag.equals("player"))?-1:-2);
		
		this.bike = new Bike(this, context, -10, 0, 1);
		this.bike.setConsumption(5f);
		this.bike.gasoline = context.gameData.gas;
		// The rider starts at the lower-left corner of the bike frame.
		this.man = new Man(this, context, this.bike.frame.getBody().getPosition().x - (this.bike.frame.getWidth() / 2), this.bike.frame.getBody().getPosition().y - (this.bike.frame.getHeight() / 2), 1);

		// The player starts inactive, so it joins the listener and the map only once
		// setActive(true) is called.
		setActive(false);
	}
	
	public boolean isActivated()
	{
		return this.activated;
	}

	/**
	 * This removes the player from the AI list whatever the tag, while setActive does that only
	 * for tags other than "player".
	 */
	public void destroy()
	{
		this.context.listener.remove(this);
		this.context.worldGame.map.remove(this);
		this.context.worldGame.ai.remove(this);

		this.bike.destroy();
		this.man.destroy();

		this.destroyed = true;
	}

	public void create()
	{
		this.context.listener.add(this);
		this.context.worldGame.map.add(this);
		if(!this.tag.equals("player"))
		{
			this.context.worldGame.ai.add(this);
		}
		this.bike.create();
		this.man.create();

		this.destroyed = false;
	}

	public void setActive(boolean activate)
	{
		this.activated = activate;
		if(activate)
		{
			this.context.listener.add(this);
			this.context.worldGame.map.add(this);
			if(!this.tag.equals("player"))
			{
				this.context.worldGame.ai.add(this);
			}
		} 
		else
		{
			this.context.listener.remove(this);
			this.context.worldGame.map.remove(this);
			if(!this.tag.equals("player"))
			{
				this.context.worldGame.ai.remove(this);
			}
		}
		
		this.bike.setActive(activate);
		this.man.setActive(activate);
	}


	public boolean isDestroyed()
	{
		return this.destroyed;
	}

	@Override
	public float getHeight()
	{
		return 5;
	}

	

	@Override
	public float getWidth()
	{
		return 5;
	}

	/**
	 * While timerCrash is still counting down from crashDelay, a new spawn cannot crash. Any
	 * accepted call, even with false, switches to group -1 when filterCrash is on.
	 */
	public void setCrash(boolean crash)
	{
		if(timerCrash <= 0)
		{
			this.crash = crash;
		    if(this.filterCrash)
			{
			    setFilterIndex((short)-1);
			}
		}
	}

    public void setFilterIndex(short index)
    {
       this.bike.setFilterIndex(index);
       this.man.setFilterIndex(index);
    }

	public boolean getCrash()
	{
		return this.crash;
	}

	public String getTag()
	{
		return this.tag;
	}

	public void jump()
    {
		    this.jumpPower = 10;
    }

    public float getAngle()
    {
       return this.bike.getAngle();
    }

	/**
	 * The foot is placed at the frame's lower-left and pinned at its bottom edge. enableLimit with
	 * the definition's default zero limits holds its angle relative to the frame. The arm is
	 * placed at the frame's upper-right and left free to turn. Both joints are tagged so
	 * updateCrash can find them.
	 */
	private void setJoints()
	{
		 this.man.foot.setTransform(new Vector2(this.bike.frame.getBody().getPosition().x - (this.bike.frame.getWidth() / 2) + (this.man.foot.getWidth() / 2), this.bike.frame.getBody().getPosition().y - (this.bike.frame.getHeight() / 2) + (this.man.foot.getHeight() / 2)), 0);
		 RevoluteJointDef ff = new RevoluteJointDef();
		 ff.enableLimit = true;
		 ff.initialize(this.man.foot.getBody(), this.bike.frame.getBody(), new Vector2(this.man.foot.getBody().getWorldCenter().x, this.man.foot.getBody().getWorldCenter().y - (this.man.foot.getHeight() / 2)));
		 this.footJoint = this.context.world.createJoint(ff);
		 this.footJoint.setUserData(this.tag + "destroy");
		 
		 this.man.arm.setTransform(new Vector2(this.bike.frame.getBody().getPosition().x + (this.bike.frame.getWidth() / 2) - (this.man.arm.getWidth() / 2), this.bike.frame.getBody().getPosition().y + (this.bike.frame.getHeight() / 2) + (0.5f * this.bike.getScale().y)), 0);
		 RevoluteJointDef af = new RevoluteJointDef();
		 af.initialize(this.man.arm.getBody(), this.bike.frame.getBody(), new Vector2(this.man.arm.getBody().getWorldCenter().x + (this.man.arm.getWidth() / 2), this.man.arm.getBody().getWorldCenter().y));
		 this.armJoint = this.context.world.createJoint(af);
		 this.armJoint.setUserData(this.tag + "destroy");
	}

	@Override
	public void update(float delta)
	{
		if(this.isActivated())
		{
		     // This counts down the crash immunity that fullReset starts.
		     if(timerCrash > 0) timerCrash-=delta;
			 this.setAccelerate(delta);
			 this.setTilt(delta);
			 this.setJump(delta);
			 // jumpPower rests at -10, so the pose follows the tilt torque unless a jump pulse is
			 // stronger.
			 this.setManPosition(Math.max(this.torque, jumpPower));
		 
			 this.bike.update(delta);
			 this.man.update(delta);

			 this.updateCrash(delta);
			 
			 // The counter moves only when a rider changes side: it goes up as this rider passes
			 // ahead of the human player and down as it falls back. For the human player, getX
			 // equals the compared value, so isFront stays false.
			 if(this.getX() > this.context.worldGame.player.getX())
			 {
			     if(!this.isFront)
				 {
				     this.context.gameData.position++;
				 }
				 this.isFront = true;
			 }
			 else
			 {
			     if(this.isFront)
				 {
				     this.context.gameData.position--;
				 }
				 this.isFront = false;
			 }
		}
	}

	/**
	 * Each joint's lower and upper limits are set equal, which fixes the pose. A crash widens them
	 * into a range so the body goes limp. Example, torque 0: leg π/2, foot -π/2, hand -π/4, arm
	 * 3π/4, head -π/8. At torque 10, leg, foot and arm become 0.
	 */
	private void setManPosition(float torque)
	{
		float headTurn = 0;
		float legTurn = 0;
		float handTurn = (float)Math.PI/2;

        headTurn = -((Math.abs(torque) / 10f) - 1) * (float)Math.PI/4;
		// Negative torque counts as 0 here, so leaning back leaves the leg at π/2.
		legTurn = -((Math.abs(torque < 0 ? 0 : torque) / 10f) - 1) * (float)Math.PI/2;

		((RevoluteJoint)this.man.legJoint).setLimits((this.crash ? 0 : legTurn), (this.crash ? (float)Math.PI/2 : legTurn));
		 
		legTurn = ((Math.abs(torque) / 10f) - 1) * (float)Math.PI/2;
		((RevoluteJoint)this.man.footJoint).setLimits((this.crash ? -0.75f * (float)Math.PI : legTurn), (this.crash ? 0 : legTurn));
		 	
		handTurn = ((torque / 10f) - 2) * (float)Math.PI/8;
		((RevoluteJoint)this.man.handJoint).setLimits((this.crash ? -0.5f * (float)Math.PI : handTurn), (this.crash ? (float)Math.PI/2 : handTurn));

		legTurn = -((Math.abs(torque < 0 ? 0 : torque) / 10f) - 1) * (float)Math.PI * 3/4;
		((RevoluteJoint)this.man.armJoint).setLimits((this.crash ? 0 : legTurn), (this.crash ? (float)Math.PI/2 : legTurn));

		headTurn = ((torque / 10f) - 1) * (float)Math.PI/8;
		((RevoluteJoint)this.man.headJoint).setLimits((this.crash ? -0.25f * (float)Math.PI : headTurn), (this.crash ? 0.25f * (float)Math.PI : headTurn));
	}

	/**
	 * The upward force is (jumpPower+10)*80, which is 0 at rest. After jump() it is 20*80=1600,
	 * applied once on the first grounded frame with isJump false. isJump then blocks more force
	 * until the rider is grounded with jumpPower below 5, which at 20 per second takes 0.25 s from
	 * 10.
	 */
	private void setJump(float delta)
	{
		if(!this.crash)
		{
			boolean isGroundedPart = this.bike.isGroundedPart();
			if(isGroundedPart && !this.isJump)
			{
				this.bike.frame.getBody().applyForceToCenter(0, (this.jumpPower + 10)*this.powerJumpScale, true);
			}
			this.isJump = true;
			
			if(this.jumpPower > -10)
			{
		        this.jumpPower -= (jumpDec * delta);
			}
			else
			{
				this.jumpPower = -10;
			}
			
			if(isGroundedPart)
			{
				if(this.jumpPower < 5)
				{
				    this.isJump = false;
					this.jumpPower = -10;
				}
			}
		}
	}

	private void normalizeVelocity()
    {
	    // This clamps the speed to the range 0 to 50 before it reaches the bike.
	    if(this.velocity < 0)
		{
		    this.velocity = 0;
		}
		if(this.velocity > 50)
		{
		    this.velocity = 50;
		}
	}

	private void updateCrash(float delta)
	{
		  if(this.crash)
		  {
				Tools.DestroyAllJoints(this.context.world, this.tag + "destroy");
	      }
	}

	
	/**
	 * The rider's spin is subtracted as damping. Example: torque 10 at angular velocity 2 gives
	 * (10 - 2.4) * 5 = 38.
	 */
	private void setTilt(float delta)
	{
		float angularVelocity = this.man.body.getBody().getAngularVelocity();
		float corrTorq = angularVelocity * this.corrTorqScale;
		this.man.setTorque((this.torque - corrTorq) * this.torqueScale);
    }
	
	/**
	 * This clamps the torque to the range -10 to 10.
	 */
	public void setTorque(float torque)
	{
	    this.torque = torque;
		if(torque > 10)
		{
			this.torque = 10;
		}
		if(torque < -10)
		{
			this.torque = -10;
        }
	}

	public float getTorque()
	{
		return this.torque;
	}


    private void setAccelerate(float delta)
	{
		this.normalizeVelocity();
		
		this.bike.accelerate(this.velocity * this.velocityScale);
    }

	public void setVelocity(float vel)
	{
	    this.velocity = vel;
	}

	public float getVelocity()
	{
	    return this.velocity;
	}

	public void fullReset()
	{
	    this.fullResetOffset(0, 0, true);
	}

	public void fullResetOffset(float offsetX, float offsetY, boolean reset)
	{
	    // The rig is placed relative to the game's recorded distance and height.
	    this.fullReset(this.context.gameData.distance + offsetX, this.context.gameData.height + offsetY);
		if(reset)
		{
		    // When reset is set, a terrain brick is laid under the rider. For bots it gets group
		    // -1, so the human player never touches it, while bots (-2) still do.
		    Brick brick = this.context.worldGame.staticWorld.terrain.getNewBrick();
			if(!this.tag.equals("player"))
			{
			     Filter filter = new Filter(); 
				 filter.groupIndex = -1;
				 brick.fixture.setFilterData(filter);
			}
			// Vector2.add changes position itself, so the stored position ends up shifted by (-2,
			// -0.5).
			brick.setNextBrick(6f, -0.2f, this.position.add(-2f, -0.5f));
		}
	}

	/**
	 * This clears the crash, restarts the immunity timer and restores the tag's collision group
	 * before placing the rig. It then recreates the foot and arm joints that a crash destroyed.
	 */
	public void fullReset(float x, float y)
	{
	    this.crash = false;
		this.timerCrash = this.crashDelay;
		this.setFilterIndex((tag.equals("player"))?(short)-1:(short)-2);
		this.setTransform(x, y);
		this.setJoints();
		
		// Only ever set to true here, so update handles the counter when a rider starts behind.
		if(x > this.context.worldGame.player.getX())
		{
			this.isFront = true ;
		}
	}

	@Override
	public void draw()
	{
		if(!this.isActivated()) return;
		this.bike.draw();
		this.man.draw();
	}
	
	@Override
	public void reset()
	{
		this.bike.reset();
		this.man.reset();
	}

	@Override
	public float getX()
	{
		// The rider's body, not the bike, defines the player's position.
		return this.man.getX();
	}

	@Override
	public float getY()
	{
		return this.man.getY();
	}

	@Override
	public void setTransform(float x, float y, float angle)
	{
		this.setTransform(x, y);
	}

	public void setTransform(float x, float y)
	{
		this.position = new Vector2(x, y);
		this.bike.setTransform(this.position);
		this.man.setTransform(this.position);
	}
}
