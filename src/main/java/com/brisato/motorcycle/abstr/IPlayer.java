package com.brisato.motorcycle.abstr;

/**
 * A rider and bike pair, the human player or a bot.
 */
public interface IPlayer {
}
