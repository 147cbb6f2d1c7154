/*
 * Torso entity of the rider. On each update it applies to its physics body the torque last given
 * to setTorque, or zero torque while the player has crashed.
 */
package com.brisato.motorcycle.entities.man;

import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.BaseEntity;
import com.brisato.motorcycle.entities.Player;

public class Body extends BaseEntity {

    private WorldContext context;
    /**
     * Starts at 0 until setTorque is called; Man.setTorque forwards its value here.
     */
    private float torque;
    private Player player;

    public Body(Player _player, WorldContext _context, String _filePath, float width, float height) {
        super(_context, _filePath, width, height, null, null);
        context = _context;
        player = _player;
    }

    @Override
    public void update(float delta) {
        if (player.getCrash())
            getBody().applyTorque(0, true);
        else
            getBody().applyTorque(torque, true);

    }

    public void setTorque(float _torque) {
        torque = _torque;
    }
}
