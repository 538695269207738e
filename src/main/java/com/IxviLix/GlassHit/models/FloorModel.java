package com.IxviLix.GlassHit.models;

import com.IxviLix.GlassHit.MainGdxGame;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * \class FloorModel
 * \brief Model class for floor
 */
public class FloorModel {
	// For simulation
	public Body body;
	public Fixture fixture;
	
	// Floor height in pixels
	public static float FLOOR_HEIGHT;
	
	// Constructor to create floor
	public FloorModel(MainGdxGame game) {
		// 13 m is the 416-px screen width at 32 px per meter.
		float x = 13.0f; 
		// FLOOR_HEIGHT must be set before this runs; blocks use the same value to sit on top.
		float y = FloorModel.FLOOR_HEIGHT / MainGdxGame.PTM;
		
		// Set body
		BodyDef defBody = new BodyDef();
		// Box center at half size, so the floor spans x 0..13 and y 0..height from the origin.
		defBody.position.set(x / 2, y / 2);
		body = game.getWorldBox2D().createBody(defBody);

		// Create body
		// Define shape
		PolygonShape rect = new PolygonShape();
		rect.setAsBox(x / 2, y / 2);

		// Create Fixture from rect
		fixture = body.createFixture(rect, 1f);
		rect.dispose();
		
		// Set tag
		body.setUserData(this);
	}
}
