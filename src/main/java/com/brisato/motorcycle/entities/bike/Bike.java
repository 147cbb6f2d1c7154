/*
 * Assembles a motorcycle from two wheels, a frame and a suspension arm, pins them with three
 * revolute joints, and drives it by spinning the back wheel. accelerate stores the requested gas;
 * update clamps it, derives engine revs, restarts and re-pitches the looped motor sound, derives
 * tacho from the sound timer, then spins the back wheel and updates each part.
 */
package com.brisato.motorcycle.entities.bike;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.brisato.motorcycle.Tools;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.abstr.IBike;
import com.brisato.motorcycle.abstr.IWorld;
import com.brisato.motorcycle.entities.Player;
import com.brisato.motorcycle.entities.ShType;

public class Bike implements IWorld, IBike {
	public Wheel backWheel;
	public Wheel frontWheel;
	public Frame frame;
	public Suspension susp;
	private Player player;
	public float stayVelocity;							//<! Текущие обороты
	public float gasoline;								//<! Объем бензина
	public float velocityMax = 50;						//<! Максимальные обороты
	private float consumption;
	private float velocity;
	private boolean soundToMax = false;
	private float soundTimer = 1;
	private float soundTimerRandom = 0;
	private float soundTimerMax = 2;
	private float soundInc = 100;
	private float soundDec = 30;
	private float velocityScale = 1;
	public float tacho = 0;
	private WorldContext context;
	public Sound motorSound;
	private long soundPlayId;
	private float motorSoundVolume = .3f;
	public boolean activated;
	public boolean isPlaying;
	private float soundTrackTimer;
	private float soundTrackTime = 6;
	private float soundTrackTimeRevers = 5.5f;
	private Vector2 scale = new Vector2(1, 1);

	public Bike(Player player, WorldContext context, final float x, final float y, float scale) {
		setScale(new Vector2(scale, scale));
		this.context = context;
		this.player = player;
		motorSound = Gdx.audio.newSound(Gdx.files.internal("motor.mp3"));
		backWheel = new Wheel(context, ShType.CIRCLE, "wheel.png", 1 * scale, 1 * scale);
		backWheel.fixture.setFriction(1000);
		backWheel.fixture.setUserData(player.getTag() + "backWheel");
		
		frontWheel = new Wheel(context, ShType.CIRCLE, "wheel.png", 1 * scale, 1 * scale);
		frontWheel.fixture.setFriction(1000);
		frontWheel.fixture.setUserData(player.getTag() + "frontWheel");

		susp = new Suspension(context, "suspension.png", 1.2f * scale, .2f * scale);
		frame = new Frame(context, "frame.png", .8f * scale, .6f * scale);

		backWheel.fixture.setFilterData(player.filter);
		frontWheel.fixture.setFilterData(player.filter);
		frame.fixture.setFilterData(player.filter);
		susp.fixture.setFilterData(player.filter);
		
		// Parts must be placed before setJoints, since the joints are anchored at the bodies'
		// current world centres.
		setTransform(new Vector2(x, y));
		setJoints();
	}
	
	/**
	 * Each part gets a fresh Filter carrying only this group index; in Box2D, parts sharing a
	 * negative group index never collide with each other.
	 */
	public void setFilterIndex(short index) {
		Filter filter  = new Filter();
		filter.groupIndex = index;
		frame.fixture.setFilterData(filter);
		frontWheel.fixture.setFilterData(filter);
		backWheel.fixture.setFilterData(filter);
		susp.fixture.setFilterData(filter);
	}

	public void create() {
		
	}
	
	public void setActive(boolean active) {
		frame.getBody().setActive(active);
		frontWheel.getBody().setActive(active);
		backWheel.getBody().setActive(active);
		susp.getBody().setActive(active);
		activated = active;
	}

	/**
	 * The frame and back wheel between them take part in all three joints made by setJoints, so
	 * their joints go before the four bodies.
	 */
	public void destroy() {
		Tools.DestroyJoints(context.world, frame.getBody());
		Tools.DestroyJoints(context.world, backWheel.getBody());
		frame.destroy();
		frontWheel.destroy();
		backWheel.destroy();
		susp.destroy();
		motorSound.dispose();
	}
	
	public boolean isGroundedFull() {
		return backWheel.isGrounded && frontWheel.isGrounded;
	}
	
	public boolean isGroundedPart() {
		return backWheel.isGrounded || frontWheel.isGrounded;
	}
	
	public float getAngle() {
		return frame.getAngle();
	}
	
	public float getConsumption() {
		return consumption;
	}

	public void setConsumption(float consumption) {
		this.consumption = consumption;
	}

	private void setJoints() {
		RevoluteJointDef sbw = new RevoluteJointDef();
		sbw.initialize(susp.getBody(), backWheel.getBody(), backWheel.getBody().getWorldCenter());
		context.world.createJoint(sbw);

		RevoluteJointDef sf = new RevoluteJointDef();
		// The suspension swings between -0.2 and 0.3 rad against the frame, and a motor with speed
		// -3 and at most 20 torque drives the joint angle toward the lower limit.
		sf.lowerAngle = -.2f;
		sf.upperAngle = .3f;
		sf.enableLimit = true;
		sf.enableMotor = true;
		sf.motorSpeed = -3;
		sf.maxMotorTorque = 20;

		// The pivot sits 0.15 × scale left of and 0.3 × scale below the frame centre.
		sf.initialize(
				susp.getBody(),
				frame.getBody(),
				new Vector2(
						frame.getBody().getWorldCenter().x - getScale().x * .15f,
						frame.getBody().getWorldCenter().y - getScale().y * .3f
				));

		context.world.createJoint(sf);
		
		RevoluteJointDef ffwr = new RevoluteJointDef();
		ffwr.initialize(frame.getBody(), frontWheel.getBody(), frontWheel.getBody().getWorldCenter());
		context.world.createJoint(ffwr);
	}
	

	public void setTransform(float x, float y) {
		this.setTransform(x, y, 0);
	}
	
	@Override
	public void setTransform(float x, float y, float a) {
		this.setTransform(new Vector2(x, y));
	}
	
	/**
	 * Parts are placed relative to the back wheel: at scale 1 from (0, 0), the front wheel goes to
	 * (2, 0), the frame to (1, 0.5) and the suspension to (0.4, 0.1), tilted 0.34 rad.
	 */
	public void setTransform(final Vector2 position) {
		backWheel.setTransform(position.x, position.y, 0);
		frontWheel.setTransform(position.x + 2 * getScale().x, position.y, 0);
		frame.setTransform(position.x + 1 * getScale().x, position.y + .5f * getScale().y, 0);
		susp.setTransform(position.x + .4f * getScale().x, position.y + .1f * getScale().y, .34f);
	}

	/**
	 * Setting the timer to soundTrackTime makes the next update start the track at once.
	 */
	public void play() {
		if (motorSound != null) {
			isPlaying = true;
			soundTrackTimer = soundTrackTime;
		}
	}

	public void mute() {
		if (motorSound != null) {
			motorSound.stop();
			isPlaying = false;
		}
	}

	@Override
	public void update(float delta) {
		normalizeVelocity();
		// When nearly stopped with a wheel down, the engine idles in blips: once soundTimer passes
		// a random threshold under soundTimerMax, revs climb 100 per second until above
		// velocityMax, then sink 30 per second to zero; a crash keeps them sinking.
		if (velocity < 1 && isGroundedPart() && !context.isStartDelay()) {
			soundTimer += delta;
			
			if (soundTimer > soundTimerRandom) {
				soundTimerRandom = context.random.nextFloat() * soundTimerMax;
				soundTimer = 0;
				soundToMax = true;
			}
			
			if (soundToMax && !player.getCrash()) {
				stayVelocity += soundInc * delta;
			} else {
				stayVelocity -= soundDec * delta;
				if (stayVelocity < 0) stayVelocity = 0;
			}

			if (stayVelocity > velocityMax) {
				soundToMax = false;
			}
		} else {
			stayVelocity = velocity;
		}

		// The track is stopped and replayed every cycle, but only sounds when sound is on and
		// play() was called.
		if (soundTrackTimer >= soundTrackTime) {
			motorSound.stop();
			if (context.useSound && isPlaying) {
				soundPlayId = motorSound.play(motorSoundVolume);
			}	

			soundTrackTimer = 0;
		}
		
		// Pitch runs from 0.4 at zero revs to 1.0 at velocityMax: revs 25 of 50 give 0.7, so the
		// timer gains 0.7 per second and the track restarts after about 8.6 s.
		float basePitch = 0.4f;
		float pitch = 
				basePitch + stayVelocity / velocityMax * (1f - basePitch);
		soundTrackTimer += delta*pitch;
		motorSound.setPitch(soundPlayId, pitch);
		
		// tacho rises from 0.4 to 1.0 times revs while the timer goes from 0 to 5.5, then drops
		// back to 0.4 by 6; a timer of 2.75 gives 0.7 times revs.
		if (soundTrackTimer <= soundTrackTimeRevers) {
			tacho = stayVelocity * (soundTrackTimer / soundTrackTimeRevers * 0.6f + 0.4f);
		} else {
			tacho = stayVelocity * (
					1f - (soundTrackTimer - soundTrackTimeRevers)/(soundTrackTime - soundTrackTimeRevers) * 0.6f
			);
		};
		
		// Gas 50 with tacho 50 gives -50 × (0.8 + 0.4) = -60 rad/s; with tacho 0 it gives -40.
		backWheel.getBody().setAngularVelocity(
			-velocity * (0.8f + tacho / velocityMax * 0.4f) *
			velocityScale
		);
		
		backWheel.update(delta);
		frontWheel.update(delta);
		frame.update(delta);
		susp.update(delta);
	}
	
	private void normalizeVelocity() {
		if (velocity < 0) velocity = 0;
		if (velocity > velocityMax) velocity = velocityMax;
	}

	@Override
	public void draw() {
		backWheel.draw();
		frontWheel.draw();
		frame.draw(new Vector2(4.5f, 3), new Vector2(0, .1f), 0);
		susp.draw(new Vector2(1, 3), 0);
	}
	
	@Override
	public void reset() {
		backWheel.reset();
		frontWheel.reset();
		frame.reset();
		susp.reset();
	}
	
	@Override
	public void accelerate(float input) {
		// With an empty tank the input is ignored; clamping waits for the next update.
		if (gasoline > 0) {
			velocity = input;
		} else {
			velocity = 0;
		}
	}
	
	@Override
	public float getGas() {
		return velocity;
	}

	@Override
	public float getX() {
		return frame.getX();
	}
	
	@Override
	public float getY() {
		return frame.getY();
	}

	public Vector2 getScale() {
		return scale;
	}

	private void setScale(Vector2 scale) {
		this.scale = scale;
	}

	/**
	 * Horizontal frame velocity times 4, so 17.5 units per second reads 70, the value
	 * BotsGenerator compares against.
	 */
	@Override
	public float getSpeed() {
		return frame.getBody().getLinearVelocity().x * 4;
	}
}
