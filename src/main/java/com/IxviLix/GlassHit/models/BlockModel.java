/*
 * Builds one stacked block as a Box2D body sized from its sprite, placed by stack index above the
 * floor. draw() reads the body's current position, converts it to pixels with PTM, and draws the
 * block plus an obstacle on the side its type names; None draws no obstacle. destroy() removes the
 * fixture and body from the shared world.
 */
package com.IxviLix.GlassHit.models;

import com.IxviLix.GlassHit.MainGdxGame;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;

/**
 * \class BlockModel
 * \brief Model class for block
 */
public class BlockModel {
	public enum BlockType {
		None,
		Left,
		Right
	}
	
	// For drawing
	private MainGdxGame main;
	private BlockType type;
	private Sprite spBlock;
	private Sprite spObstacle;
	
	// For simulation
	public Body body;
	public Fixture fixture;
	public BlockType getType() { return type; }
	
	// Local constants
	private float midX;
	private float width;
	private float height;
	private float offsetY;
	
	// Constructor to create block
	public BlockModel(MainGdxGame game, int index, BlockType type, String strBlock, String strObstacle) {
		main = game;
		this.type = type;
		
		spBlock = game.getTexture(0).createSprite(strBlock);
		spObstacle = game.getTexture(0).createSprite(strObstacle);
				
		// Set local constants
		midX = 6.5f;
		width = spBlock.getWidth() / MainGdxGame.PTM;
		height = spBlock.getHeight() / MainGdxGame.PTM;
		// FLOOR_HEIGHT is a static pixel value and must be set before any block is built; here it
		// is converted to world units.
		offsetY = (FloorModel.FLOOR_HEIGHT / MainGdxGame.PTM);
		
		BodyDef defBody = new BodyDef();
		// The centre works out to offsetY + (index - 0.5) * height, so index 1 rests on the floor
		// at offsetY + height/2 and index 2 sits one height above it; indices start at 1.
		defBody.position.set(midX, offsetY + ((index - 1) * (height / 2)) + (index * (height / 2)));
		body = game.getWorldBox2D().createBody(defBody);

		// Create body
		// Define shape
		PolygonShape shape = new PolygonShape();
		// setAsBox takes half extents, so the box matches the sprite's full size.
		shape.setAsBox(width / 2, height / 2);

		// Create Fixture from shape
		FixtureDef defFixture = new FixtureDef();
		defFixture.shape = shape;
		defFixture.density = 100.0f;
		defFixture.friction = 1f;
		defFixture.restitution = 0f;
		
		fixture = body.createFixture(defFixture);
		// Box2D copies the shape into the fixture, so the shape can be freed right away.
		shape.dispose();
		// Lets code holding the body get back to this block; destroy() clears it before removing
		// the body.
		body.setUserData(this);
	}
	
	// Destroy
	public void destroy() {
		body.setUserData(null);
		body.destroyFixture(fixture);
		main.getWorldBox2D().destroyBody(body);
	}
	
	public void setPosition(int index) {
		// Set block position
		body.setTransform(midX, offsetY + ((index - 1) * (height / 2)) + (index * (height / 2)), 0);
	}
	
	// Draw
	public void draw(Batch batch) {
		// Update draw position
		float x = (body.getPosition().x - (width / 2)) * MainGdxGame.PTM;
		float y = (body.getPosition().y - (height / 2)) * MainGdxGame.PTM;
				
		// Draw block
		spBlock.setPosition(x, y);
		spBlock.draw(batch);
		
		if (type == BlockType.Left) {
			// Draw obstacle
			spObstacle.setPosition(x - spObstacle.getWidth(), y + (spObstacle.getHeight() / 2));
			spObstacle.draw(batch);
		} else if (type == BlockType.Right) {
			// Draw obstacle
			spObstacle.setPosition(x + spBlock.getWidth(), y + (spObstacle.getHeight() / 2));
			spObstacle.draw(batch);
		}
	}
}
