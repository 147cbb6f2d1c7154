/*
 * Draws a scaled-down route map next to the camera in two passes. render() draws the terrain
 * bricks, plus simple line markers for players, with the ShapeRenderer. draw() puts bike icons
 * onto the SpriteBatch. Players are registered through add() and remove(). Both passes skip
 * drawing while context.menuIsVisible is set.
 */
package com.brisato.motorcycle.entities.userInterface;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.Player;
import com.brisato.motorcycle.entities.ground.Brick;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Minimap drawn near the camera. A world point p maps to cam - (cam - p) * scale + offset. For
 * example, with cam.x 100, a brick at x 120 and scale 0.1, the result is 100 + 2 + 7 = 109.
 */
public class RouteMap {
    private WorldContext context;

    /**
     * Shifts the whole map 7 units right of and 5 units above the camera's centre.
     */
    private Vector2 offset = new Vector2(7, 5);
    private float scale = 0.1f;

    /**
     * Keyed by the player's tag, so adding a second player with the same tag replaces the first,
     * and remove() drops whichever player holds that tag.
     */
    private HashMap<String, Player> players;

    public RouteMap(WorldContext context) {
        this.context = context;
        players = new HashMap<String, Player>();
    }

    public void add(Player player) {
        players.put(player.getTag(), player);
    }

    public void remove(Player player) {
        players.remove(player.getTag());
    }

    /**
     * Opens and closes its own filled ShapeRenderer pass. Bricks are green when textures are
     * disabled and grey otherwise, and player markers use the same colour.
     */
    public void render() {
        if (!context.menuIsVisible) {
            context.shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
            ArrayList<Brick> bricks = context.worldGame.staticWorld.terrain.bricks;
            if (context.disableTextures) {
                context.shapeRenderer.setColor(0, 0.6f, 0, 1);
            } else {
                context.shapeRenderer.setColor(0.5f, 0.5f, 0.5f, 1);
            }
            for (Brick brick : bricks) {
                // Draws a 0.1-wide line from the mapped brick point to a point shifted by minus
                // width and height times scale. In the class example, a brick 10 wide runs from x
                // 109 to 108.
                context.shapeRenderer.rectLine(
                        context.camera.position.x - (context.camera.position.x - brick.getX()) * scale + offset.x,
                        context.camera.position.y - (context.camera.position.y - brick.getY()) * scale + offset.y,
                        context.camera.position.x - (context.camera.position.x - brick.getX()) * scale - brick.getWidth() * scale + offset.x,
                        context.camera.position.y - (context.camera.position.y - brick.getY()) * scale - brick.getHeight() * scale + offset.y,
                        0.1f);
            }
            for (Player player : players.values()) {
                // Non-crashed players get a line marker only when textures are disabled. In that
                // mode StylePack.textureBike is the transparent box, so the icon drawn by draw()
                // would not be seen.
                if (context.disableTextures || player.getCrash()) {
                    float pX = context.camera.position.x - (context.camera.position.x - player.getX()) * scale + offset.x;
                    float pY = context.camera.position.y - (context.camera.position.y - player.getY()) * scale + offset.y;
                    context.shapeRenderer.rectLine(
                            pX, pY,
                            pX, pY + 0.5f,
                            0.1f);
                    // The horizontal bar 0.3 up the 0.5-high vertical line turns a crashed
                    // player's marker into a cross.
                    if (player.getCrash()) {
                        context.shapeRenderer.rectLine(
                                pX - 0.2f, pY + 0.3f,
                                pX + 0.2f, pY + 0.3f,
                                0.1f);
                    }
                }
            }
            context.shapeRenderer.end();
        }
    }

    /**
     * Calls context.batch.draw without calling begin, so the caller must already have the batch
     * open. Crashed players are skipped here because render() marks them with a cross.
     */
    public void draw() {
        for (Player player : players.values()) {
            if (!context.menuIsVisible && !player.getCrash()) {
                float pX = context.camera.position.x - (context.camera.position.x - player.getX()) * scale + offset.x;
                float pY = context.camera.position.y - (context.camera.position.y - player.getY()) * scale + offset.y;
                // A 0.4 x 0.4 icon with origin (0.2, 0.2), so it turns about its own centre. The
                // angle is the frame body's angle converted from radians to degrees.
                context.batch.draw(
                        StylePack.textureBike.getRegion(),
                        pX - 0.1f, pY - 0.1f,
                        0.2f, 0.2f,
                        0.4f, 0.4f,
                        1, 1,
                        (float) Math.toDegrees(player.bike.frame.getBody().getAngle())
                );
            } else continue;
        }
    }
}
