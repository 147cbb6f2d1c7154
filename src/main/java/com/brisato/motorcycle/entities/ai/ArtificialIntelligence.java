package com.brisato.motorcycle.entities.ai;

import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.Player;

import java.util.HashMap;

/**
 * Holds the bot players and sets their target velocity each frame from their distance to the
 * camera.
 */
public class ArtificialIntelligence {
	private WorldContext context;						//<! Context
	private HashMap<String, Player> players;			//<! Набор AI
	
	/**
	 * Конструктор ИИ
	 * 
	 * @param context Контекст игры
	 */
	public ArtificialIntelligence(WorldContext context){
		this.context = context;
		players = new HashMap<String, Player>();
	}
	
	/**
	 * Добавление нового Гидру
	 * 
	 * @param player
	 */
	public void add(Player player){
		// Keyed by tag, so adding a second player with the same tag replaces the first.
		players.put(player.getTag(), player);
	}
	
	/**
	 * Удаление Гидры
	 * 
	 * @param player
	 */
	public void remove(Player player){
		players.remove(player.getTag());
	}
	
	/**
	 * Обновления ИИ, рассчитываем исходя из времени, пройденного игры
	 * 
	 * @param delta Время обновления
	 */
	public void update(float delta){
		float diffX, velocity;
		for (Player player: players.values()){
			if (!player.getCrash()){
				diffX = player.getX() - context.camera.position.x;
				// Speed falls as a bot moves ahead of the camera: at diffX 0 it is 40; at diffX
				// 1.5 viewport widths it is 10.
				velocity = 30*(1 - diffX / (context.camera.viewportWidth*1.5f)) + 10;
				// Bots far enough ahead would get a negative value, so it is clamped to 0.
				if (velocity < 0) velocity = 0;
				player.setVelocity(velocity);
			}else{
				// Crashed bots are held still.
				player.setVelocity(0);
			}
		}
	}
}
