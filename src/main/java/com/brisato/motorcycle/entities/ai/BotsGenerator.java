package com.brisato.motorcycle.entities.ai;

import com.badlogic.gdx.math.Vector2;
import com.brisato.motorcycle.WorldContext;
import com.brisato.motorcycle.entities.Player;
import com.brisato.motorcycle.entities.ground.Brick;

import java.util.HashMap;

/**
 * Keeps a fixed pool of bots and respawns inactive ones on a timer, either at the start or at the
 * end of the track.
 */
public class BotsGenerator {
	private int maxBots = 2; 						// Максимальное количество ботов в пачке
	private float delayNew = 5; 					// Время следующей пачки ботов
	private float timerNew; 						// Таймаут следующей пачки
	private float resetBrickHeight = -0.2f; 		// Высота, на которую выкладываем бот при старте
	private float resetBrickWidth = 6f; 			// Ширина выкладываемого блока
	private WorldContext context; 					// Контекст
	private HashMap<String, Player> players; 		// Коллекция всех ботов
	private boolean crashMem; 						// Флаг краша для обнаружения droped телепортации
	
	public BotsGenerator(WorldContext context) {
		this.context = context;
		players = new HashMap<String, Player>();
		timerNew = 0;
	}
	
	/**
	 * Сброс до начального состояния. Очистка коллекций
	 */
	public void reset() {
		players.clear();
	}
	
	/**
	 * Отрисовка ботов
	 */
	public void draw() {
		for (Player player : players.values()) {
			player.draw();
		}
	}
	
	/**
	 * Обновление ботов и создание новых
	 * 
	 * @param delta Время
	 */
	public void update(float delta) {
		boolean isFirst = true;
		Vector2 newBrickPoint;
		
		// Количество ботов
		if (players.size() == 0) {
			// The pool is built lazily on the first update, so bots exist only after reset() and
			// one update.
			for (int i = 0; i < maxBots; i++) {
				String tag = "player" + i;
				Player player = new Player(context, tag);
				players.put(tag, player);
			}
			// The first spawn waits a full delay.
			timerNew = delayNew;
		}


		if (!context.isPause) {
			// Если началась телепортация у гидры,
			// обновляем таймаут ботов, чтобы небыло растягивания
			if (!crashMem && context.worldGame.player.getCrash())
				timerNew = 0;
			crashMem = context.worldGame.player.getCrash();
			
			timerNew -= delta;
			if (timerNew < 0) {
				timerNew = delayNew;
				
				// Узнает находится ли Гидра перед ботом
				isFirst = (context.gameData.position - getBotsBefore()) == 1;
				
				// Если Гидра не первая и скорость выше 70, бот появляется в конце трассы, иначе на старте
				if (!isFirst && context.worldGame.player.bike.getSpeed() > 70) {
					newBrickPoint = context.worldGame.staticWorld.terrain.lastBrickPoint;
					injectBot(newBrickPoint);
				} else {
					// Bricks left of the start are removed before a bot is placed a block width
					// behind the start point.
					context.worldGame.staticWorld.terrain.destroyLeftBricks();
					newBrickPoint = context.worldGame.staticWorld.terrain.getStartPoint();
					// Minus a negative height raises the point by 0.2.
					newBrickPoint = new Vector2(newBrickPoint.x - resetBrickWidth, newBrickPoint.y - resetBrickHeight);
					injectBot(newBrickPoint);
				}
			}
			
			// Обновление всех ботов
			for (Player player : players.values()) {
				player.update(delta);
				
				// Если бот вышил за пределы уровня, отправляем на базу
				if (player.getX() < context.worldGame.staticWorld.terrain.getStartPoint().x
						|| player.getX() > context.worldGame.staticWorld.terrain.lastBrickPoint.x) {
					// Bots off either end of the track are parked at (-10, 0) and deactivated,
					// making them available to injectBot again.
					player.setTransform(-10, 0);
					player.setActive(false);
				};
			}
		}
	}
	
	/**
	 * Считаем сколько ботов до Гидры
	 * 
	 * @return Количество ботов
	 */
	private int getBotsBefore() {
		// Counts only bots whose x is strictly greater than the player's.
		int botsBeforeGidra = 0;
		for (Player player : players.values()) {
			if (player.getX() > context.worldGame.player.getX()) {
				botsBeforeGidra++;
			}
		}
		return botsBeforeGidra;
	}
	
	/**
	 * Спавним ботов
	 * 
	 * @param addPoint Точка, в которой появится бот
	 */
	public void injectBot(Vector2 addPoint) {
		// Spawns at most one bot per call, reusing the first inactive one; nothing happens if all
		// are active.
		for (Player player : players.values()) {
			if (!player.isActivated()) {
				Brick brick = context.worldGame.staticWorld.terrain.getNewBrick();
				// A point at or past the track end extends the track, so lastBrickPoint moves
				// forward; otherwise the brick is laid without changing the end.
				if (addPoint.x >= context.worldGame.staticWorld.terrain.lastBrickPoint.x) {
					context.worldGame.staticWorld.terrain.lastBrickPoint =
							brick
							.setNextBrick(resetBrickWidth, resetBrickHeight, addPoint);
				} else {
					brick.setNextBrick(resetBrickWidth, resetBrickHeight, addPoint);
				}
				player.setActive(true);
				// The bike is placed 2 units right of and 0.5 above the brick point so it lands on
				// the new brick.
				player.fullReset(addPoint.x + 2, addPoint.y + 0.5f);
				break;
			}
		}
	}
	
}
