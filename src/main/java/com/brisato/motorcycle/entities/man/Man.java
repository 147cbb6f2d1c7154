/*
 * Builds a rider ragdoll from six BaseEntity parts, each sized by scale and stacked upright at a
 * start point. Revolute joints link them: the head is fixed to the body, the hand and leg hang
 * from the body within limits, the arm hangs from the hand with a zero-speed motor, and the foot
 * hangs from the leg. The constructor must place the parts before it creates the joints, because
 * every joint anchor comes from the parts' current world centers. update, draw, setActive and
 * reset pass each call on to all parts, and destroy removes the joints before the parts and the
 * sound.
 */
package com.brisato.motorcycle.entities.man;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.joints.RevoluteJointDef;
import com.brisato.motorcycle.Tools;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.abstr.IMan;
import com.brisato.motorcycle.abstr.IWorld;
import com.brisato.motorcycle.entities.Player;
import com.brisato.motorcycle.entities.ShType;

public class Man implements IMan, IWorld {
    public Head    head;
    public Body    body;

    public Hand    hand;
    public Arm     arm;
    public Leg     leg;
    public Foot    foot;

    private WorldContext context;
    private Player player;

    public Joint handJoint;
    public Joint legJoint;
    public Joint headJoint;

    public Joint armJoint;
    public Joint footJoint;

    /**
     * Volume passed to Sound.play on each soundPlay call; 1 is full volume.
     */
    private float manVolume = 1;

    private Sound manSound;

    /**
     * scale multiplies every part size; for example, scale 2 gives a 0.6 by 0.6 head and a 0.8 by
     * 1.4 body.
     */
    public Man(Player _player, WorldContext _context, float posX, float posY, int scale) {

        context = _context;

        player = _player;

        // One sound is loaded per Man and is disposed in destroy.
        manSound = Gdx.audio.newSound(Gdx.files.internal("man.mp3"));

        head = new Head(context, ShType.CIRCLE, "head.png", 0.3f * scale, 0.3f * scale);
        // Every part gets the player's collision filter.
        head.fixture.setFilterData(player.filter);
        // Only the head and body fixtures get user data: the player's tag plus "head" or "body".
        // Hand, arm, leg and foot carry none.
        head.fixture.setUserData(player.getTag() + "head");

        body = new Body(player, context, "body.png", 0.4f * scale, 0.7f * scale);
        body.fixture.setFilterData(player.filter);
        body.fixture.setUserData(player.getTag() + "body");

        hand = new Hand(context, "hand.png", 0.45f * scale, 0.2f * scale);
        hand.fixture.setFilterData(player.filter);

        arm = new Arm(context, "arm.png", 0.45f * scale, 0.2f * scale);
        arm.fixture.setFilterData(player.filter);

        leg = new Leg(context, "leg.png", 0.3f * scale, 0.55f * scale);
        leg.fixture.setFilterData(player.filter);

        foot = new Foot(context, "foot.png", 0.24f * scale, 0.55f * scale);
        foot.fixture.setFilterData(player.filter);

        // Placement must come before the joint setup below, because each joint anchor is read from
        // the parts' current world centers.
        setTransform(new Vector2(posX, posY));

        // setHeadJoint first clears the joints on the head body, so reset can call it again later.
        setHeadJoint();
        setArmJoint();
        setFootJoint();
        setBodyJoints();
    }

    /**
     * Gives every part a new Filter that sets only groupIndex; category and mask bits keep Box2D's
     * defaults. Fixtures with the same positive group index always collide, and those with the
     * same negative one never do.
     */
    public void setFilterIndex(short _index){
        Filter filter = new Filter();
        filter.groupIndex = _index;

        head.fixture.setFilterData(filter);
        body.fixture.setFilterData(filter);
        leg.fixture.setFilterData(filter);
        foot.fixture.setFilterData(filter);
        hand.fixture.setFilterData(filter);
        arm.fixture.setFilterData(filter);
    }

    /**
     * All six bodies are switched together; in Box2D an inactive body takes no part in simulation
     * or collision.
     */
    public void setActive(boolean isActive) {
        head.getBody().setActive(isActive);
        body.getBody().setActive(isActive);
        leg.getBody().setActive(isActive);
        foot.getBody().setActive(isActive);
        hand.getBody().setActive(isActive);
        arm.getBody().setActive(isActive);
    }

    public void create() {
    }

    /**
     * The body, foot and arm bodies together touch all five joints (head, hand and leg joints via
     * the body, plus the foot and arm joints). So joints are removed from those three first, then
     * each part is destroyed and the sound released.
     */
    public void destroy() {
        Tools.DestroyJoints(context.world, body.getBody());
        Tools.DestroyJoints(context.world, foot.getBody());
        Tools.DestroyJoints(context.world, arm.getBody());

        head.destroy();
        body.destroy();

        leg.destroy();
        foot.destroy();

        hand.destroy();
        arm.destroy();
        manSound.dispose();
    }

    /**
     * Creates two free-swinging joints with no motor. The hand may turn ±90° against the body, and
     * the leg may turn 0 to 135° against the body.
     */
    private void setBodyJoints() {
        RevoluteJointDef def = new RevoluteJointDef();

        def.lowerAngle = -MathUtils.HALF_PI;
        def.upperAngle = MathUtils.HALF_PI;
        def.enableLimit = true;
        def.enableMotor = false;
        def.motorSpeed  = 0;
        def.maxMotorTorque = 0.0f;
        // The anchor is the hand's left edge, which setTransform puts at the body's center x, one
        // third of the body height above its center: a shoulder pivot.
        def.initialize(body.getBody(), hand.getBody(), new Vector2(hand.getBody().getWorldCenter().x - hand.getWidth() / 2, hand.getBody().getWorldCenter().y));
        handJoint = context.world.createJoint(def);


        RevoluteJointDef def1 = new RevoluteJointDef();

        def1.lowerAngle = 0;
        def1.upperAngle = 2.3561945f; // 135 degrees
        def1.enableLimit = true;
        def1.enableMotor = false;
        def1.motorSpeed  = 0;
        def1.maxMotorTorque = 0f;
        // The anchor is the body's bottom edge, which setTransform makes equal to the leg's top
        // edge: a hip pivot.
        def1.initialize(body.getBody(), leg.getBody(), new Vector2(body.getBody().getWorldCenter().x, body.getBody().getWorldCenter().y - body.getHeight() / 2));
        legJoint = context.world.createJoint(def1);
    }

    private void setHeadJoint() {
        Tools.DestroyJoints(context.world, head.getBody());

        RevoluteJointDef def = new RevoluteJointDef();

        // head is held rigidly to the body
        def.lowerAngle = 0;
        def.upperAngle = 0;
        def.enableLimit = true;
        def.enableMotor = false;
        def.motorSpeed  = 0;
        def.maxMotorTorque = 0f;
        // The anchor is the head's bottom edge, which sits exactly on the body's top edge after
        // setTransform.
        def.initialize(head.getBody(), body.getBody(), new Vector2(head.getBody().getWorldCenter().x, head.getBody().getWorldCenter().y - head.getHeight() / 2));
        headJoint = context.world.createJoint(def);
        // Labels the joint with the string "head".
        headJoint.setUserData("head");
    }

    /**
     * The motor has speed 0 and a maximum torque of 100, so it resists rotation up to that torque
     * like joint friction. This holds the arm's angle within 0 to 135° unless a larger force acts.
     */
    private void setArmJoint() {
        RevoluteJointDef def = new RevoluteJointDef();

        def.lowerAngle = 0;
        def.upperAngle = 2.3561945f; // 135 degrees
        def.enableLimit = true;
        def.enableMotor = true;
        def.motorSpeed  = 0;
        def.maxMotorTorque = 100f;
        // The anchor is the arm's left edge, which equals the hand's right edge (position.x + hand
        // width).
        def.initialize(hand.getBody(), arm.getBody(), new Vector2(arm.getBody().getWorldCenter().x - arm.getWidth() / 2, arm.getBody().getWorldCenter().y));
        armJoint = context.world.createJoint(def);
    }

    /**
     * The foot may bend from -135° up to 0 against the leg, with no motor.
     */
    private void setFootJoint() {
        RevoluteJointDef def = new RevoluteJointDef();

        def.lowerAngle = -2.3561945f; // -135 degrees
        def.upperAngle = 0;
        def.enableLimit = true;
        def.enableMotor = false;
        def.motorSpeed  = 0;
        def.maxMotorTorque = 0f;
        // The anchor is the leg's bottom edge, which equals the foot's top edge (position.y + foot
        // height).
        def.initialize(leg.getBody(), foot.getBody(), new Vector2(leg.getBody().getWorldCenter().x, leg.getBody().getWorldCenter().y - leg.getHeight() / 2));
        footJoint = context.world.createJoint(def);
    }

    public void setTransform(float x, float y) {
        setTransform(x, y, 0);
    }

    /**
     * The angle argument is not used; the parts are always placed upright at angle 0.
     */
    @Override
    public void setTransform(float x, float y, float angle) {
        setTransform(new Vector2(x, y));
    }

    /**
     * position is the bottom center of the foot, and foot, leg, body and head stack upward from
     * it. At scale 1 from (0,0), the centers fall at y 0.275, 0.825, 1.45 and 1.95. Hand and arm
     * reach right at y 1.45 + 0.7/3 ≈ 1.683, with x 0.225 and 0.675.
     */
    public void setTransform(Vector2 position) {
        head.setTransform(position.x, position.y + foot.getHeight() + leg.getHeight() + body.getHeight() + head.getHeight() / 2, 0);
        body.setTransform(position.x, position.y + foot.getHeight() + leg.getHeight() + body.getHeight() / 2, 0);
        // Reads the body's new position, so the body must be placed on the line above before the
        // hand and arm are.
        hand.setTransform(position.x + hand.getWidth() / 2, body.getBody().getPosition().y + body.getHeight() / 3, 0);
        arm.setTransform(position.x + hand.getWidth() + arm.getWidth() / 2, body.getBody().getPosition().y + body.getHeight() / 3, 0);
        leg.setTransform(position.x, position.y + foot.getHeight() + leg.getHeight() / 2, 0);
        foot.setTransform(position.x, position.y + foot.getHeight() / 2, 0);
    }

    /**
     * Passes delta on to every part; Body's update is the one that applies the stored torque.
     */
    @Override
    public void update(float delta) {
        head.update(delta);
        body.update(delta);
        hand.update(delta);
        arm.update(delta);
        leg.update(delta);
        foot.update(delta);
    }

    /**
     * Each part draws with its own fixed Vector2 and angle arguments; only the leg gets -HALF_PI,
     * a −90° rotation.
     */
    @Override
    public void draw() {
        head.draw(new Vector2(2, 2), 0);
        body.draw(new Vector2(1.5f, 2), 0);
        leg.draw(new Vector2(4, 0.5f), -MathUtils.HALF_PI);
        foot.draw(new Vector2(2.5f, 1.5f), 0);
        hand.draw(new Vector2(1.5f, 1.5f), 0);
        arm.draw(new Vector2(1.5f, 1.5f), 0);
    }

    public void soundPlay() {
        manSound.play(manVolume);
    }


    /**
     * The rider's position is reported as the torso's position.
     */
    public float getX() {
        return body.getX();
    }

    public float getY() {
            return body.getY();
    }

    @Override
    public void standUp() {

    }

    @Override
    public void setDown() {

    }

    @Override
    public void jump() {

    }

    @Override
    public void setArmAngle(float a) {

    }

    @Override
    public void setFootAngle(float a) {
    }

    @Override
    public void setBodyAngle(float a) {
    }

    @Override
    public void setHeadAngle(float a) {

    }

    /**
     * Resets every part, then rebuilds the rigid head joint from the reset positions. setHeadJoint
     * clears the head's old joints first, so repeated resets do not pile up head joints.
     */
    public void reset() {
        head.reset();
        body.reset();
        hand.reset();
        arm.reset();
        leg.reset();
        foot.reset();
        setHeadJoint();
    }

    /**
     * Stored on the Body and applied on its next update, unless the player has crashed.
     */
    public void setTorque(float _torque) {
        body.setTorque(_torque);
    }
}
