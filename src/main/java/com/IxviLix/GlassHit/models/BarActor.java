/*
 * Draws an HP bar as a frame sprite at the actor's position plus a row of pip sprites, one per
 * remaining unit. The pip offset and the pip count at full health come from string resources and
 * are parsed once in the constructor. update(percent) sets how many pips draw() lays out.
 */
package com.IxviLix.GlassHit.models;

import com.IxviLix.GlassHit.MainGdxGame;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;

/*!
 * \class BarActor 
 * \brief Actor for drawing HP bar
 */
public class BarActor extends Actor {
	// Members
	private MainGdxGame main;
	private Sprite spBar;
	private Sprite spHP;
	private float offsetX, offsetY;
	private int max;
	private int remain;
	
	// Constructor
	public BarActor(MainGdxGame game) {
		main = game;
						
		// Create drawings
		spBar = main.getTexture(0).createSprite("bar");
		spHP = main.getTexture(0).createSprite("hp");
		
		// Obtain information
		offsetX = Float.valueOf(game.getAndroid().getString("bar_hp_offsetX"));
		offsetY = Float.valueOf(game.getAndroid().getString("bar_hp_offsetY"));
		// Integer.valueOf throws NumberFormatException if the resource is not a plain integer;
		// Float.valueOf above does the same for bad floats.
		max = Integer.valueOf(game.getAndroid().getString("bar_max"));
		
		remain = 0;
		
		// Set size
		setSize(spBar.getWidth(), spBar.getHeight());
	}
	
	// Update
	public void update(float percent) {
		// Rounds up, so with max 10, 0.5 gives 5 pips and 0.01 still gives 1; 0 gives none.
		remain = MathUtils.ceil(max * percent);
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		float x = getX();
		float y = getY();

		// Draw bar
		spBar.setPosition(x, y);
		spBar.draw(batch);
		
		// Draw HP
		for (int i = 0; i < remain; i++) {	
			// Each pip sits one pip width right of the previous, so with 8-pixel pips, pip 2
			// starts 16 pixels past pip 0.
			spHP.setPosition(offsetX + x + (i * spHP.getWidth()), offsetY + y);
			spHP.draw(batch);
		}
	}
}
