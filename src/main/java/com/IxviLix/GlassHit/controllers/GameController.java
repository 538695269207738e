package com.IxviLix.GlassHit.controllers;

import com.IxviLix.GlassHit.MainGdxGame;
import com.IxviLix.GlassHit.models.BarActor;
import com.IxviLix.GlassHit.models.BlockModel;
import com.IxviLix.GlassHit.models.BlockModel.BlockType;
import com.IxviLix.GlassHit.models.FloorModel;
import com.IxviLix.GlassHit.models.MainGamePreference;
import com.IxviLix.GlassHit.models.SpriteGenerator;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import net.theblacksmith.game.layout.models.ButtonActor;

/*!
 * \class GameController
 * \brief Controller for game screen
 */
public class GameController {
	// Rules
	public static int MAX_HP;
	public static int LOST_HP_STEP;
	public static int GAIN_HP_STEP;
	public static float TIME_LOST_HP;
	
	// Element visible flag
	public static boolean VISIBLE_TAP;
	public static boolean VISIBLE_BAR;
	public static boolean VISIBLE_GAME_SCORE;
	public static boolean VISIBLE_BUTTON_REPLAY;
	public static boolean VISIBLE_BUTTON_FB;
	public static boolean VISIBLE_BUTTON_LB;
	public static boolean VISIBLE_BUTTON_SHARE;
	public static boolean VISIBLE_RESULT_CAPGAMEOVER;
	public static boolean VISIBLE_RESULT_TXTSCORE;
	public static boolean VISIBLE_RESULT_SCORE;
	public static boolean VISIBLE_RESULT_TXTBESTSCORE;
	public static boolean VISIBLE_RESULT_BESTSCORE;
	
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
	
	// Round state
	private int hp;
	private int score;
	private float timer;
	private boolean isStarted;
	private boolean isOver;
	private boolean isRight;
	
	// Animations and their clocks
	private Animation aniLeft;
	private Animation aniRight;
	private Animation aniDestroy;
	private float aniActorTime;
	private float aniDestroyTime;
	
	// Actors
	private ObjectActor actObject;
	private BarActor actBar;
	private Group grpResult;

	public Stage getStage() { return stage; }
	
	// Constructor
	public GameController(MainGdxGame game) {
		main = game;
		// Same 416 x 640 design as the cover
		stage = new Stage(new StretchViewport(MainGdxGame.GAME_WIDTH, MainGdxGame.GAME_HEIGHT));
		
		// Setup simulation
		world = game.getWorldBox2D();
		blocks = new Array<BlockModel>();
		genSprite = new SpriteGenerator(game);
		midX = 208.0f;
		aniLeft = genSprite.getActorAnimation(false);
		aniRight = genSprite.getActorAnimation(true);
		aniDestroy = genSprite.getDestoryAnimation();
		
		// Use fixed camera, so that the UIs do not move when player move
		stage.getViewport().setCamera(game.getCameraFixed());
		
		// Actors
		actObject = new ObjectActor();
		actBar = new BarActor(game);
		Vector2 pos = main.getLayoutManager().getPosition("game_bar", actBar.getWidth(), actBar.getHeight());
		actBar.setPosition(pos.x, pos.y);
		actBar.setVisible(VISIBLE_BAR);
		
		// UIs of the result panel
		ButtonActor btnReplay = main.getLayoutManager().createButton("result_btnreplay");
		ButtonActor btnFB = main.getLayoutManager().createButton("result_btnfb");
		ButtonActor btnLB = main.getLayoutManager().createButton("result_btnlb");
		ButtonActor btnShare = main.getLayoutManager().createButton("result_btnshare");
		
		// Visible
		btnReplay.setVisible(VISIBLE_BUTTON_REPLAY);
		btnFB.setVisible(VISIBLE_BUTTON_FB);
		btnLB.setVisible(VISIBLE_BUTTON_LB);
		btnShare.setVisible(VISIBLE_BUTTON_SHARE);
		
		// Add actor here to control Z-index
		grpResult = new Group();
		grpResult.addActor(btnReplay);
		grpResult.addActor(btnFB);
		grpResult.addActor(btnLB);
		grpResult.addActor(btnShare);
		stage.addActor(actObject);
		stage.addActor(actBar);
		stage.addActor(grpResult);
		
		// A tap on the left or right half hits from that side
		stage.addListener(new InputListener(){
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				if (isOver) return false;
				hit(x >= midX);
				return true;
			}
		});
		
		onTap(btnReplay, new Runnable() {
			// New round
			@Override public void run() { main.playSFX(MainGdxGame.SoundSFX.Button); show(); }
		});
		onTap(btnFB, new Runnable() {
			@Override public void run() { main.getAndroid().shareFacebook(MainGdxGame.SHARE_CAPTION); }
		});
		onTap(btnLB, new Runnable() {
			@Override public void run() { main.getAndroid().showLeaderboard(); }
		});
		onTap(btnShare, new Runnable() {
			@Override public void run() { main.getAndroid().share(MainGdxGame.SHARE_CAPTION); }
		});
	}
	
	// Runs the action when a touch on the button is released
	private void onTap(ButtonActor actor, final Runnable action) {
		actor.addListener(new InputListener(){
			@Override public boolean touchDown(InputEvent event, float x, float y, int pointer, int button){ 
				return true;
			}
			
			@Override public void touchUp(InputEvent event, float x, float y, int pointer, int button){ 
				action.run();
			}
		});
	}
	
	// Player hits the bottom block from one side
	private void hit(boolean right) {
		// The first tap starts the clock
		isStarted = true;
		isRight = right;
		aniActorTime = 0;
		
		// Walking into an obstacle ends the round
		BlockType side = right ? BlockType.Right : BlockType.Left;
		if (blocks.first().getType() == side) {
			gameOver();
			return;
		}
		
		// Break the bottom block, the others move down one place and a new one comes on top
		main.playSFX(MainGdxGame.SoundSFX.Destroy);
		aniDestroyTime = 0;
		blocks.removeIndex(0).destroy();
		for (int i = 0; i < blocks.size; i++) blocks.get(i).setPosition(i + 1);
		CoverController.createBlock(main, genSprite, blocks, blocks.size + 1);
		
		score++;
		hp = Math.min(hp + GAIN_HP_STEP, MAX_HP);
		
		// An obstacle falling onto the player ends the round
		if (blocks.first().getType() == side) gameOver();
	}
	
	private void gameOver() {
		isOver = true;
		main.playSFX(MainGdxGame.SoundSFX.Die);
		
		MainGamePreference data = (MainGamePreference) main.getData();
		data.setBestScore(score);
		data.save();
		grpResult.setVisible(true);
	}
	
	// Update, called each frame
	public void update(){
		world.step(MainGdxGame.TIME_STEP, VELOCITY_ITERATIONS, POSITION_ITERATIONS);
		
		float delta = Gdx.graphics.getDeltaTime();
		aniActorTime += delta;
		aniDestroyTime += delta;
		
		// HP drains once the round has started
		if (isStarted && !isOver) {
			timer += delta;
			if (timer >= TIME_LOST_HP) {
				timer -= TIME_LOST_HP;
				hp -= LOST_HP_STEP;
			}
			if (hp <= 0) {
				hp = 0;
				gameOver();
			}
		}
		actBar.update((float) hp / MAX_HP);
	}
	
	// Show starts a new round
	public void show() {
		for (BlockModel item : blocks) item.destroy();
		blocks.clear();
		for (int i = 1; i <= 6; i++) CoverController.createBlock(main, genSprite, blocks, i);
		
		hp = MAX_HP;
		score = 0;
		timer = 0;
		isStarted = false;
		isOver = false;
		isRight = false;
		aniActorTime = 0;
		aniDestroyTime = aniDestroy.getAnimationDuration();
		grpResult.setVisible(false);
		
		Gdx.input.setInputProcessor(stage);
	}
	
	public void hide() {
		Gdx.input.setInputProcessor(null);
	}
	
	// Called to free resource
	public void dispose(){
		stage.dispose();
	}
	
	// A sprite placed by the layout
	private Sprite createSprite(String region, String name) {
		Sprite sprite = main.getTexture(0).createSprite(region);
		Vector2 pos = main.getLayoutManager().getPosition(name, sprite.getWidth(), sprite.getHeight());
		sprite.setPosition(pos.x, pos.y);
		return sprite;
	}
	
	// A number in font 0 centred on its place in the layout
	private void drawNumber(Batch batch, int number, Vector2 pos) {
		BitmapFont font = main.getFont(0);
		font.draw(batch, String.valueOf(number), pos.x, pos.y + font.getCapHeight() / 2, 0, Align.center, false);
	}
	
	/*!
	 * \class ObjectActor 
	 * \brief Actor for drawing background, blocks, player and result
	 */
	private class ObjectActor extends Actor {
		// Members
		private Sprite spBg;
		private Sprite spFloor;
		private Sprite spTap;
		private Sprite spGameOver;
		private Sprite spTxtScore;
		private Sprite spTxtBestScore;
		private Vector2 posScore;
		private Vector2 posResultScore;
		private Vector2 posBestScore;
		
		// Constructor
		public ObjectActor() {
			// Create drawings
			spBg = main.getTexture(0).createSprite("bg");
			spFloor = main.getTexture(0).createSprite("floor");
			spTap = createSprite("tap", "game_tap");
			spGameOver = createSprite("gameover", "result_capgameover");
			spTxtScore = createSprite("txt_score", "result_txtscore");
			spTxtBestScore = createSprite("txt_bestscore", "result_txtbestscore");
			posScore = main.getLayoutManager().getPosition("game_score", 0, 0);
			posResultScore = main.getLayoutManager().getPosition("result_score", 0, 0);
			posBestScore = main.getLayoutManager().getPosition("result_bestscore", 0, 0);
		}
		
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// Draw
			spBg.draw(batch); spFloor.draw(batch);
			for (BlockModel item : blocks) item.draw(batch);
			
			// Pieces of the broken block where it stood
			if (!aniDestroy.isAnimationFinished(aniDestroyTime)) {
				Sprite frame = (Sprite) aniDestroy.getKeyFrame(aniDestroyTime);
				frame.setPosition(midX - frame.getWidth() / 2, FloorModel.FLOOR_HEIGHT + genSprite.getDestoryOffsetY());
				frame.draw(batch);
			}
			
			// Player beside the stack, facing it
			Sprite actor = (Sprite) (isRight ? aniRight : aniLeft).getKeyFrame(aniActorTime);
			float x = isRight ? midX + genSprite.getActorOffsetX() : midX - genSprite.getActorOffsetX() - actor.getWidth();
			actor.setPosition(x, FloorModel.FLOOR_HEIGHT + genSprite.getActorOffsetY());
			actor.draw(batch);
			
			if (VISIBLE_GAME_SCORE) drawNumber(batch, score, posScore);
			if (VISIBLE_TAP && !isStarted) spTap.draw(batch);
			
			// Result panel
			if (isOver) {
				if (VISIBLE_RESULT_CAPGAMEOVER) spGameOver.draw(batch);
				if (VISIBLE_RESULT_TXTSCORE) spTxtScore.draw(batch);
				if (VISIBLE_RESULT_SCORE) drawNumber(batch, score, posResultScore);
				if (VISIBLE_RESULT_TXTBESTSCORE) spTxtBestScore.draw(batch);
				if (VISIBLE_RESULT_BESTSCORE) drawNumber(batch, ((MainGamePreference) main.getData()).getBestScore(), posBestScore);
			}
		}
	}
}
