/*
 * Reads comma-separated sprite names and numeric settings from string resources once, at
 * construction. Block names are then handed out in rotating order and obstacle names at random.
 * The destroy and actor animations are rebuilt from the texture atlas on every call. Every lookup
 * uses texture 0.
 */
package com.IxviLix.GlassHit.models;

import com.IxviLix.GlassHit.MainGdxGame;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

/*!
 * \class SpriteGenerator 
 * \brief Class to generate sprite
 */
public class SpriteGenerator {
	// Members
	private MainGdxGame main;
	private String[] arrBlocks;
	private String[] arrObsLeft;
	private String[] arrObsRight;
	/**
	 * Index of the next block name; getBlock() wraps it back to 0 at the array length.
	 */
	private int switchBlock;
	private float fAniDestroyOffsetY;
	private float fAniActorOffsetX;
	private float fAniActorOffsetY;
	
	// Getters
	public float getDestoryOffsetY() { return fAniDestroyOffsetY; }
	public float getActorOffsetX() { return fAniActorOffsetX; }
	public float getActorOffsetY() { return fAniActorOffsetY; }
	
	// Constructor
	public SpriteGenerator(MainGdxGame game) {
		main = game;
		
		// Pre-parse for faster process
		arrBlocks = game.getAndroid().getString("sprite_blocks").split(",");
		arrObsLeft = game.getAndroid().getString("sprite_obstacles_left").split(",");
		arrObsRight = game.getAndroid().getString("sprite_obstacles_right").split(",");
		
		switchBlock = 0;
		
		// Float.valueOf throws NumberFormatException if a resource is not a valid number, which
		// aborts construction.
		fAniDestroyOffsetY = Float.valueOf(game.getAndroid().getString("destroy_animation_offset_y"));
		fAniActorOffsetX = Float.valueOf(game.getAndroid().getString("actor_animation_offset_x"));
		fAniActorOffsetY = Float.valueOf(game.getAndroid().getString("actor_animation_offset_y"));
	}
	
	// Get block
	public String getBlock() {
		// Based on switch
		if (switchBlock == arrBlocks.length) switchBlock = 0;
		// The wrap happens before reading, so names a, b, c come out as a, b, c, a, b and so on.
		String ret = arrBlocks[switchBlock]; switchBlock++;
		return ret;
	}
	
	// Get left obstacle
	public String getObstacleLeft() {
		// Return randomly
		return arrObsLeft[MathUtils.random(0, arrObsLeft.length - 1)];
	}
	
	// Get right obstacle
	public String getObstacleRight() {
		// Return randomly
		return arrObsRight[MathUtils.random(0, arrObsRight.length - 1)];
	}
	
	// Destroy animation
	public Animation getDestoryAnimation() {
		// Pre-parse for faster process
		float frameDuration = Float.valueOf(main.getAndroid().getString("destroy_animation_timestep"));
		// The resource is re-read and split on each call, so every call builds a new Animation
		// with its own frames.
		String[] arrAniName = main.getAndroid().getString("destroy_animation").split(",");
		
		// Create key-frames
		Array<Sprite> keyFrames = new Array<Sprite>();
		for (String item : arrAniName) {
			// The frames are taken in the order they are listed in the resource.
			keyFrames.add(main.getTexture(0).createSprite(item));
		}
		
		// Create and return
		return new Animation(frameDuration, keyFrames);
	}
	
	// Player animation
	public Animation getActorAnimation(boolean isRight) {
		// Pre-parse for faster process
		float frameDuration = Float.valueOf(main.getAndroid().getString("actor_animation_timestep"));
		String[] arrAniName = main.getAndroid().getString("actor_animation").split(",");
		
		// Create key-frames
		Array<Sprite> keyFrames = new Array<Sprite>();
		for (String item : arrAniName) {
			Sprite sprite = main.getTexture(0).createSprite(item);
			// createSprite returns a new sprite each time, so flipping these frames for the
			// right-facing version leaves other animations unflipped.
			if (isRight) sprite.flip(true, false);
			keyFrames.add(sprite);
		}
		
		// Create and return
		return new Animation(frameDuration, keyFrames);
	}
}
