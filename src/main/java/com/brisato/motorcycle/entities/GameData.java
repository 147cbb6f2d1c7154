/*
 * Holds the money, score, lives and track counters of one game as public fields that other classes
 * read and write directly.
 */
package com.brisato.motorcycle.entities;

/**
 * Progress of the current game; the starting values are those that WorldContext.resetState
 * writes.
 */
public class GameData {
	public float score = 0;
	public float scoreMax = 0;
	public float distance = 0;
	public float dollars = 1000;
	public float gas = 5;
	public float height = 0;
	public float remaining = 100;
	/**
	 * The money that a level restart restores: the tests set dollarsLevel to 700, and Restart
	 * leaves dollars at 700.
	 */
	public float dollarsLevel = 1000;
	public float timeLevel = 0;
	public float distanceCrash = 0;
	public float dollarsCrash = 1000;
	public float speed = 0;
	public int level = 1;
	public int men = 3;
	public int flips = 0;
	public int flipsTotal = 0;
	public int crashes = 0;
	public int crashesTotal = 0;
	public int position = 10;
	public int botsCrashed = 0;
	public String message = "";
}
