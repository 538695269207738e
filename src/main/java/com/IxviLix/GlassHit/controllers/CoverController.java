package com.IxviLix.GlassHit.controllers;

import com.IxviLix.GlassHit.MainGdxGame;
import com.IxviLix.GlassHit.models.BlockModel;
import com.IxviLix.GlassHit.models.BlockModel.BlockType;
import com.IxviLix.GlassHit.models.FloorModel;
import com.IxviLix.GlassHit.models.SpriteGenerator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import net.theblacksmith.game.layout.models.ButtonActor;

/*!
 * \class CoverController
 * \brief Controller for cover screen
 */
public class CoverController {
	// Button visible flag
	public static boolean VISIBLE_BUTTON_START;
	public static boolean VISIBLE_BUTTON_FB;
	public static boolean VISIBLE_BUTTON_SHARE;
	public static boolean VISIBLE_BUTTON_LB;
	public static boolean VISIBLE_BUTTON_RATE;
	
	// Generic constants to apply World state
	private static final int VELOCITY_ITERATIONS = 3;
	private static final int POSITION_ITERATIONS = 2;
	
	// For rendering and updating scene
	private MainGdxGame main;
	private Stage stage;
	
	// Simulation
	private World world;
	private Array<BlockModel> blocks;
	private SpriteGenerator genSprite;
	private float midX;
	
	// Actors
	private ObjectActor actObject;

	public Stage getStage() { return stage; }
	
	// Constructor
	public CoverController(MainGdxGame game) {
		main = game;
		// Virtual screen is 416 x 640 and is stretched to the device, so all layout below is in
		// these units.
		stage = new Stage(new StretchViewport(MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT));
		
		// Setup simulation
		world = game.getWorldBox2D();
		blocks = new Array<BlockModel>();
		genSprite = new SpriteGenerator(game);
		// Half of the 416-wide viewport, i.e. the horizontal screen center.
		midX = 208.0f;
		
		// Use fixed camera, so that the UIs do not move when player move
		stage.getViewport().setCamera(game.getCameraFixed());
		
		// Actors
		actObject = new ObjectActor();
		
		// UIs
		ButtonActor btnStart = main.getLayoutManager().createButton("cover_btnstart");
		ButtonActor btnFB = main.getLayoutManager().createButton("cover_btnfb");
		ButtonActor btnShare = main.getLayoutManager().createButton("cover_btnshare");
		ButtonActor btnLB = main.getLayoutManager().createButton("cover_btnlb");
		ButtonActor btnRate = main.getLayoutManager().createButton("cover_btnrate");
		
		// Visible
		btnStart.setVisible(VISIBLE_BUTTON_START);
		btnFB.setVisible(VISIBLE_BUTTON_FB);
		btnShare.setVisible(VISIBLE_BUTTON_SHARE);
		btnLB.setVisible(VISIBLE_BUTTON_LB);
		btnRate.setVisible(VISIBLE_BUTTON_RATE);
		
		// Floor and initial blocks
		new FloorModel(game);
		// Builds a stack of six blocks with indices 1 to 6 from the floor upward; index 1 rests on
		// the floor.
		for (int i = 1; i <= 6; i++) createBlock(main, genSprite, blocks, i);
		
		// Add actor here to control Z-index
		stage.addActor(new BGActor());
		stage.addActor(actObject);
		stage.addActor(btnStart);
		stage.addActor(btnFB);
		stage.addActor(btnShare);
		stage.addActor(btnLB);
		stage.addActor(btnRate);
		
		// Listen for user interactions
		btnStart.addListener(new InputListener(){
			// Returning true claims the touch so touchUp is delivered; returning false would drop
			// touchUp.
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				return true;
			}
			
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){ 
				// Throw events and change screen
				main.playSFX(MainGdxGame.SoundSFX.Button);
				main.changeScreen(MainGdxGame.GameScreen.Game);
			}
		});
		
		btnFB.addListener(new InputListener(){
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				return true;
			}
			
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){ 
				// Share on Facebook
				main.getAndroid().shareFacebook(MainGdxGame.SHARE_CAPTION);
			}
		});
		
		btnShare.addListener(new InputListener(){
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				return true;
			}
			
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){ 
				// Share
				main.getAndroid().share(MainGdxGame.SHARE_CAPTION);
			}
		});
				
		btnLB.addListener(new InputListener(){
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				return true;
			}
			
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){ 
				// Throw events and show leaderboard
				main.getAndroid().showLeaderboard();
			}
		});
		
		btnRate.addListener(new InputListener(){
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				return true;
			}
			
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){ 
				// Ask for rating
				main.getAndroid().rateMe(false);
			}
		});
	}
	
	// Create random block type
	private static BlockModel.BlockType randomType() {
		// Randomly return
		BlockType res = null;
		// The bound is inclusive, so 0, 1 and 2 are equally likely and res is never left null.
		int random = MathUtils.random(2);
		switch (random) {
			case 0: res = BlockModel.BlockType.None; break;
			case 1: res = BlockModel.BlockType.Left; break;
			case 2: res = BlockModel.BlockType.Right; break;
		}
		return res;
	}
	
	// Create a block on top of the stack; GameController builds its stack the same way
	static void createBlock(MainGdxGame main, SpriteGenerator genSprite, Array<BlockModel> blocks, int index) {
		// The first block is always None, so the bottom of the stack has no obstacle.
		BlockType type = BlockType.None;
		// Defaults to a left obstacle and is replaced only for Right; for None the sprite is
		// created but never drawn.
		String strSpObstacle = genSprite.getObstacleLeft();
		
		// Check matching
		if (blocks.size > 0) {
			// Check out the top block
			BlockModel lastBlock = blocks.get(blocks.size - 1);
			// A Left block forbids Right next and vice versa, so neighbours never carry obstacles
			// on opposite sides; None allows any type.
			BlockType notallow = null;
			if (lastBlock.getType() == BlockType.Left) {
				notallow = BlockType.Right;
			} else if (lastBlock.getType() == BlockType.Right) {
				notallow = BlockType.Left;
			}
			
			// Random type
			type = randomType();
			
			// Check not allow
			if (notallow != null) {
				// Each redraw avoids the banned type with chance 2/3, so the loop ends after a few
				// tries.
				while (type == notallow) {
					type = randomType();
				}
			}
		}
		
		if (type == BlockType.Right) {
			strSpObstacle = genSprite.getObstacleRight();
		}
		
		// Add to array
		blocks.add(new BlockModel(main, index, type, genSprite.getBlock(), strSpObstacle));
	}
	
	// Update, called each frame
	public void update(){
		// Fixed step of about 1/45 s per call, whatever the real frame time.
		world.step(MainGdxGame.TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
	}
	
	// Show and hide called when transit screen
	public void show() {
		// The stage receives input only while this screen is shown; hide clears it.
		Gdx.input.setInputProcessor(stage);
	}
	
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}
	
	// Called to free resource
	public void dispose(){
		stage.dispose();
	}
	
	/*!
	 * \class BGActor 
	 * \brief Actor for drawing background
	 */
	private class BGActor extends Actor {
		// Members
		private Sprite spBg;
		private Sprite spFloor;
		
		// Constructor
		public BGActor() {
			// Create drawings
			spBg = main.getTexture(0).createSprite("bg");
			spFloor = main.getTexture(0).createSprite("floor");
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Draw
			spBg.draw(batch); spFloor.draw(batch);
		}
	}
	
	/*!
	 * \class ObjectActor 
	 * \brief Actor for drawing object on background
	 */
	private class ObjectActor extends Actor {
		// Members
		private Sprite spLogo;
		
		// Constructor
		public ObjectActor() {
			// Create drawings
			spLogo = main.getTexture(0).createSprite("logo");
			
			// Obtain position of objects plane
			Vector2 pos = main.getLayoutManager().getPosition("cover_logo", spLogo.getWidth(), spLogo.getHeight());
			spLogo.setPosition(pos.x, pos.y);
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Draw
			for (BlockModel item : blocks) item.draw(batch);
			spLogo.draw(batch);
		}
	}
}
